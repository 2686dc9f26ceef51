/*
 * Holds one user's identity and nutrition figures as plain strings: an id, name, phone and email,
 * then a daily average, monthly average and goal for each of calories, carbs, fat and protein.
 * Values come in through the single sixteen-argument constructor and are then read or replaced one
 * at a time through matching getter and setter pairs. No field is parsed, checked or linked to
 * another.
 */
package com.galtaLia.objModel;

public class NT_UserInfoBean {
    /**
     * Each field starts with a string matching its name without the KEY_ prefix (lower-case for
     * the id). The only constructor assigns every field, though, so after construction each field
     * holds exactly the argument passed in, null included.
     */
    private String KEY_ID = "id";
    private String KEY_User_Name = "User_Name";
    private String KEY_User_Phone = "User_Phone";
    private String KEY_User_Email = "User_Email";
    /**
     * The twelve nutrient fields come in groups of three per nutrient: daily average, monthly
     * average, then goal. The constructor takes them in this same order.
     */
    private String KEY_Avg_Daily_Calories = "Avg_Daily_Calories";
    private String KEY_Avg_Month_Calories = "Avg_Month_Calories";
    private String KEY_Calories_Goal = "Calories_Goal";
    private String KEY_Avg_Daily_Carbs = "Avg_Daily_Carbs";
    private String KEY_Avg_Month_Carbs = "Avg_Month_Carbs";
    private String KEY_Carbs_Goal = "Carbs_Goal";
    private String KEY_Avg_Daily_Fat = "Avg_Daily_Fat";
    private String KEY_Avg_Month_Fat = "Avg_Month_Fat";
    private String KEY_Fat_Goal = "Fat_Goal";
    private String KEY_Avg_Daily_Protein = "Avg_Daily_Protein";
    private String KEY_Avg_Month_Protein = "Avg_Month_Protein";
    private String KEY_Protein_Goal = "Protein_Goal";

    /**
     * All sixteen parameters are String, so the compiler cannot catch two arguments passed in
     * swapped positions. Callers must follow the order id, name, phone, email, then calories,
     * carbs, fat and protein, each as daily average, monthly average, goal. For example, the
     * seventh argument lands in the calories goal and the eighth in the daily carbs average.
     */
    public NT_UserInfoBean(String KEY_ID, String KEY_User_Name,
                     String KEY_User_Phone, String KEY_User_Email,
                     String KEY_Avg_Daily_Calories,String KEY_Avg_Month_Calories,
                     String KEY_Calories_Goal, String KEY_Avg_Daily_Carbs,
                     String KEY_Avg_Month_Carbs, String KEY_Carbs_Goal,
                     String KEY_Avg_Daily_Fat, String KEY_Avg_Month_Fat,
                     String KEY_Fat_Goal,String KEY_Avg_Daily_Protein,
                     String KEY_Avg_Month_Protein, String KEY_Protein_Goal){

        // These are straight assignments with no trimming or format checks. An empty string, a
        // null or a non-numeric value such as "abc" for a calorie figure is stored as is and only
        // surfaces when a caller tries to parse it.
        this.KEY_ID = KEY_ID;
        this.KEY_User_Name = KEY_User_Name;
        this.KEY_User_Phone = KEY_User_Phone;
        this.KEY_User_Email = KEY_User_Email;
        this.KEY_Avg_Daily_Calories = KEY_Avg_Daily_Calories;
        this.KEY_Avg_Month_Calories = KEY_Avg_Month_Calories;
        this.KEY_Calories_Goal = KEY_Calories_Goal;
        this.KEY_Avg_Daily_Carbs = KEY_Avg_Daily_Carbs;
        this.KEY_Avg_Month_Carbs = KEY_Avg_Month_Carbs;
        this.KEY_Carbs_Goal = KEY_Carbs_Goal;
        this.KEY_Avg_Daily_Fat = KEY_Avg_Daily_Fat;
        this.KEY_Avg_Month_Fat = KEY_Avg_Month_Fat;
        this.KEY_Fat_Goal = KEY_Fat_Goal;
        this.KEY_Avg_Daily_Protein = KEY_Avg_Daily_Protein;
        this.KEY_Avg_Month_Protein = KEY_Avg_Month_Protein;
        this.KEY_Protein_Goal = KEY_Protein_Goal;

    }

    public String getKEY_ID() {
        return KEY_ID;
    }

