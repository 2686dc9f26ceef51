/*
 * Carries one record made of an item id, a date and twelve numbered string slots, KEY_w0 through
 * KEY_w11. All fourteen are set together by the single constructor and then read or replaced
 * individually through getter and setter pairs. No field is parsed, checked or derived from
 * another.
 */
package com.galtaLia.objModel;

public class NT_WaterBean {
    /**
     * The empty-string defaults never outlive construction, because the only constructor assigns
     * all fourteen fields. A null argument therefore leaves that field null rather than empty.
     */
    private String KEY_itemID = "";
    /**
     * The slots are separate fields rather than an array, so code that walks them must name each
     * of the twelve getters, from getKEY_w0 to getKEY_w11.
     */
    private String KEY_w0 = "";
    private String KEY_w1 = "";
    private String KEY_w2 = "";
    private String KEY_w3 = "";
    private String KEY_w4 = "";
    private String KEY_w5 = "";
    private String KEY_w6 = "";
    private String KEY_w7 = "";
    private String KEY_w8 = "";
    private String KEY_w9 = "";
    private String KEY_w10 = "";
    private String KEY_w11 = "";
    private String KEY_date = "";

    /**
     * Arguments are positional and all String: the item id first, then slots 0 to 11 in order,
     * then the date. For example, the second argument becomes KEY_w0 and the fourteenth becomes
     * KEY_date.
     */
    public NT_WaterBean(String KEY_itemID, String KEY_w0, String KEY_w1,
                        String KEY_w2, String KEY_w3, String KEY_w4,
                        String KEY_w5, String KEY_w6, String KEY_w7,
                        String KEY_w8, String KEY_w9, String KEY_w10,
                        String KEY_w11, String KEY_date) {
        this.KEY_itemID = KEY_itemID;
        this.KEY_w0 = KEY_w0;
        this.KEY_w1 = KEY_w1;
        this.KEY_w2 = KEY_w2;
        this.KEY_w3 = KEY_w3;
        this.KEY_w4 = KEY_w4;
        this.KEY_w5 = KEY_w5;
        this.KEY_w6 = KEY_w6;
        this.KEY_w7 = KEY_w7;
        this.KEY_w8 = KEY_w8;
        this.KEY_w9 = KEY_w9;
        this.KEY_w10 = KEY_w10;
        this.KEY_w11 = KEY_w11;
        this.KEY_date = KEY_date;
    }

    public String getKEY_itemID() {
        return KEY_itemID;
    }

    public void setKEY_itemID(String KEY_itemID) {
        this.KEY_itemID = KEY_itemID;
    }

    public String getKEY_w0() {
        return KEY_w0;
    }

    public void setKEY_w0(String KEY_w0) {
        this.KEY_w0 = KEY_w0;
    }

    public String getKEY_w1() {
        return KEY_w1;
    }

    public void setKEY_w1(String KEY_w1) {
        this.KEY_w1 = KEY_w1;
    }

    public String getKEY_w2() {
        return KEY_w2;
    }

    public void setKEY_w2(String KEY_w2) {
        this.KEY_w2 = KEY_w2;
    }

    public String getKEY_w3() {
        return KEY_w3;
    }

    public void setKEY_w3(String KEY_w3) {
        this.KEY_w3 = KEY_w3;
    }

    public String getKEY_w4() {
        return KEY_w4;
    }

    public void setKEY_w4(String KEY_w4) {
        this.KEY_w4 = KEY_w4;
    }

    public String getKEY_w5() {
        return KEY_w5;
    }

    public void setKEY_w5(String KEY_w5) {
        this.KEY_w5 = KEY_w5;
    }

    public String getKEY_w6() {
        return KEY_w6;
    }

    public void setKEY_w6(String KEY_w6) {
        this.KEY_w6 = KEY_w6;
    }

    public String getKEY_w7() {
        return KEY_w7;
    }

    public void setKEY_w7(String KEY_w7) {
        this.KEY_w7 = KEY_w7;
    }

    public String getKEY_w8() {
        return KEY_w8;
    }

    public void setKEY_w8(String KEY_w8) {
        this.KEY_w8 = KEY_w8;
    }

    public String getKEY_w9() {
        return KEY_w9;
    }

    public void setKEY_w9(String KEY_w9) {
        this.KEY_w9 = KEY_w9;
    }

    public String getKEY_w10() {
        return KEY_w10;
    }

    public void setKEY_w10(String KEY_w10) {
        this.KEY_w10 = KEY_w10;
    }

    public String getKEY_w11() {
        return KEY_w11;
    }

    public void setKEY_w11(String KEY_w11) {
        this.KEY_w11 = KEY_w11;
    }

    /**
     * The date is kept as raw text with no format enforced, so comparing or sorting dates depends
     * on what callers store here.
     */
    public String getKEY_date() {
        return KEY_date;
    }

    public void setKEY_date(String KEY_date) {
        this.KEY_date = KEY_date;
    }
}
