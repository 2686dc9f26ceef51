/*
 * Holds one nutrition-tracker food entry: row id, item id and name, meal type, date, and calories,
 * protein, carbs and fat, all as strings with getters and setters.
 */
package com.galtaLia.objModel;

/**
 * One food entry of the nutrition tracker as kept by Table_Meal2 (a diary entry) or
 * My_Table_Meal2 (a food the user created). meal_type is Breakfast, Lunch, Dinner or Snacks;
 * the nutrients are numeric strings.
 */
public class NT_FoodBean {

    /**
     * id and item_id are separate strings; the class keeps both and never derives one from the
     * other.
     */
    private String id;
    private String item_id;
    private String item_name;
    private String meal_type;
    /**
     * The date is kept as text; nothing here parses it.
     */
    private String date;
    /**
     * The nutrient fields start as null, so a total over several entries must skip or default
     * unset values before parsing.
     */
    private String calories;
    private String protein;
    private String carbs;
    private String fat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getMeal_type() {
        return meal_type;
    }

    public void setMeal_type(String meal_type) {
        this.meal_type = meal_type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getCarbs() {
        return carbs;
    }

    public void setCarbs(String carbs) {
        this.carbs = carbs;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }
}
