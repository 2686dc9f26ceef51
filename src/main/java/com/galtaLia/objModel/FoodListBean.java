/*
 * Holds one meal's data: an int id and eight strings for name, content, picture, user, month,
 * display date-time, sort date-time and share picture. Beans are built empty and filled by
 * setters, or filled at once by either constructor. The id-taking constructor delegates to the
 * eight-string one and then sets mealId.
 */
package com.galtaLia.objModel;

/**
 * One meal of the food photo list.
 */
public class FoodListBean {

    /**
     * mealId defaults to 0 when a bean is built without it, so 0 cannot be told apart from an
     * unset id.
     */
    private int mealId;
    /**
     * Unlike most of the other beans, these strings start as null, so callers must check them
     * before calling methods on them.
     */
    private String mealName;
    private String mealContent;
    private String mealPic;
    private String mealUserId;
    private String mealMonth;
    private String mealDateTime;
    /**
     * Kept separately from mealDateTime; nothing here derives one from the other.
     */
    private String mealSortDateTime;
    private String mealSharePic;

    public FoodListBean() {
    }

    /**
     * The parameter order is the field order after mealId. Swapping two arguments still compiles,
     * since all of them are String.
     */
    public FoodListBean(String mealName, String mealContent, String mealPic, String mealUserId, String mealMonth, String mealDateTime, String mealSortDateTime, String mealSharePic) {
        this.mealName = mealName;
        this.mealContent = mealContent;
        this.mealPic = mealPic;
        this.mealUserId = mealUserId;
        this.mealMonth = mealMonth;
        this.mealDateTime = mealDateTime;
        this.mealSortDateTime = mealSortDateTime;
        this.mealSharePic = mealSharePic;
    }

    public FoodListBean(int mealId, String mealName, String mealContent, String mealPic, String mealUserId, String mealMonth, String mealDateTime, String mealSortDateTime, String mealSharePic) {
        this(mealName, mealContent, mealPic, mealUserId, mealMonth, mealDateTime, mealSortDateTime, mealSharePic);
        this.mealId = mealId;
    }

    public int getMealId() {
        return mealId;
    }

    public void setMealId(int mealId) {
        this.mealId = mealId;
    }

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getMealContent() {
        return mealContent;
    }

    public void setMealContent(String mealContent) {
        this.mealContent = mealContent;
    }

    public String getMealPic() {
        return mealPic;
    }

    public void setMealPic(String mealPic) {
        this.mealPic = mealPic;
    }

    public String getMealUserId() {
        return mealUserId;
    }

    public void setMealUserId(String mealUserId) {
        this.mealUserId = mealUserId;
    }

    public String getMealMonth() {
        return mealMonth;
    }

    public void setMealMonth(String mealMonth) {
        this.mealMonth = mealMonth;
    }

    public String getMealDateTime() {
        return mealDateTime;
    }

    public void setMealDateTime(String mealDateTime) {
        this.mealDateTime = mealDateTime;
    }

    public String getMealSortDateTime() {
        return mealSortDateTime;
    }

    public void setMealSortDateTime(String mealSortDateTime) {
        this.mealSortDateTime = mealSortDateTime;
    }

    public String getMealSharePic() {
        return mealSharePic;
    }

    public void setMealSharePic(String mealSharePic) {
        this.mealSharePic = mealSharePic;
    }
}
