/*
 * Stores one to-do entry: its title, due date, early reminder, ids for the entry and its two
 * alarms, a completion string and two boolean flags. All of them are set through setters after the
 * implicit no-argument constructor.
 */
package com.galtaLia.objModel;

public class TodoReminderData {
    /**
     * All string fields start null and stay so until set, so readers must handle null for any
     * field the caller skipped.
     */
    private String todoTitle;
    private String todoDueDate;
    private String todoEarlyRem;
    private String todoRemId;
    private String dueDateAlarmId;
    private String earlyRemAlarmId;
    /**
     * This string and the isCompleted flag below are independent: setting one never updates the
     * other. Callers that use both must keep them in step themselves.
     */
    private String todoComplete;
    /**
     * Both flags begin false on every new instance and change only through their setters.
     */
    private boolean isEditable = false;
    private boolean isCompleted = false;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public String getTodoTitle() {
        return todoTitle;
    }

    public void setTodoTitle(String todoTitle) {
        this.todoTitle = todoTitle;
    }

    public String getTodoDueDate() {
        return todoDueDate;
    }

    public void setTodoDueDate(String todoDueDate) {
        this.todoDueDate = todoDueDate;
    }

    public String getTodoEarlyRem() {
        return todoEarlyRem;
    }

    public void setTodoEarlyRem(String todoEarlyRem) {
        this.todoEarlyRem = todoEarlyRem;
    }

    public String getTodoRemId() {
        return todoRemId;
    }

    public void setTodoRemId(String todoRemId) {
        this.todoRemId = todoRemId;
    }

    public String getDueDateAlarmId() {
        return dueDateAlarmId;
    }

    public void setDueDateAlarmId(String dueDateAlarmId) {
        this.dueDateAlarmId = dueDateAlarmId;
    }

    public String getEarlyRemAlarmId() {
        return earlyRemAlarmId;
    }

    public void setEarlyRemAlarmId(String earlyRemAlarmId) {
        this.earlyRemAlarmId = earlyRemAlarmId;
    }

    public String getTodoComplete() {
        return todoComplete;
    }

    public void setTodoComplete(String todoComplete) {
        this.todoComplete = todoComplete;
    }
}
