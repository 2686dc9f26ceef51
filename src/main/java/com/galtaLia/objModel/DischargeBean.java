/*
 * Holds one discharge-checklist item: its id, text, check state and check_id, all strings starting
 * as "".
 */
package com.galtaLia.objModel;

/**
 * One item of the discharge checklist. A check of "1" means ticked.
 */
public class DischargeBean {

    /**
     * Every field starts as "", so a bean made and never filled reads as empty strings, not null.
     */
    private String id = "";
    private String content = "";
    private String check = "";
    private String check_id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }
}
