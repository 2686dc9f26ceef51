/*
 * Holds one goal row as three strings set once by the constructor. There are no setters, so a
 * changed goal needs a new bean.
 */
package com.galtaLia.objModel;

/**
 * One goal row: id, key (Calories, Protein, Carbs, Fat or Water) and value.
 */
public class NT_GoalBean {

    private String item_ID;
    private String item_Key;
    private String item_Value;

    public NT_GoalBean(String item_ID, String item_Key, String item_Value) {
        this.item_ID = item_ID;
        this.item_Key = item_Key;
        this.item_Value = item_Value;
    }

    public String getItem_ID() {
        return item_ID;
    }

    public String getItem_Key() {
        return item_Key;
    }

    public String getItem_Value() {
        return item_Value;
    }
}