    /**
     * Each setter replaces one field in place and leaves the rest untouched, so a partly updated
     * instance can mix old and new figures.
     */
    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getKEY_User_Name() {
        return KEY_User_Name;
    }

    public void setKEY_User_Name(String KEY_User_Name) {
        this.KEY_User_Name = KEY_User_Name;
    }

    public String getKEY_User_Phone() {
        return KEY_User_Phone;
    }

    public void setKEY_User_Phone(String KEY_User_Phone) {
        this.KEY_User_Phone = KEY_User_Phone;
    }

    public String getKEY_User_Email() {
        return KEY_User_Email;
    }

    public void setKEY_User_Email(String KEY_User_Email) {
        this.KEY_User_Email = KEY_User_Email;
    }

    /**
     * Returns the stored text unchanged, so numeric use needs a parse by the caller. For example,
     * Integer.parseInt("2000") gives 2000, while a null or blank value would throw.
     */
    public String getKEY_Avg_Daily_Calories() {
        return KEY_Avg_Daily_Calories;
    }

    public void setKEY_Avg_Daily_Calories(String KEY_Avg_Daily_Calories) {
        this.KEY_Avg_Daily_Calories = KEY_Avg_Daily_Calories;
    }

    public String getKEY_Avg_Month_Calories() {
        return KEY_Avg_Month_Calories;
    }

    public void setKEY_Avg_Month_Calories(String KEY_Avg_Month_Calories) {
        this.KEY_Avg_Month_Calories = KEY_Avg_Month_Calories;
    }

    public String getKEY_Calories_Goal() {
        return KEY_Calories_Goal;
    }

    public void setKEY_Calories_Goal(String KEY_Calories_Goal) {
        this.KEY_Calories_Goal = KEY_Calories_Goal;
    }

    public String getKEY_Avg_Daily_Carbs() {
        return KEY_Avg_Daily_Carbs;
    }

    public void setKEY_Avg_Daily_Carbs(String KEY_Avg_Daily_Carbs) {
        this.KEY_Avg_Daily_Carbs = KEY_Avg_Daily_Carbs;
    }

    public String getKEY_Avg_Month_Carbs() {
        return KEY_Avg_Month_Carbs;
    }

    public void setKEY_Avg_Month_Carbs(String KEY_Avg_Month_Carbs) {
        this.KEY_Avg_Month_Carbs = KEY_Avg_Month_Carbs;
    }

    public String getKEY_Carbs_Goal() {
        return KEY_Carbs_Goal;
    }

    public void setKEY_Carbs_Goal(String KEY_Carbs_Goal) {
        this.KEY_Carbs_Goal = KEY_Carbs_Goal;
    }

    public String getKEY_Avg_Daily_Fat() {
        return KEY_Avg_Daily_Fat;
    }

    public void setKEY_Avg_Daily_Fat(String KEY_Avg_Daily_Fat) {
        this.KEY_Avg_Daily_Fat = KEY_Avg_Daily_Fat;
    }

    public String getKEY_Avg_Month_Fat() {
        return KEY_Avg_Month_Fat;
    }

    public void setKEY_Avg_Month_Fat(String KEY_Avg_Month_Fat) {
        this.KEY_Avg_Month_Fat = KEY_Avg_Month_Fat;
    }

    public String getKEY_Fat_Goal() {
        return KEY_Fat_Goal;
    }

    public void setKEY_Fat_Goal(String KEY_Fat_Goal) {
        this.KEY_Fat_Goal = KEY_Fat_Goal;
    }

    public String getKEY_Avg_Daily_Protein() {
        return KEY_Avg_Daily_Protein;
    }

    public void setKEY_Avg_Daily_Protein(String KEY_Avg_Daily_Protein) {
        this.KEY_Avg_Daily_Protein = KEY_Avg_Daily_Protein;
    }

    public String getKEY_Avg_Month_Protein() {
        return KEY_Avg_Month_Protein;
    }

    public void setKEY_Avg_Month_Protein(String KEY_Avg_Month_Protein) {
        this.KEY_Avg_Month_Protein = KEY_Avg_Month_Protein;
    }

    public String getKEY_Protein_Goal() {
        return KEY_Protein_Goal;
    }

    public void setKEY_Protein_Goal(String KEY_Protein_Goal) {
        this.KEY_Protein_Goal = KEY_Protein_Goal;
    }
}
