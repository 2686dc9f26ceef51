/*
 * Mirrors one vitamin_reminder row, with every field a String. VitaminTable writes every field
 * except reminderId and reads all of them back unchanged; splitting the joined lists is left to
 * the reader.
 */
package com.example.barivitaminapp.modal;

/**
 * One vitamin reminder. schedule, time, product_id, productType and products are
 * comma-joined lists, e.g. schedule "Mon,Wed" and time "08:00 AM,09:30 PM".
 */
public class VitaminReminderData {

    /**
     * The row id as text, for example "7". insertReminderData ignores it and updateReminderData
     * needs it. A lookup that finds no row returns an object holding only this id.
     */
    private String reminderId;
    private String name;
    private String schedule;
    private String time;
    private String product_id;
    private String productType;
    private String products;

    public String getReminderId() {
        return reminderId;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }
}
