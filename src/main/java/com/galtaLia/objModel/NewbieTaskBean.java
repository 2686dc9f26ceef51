/*
 * Pairs a task description with a selected flag that starts false.
 */
package com.galtaLia.objModel;

public class NewbieTaskBean {
	private boolean isSelected = false;
	private String todoDescription;

	public NewbieTaskBean() {

	}

	/**
	 * This constructor goes through the setter. Both constructors leave isSelected false, and the
	 * no-argument one also leaves the description null.
	 */
	public NewbieTaskBean(String todoDescription) {
		setTodoDescription(todoDescription);
	}

	public String getTodoDescription() {
		return todoDescription;
	}

	public void setTodoDescription(String todoDescription) {
		this.todoDescription = todoDescription;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
