/*
 * Checks goals through Table_Goal on the database that DatabaseHandler opens: goal id 1 holds
 * Calories, an update changes it in place, and an unknown id gives null.
 */
package com.aldalor.database;

import com.galtaLia.objModel.NT_GoalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The nutrition tracker's goals, kept one row a key in the goal table. */
@RunWith(RobolectricTestRunner.class)
public class NutritionGoalsTest {

	@Test
	public void aGoalIsUpdatedInPlaceAndAMissingIdGivesNoGoal() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		Table_Goal goals = new Table_Goal();
		NT_GoalBean calories = goals.getGoal(db.getWritableDatabase(), 1);
		assertEquals("Calories", calories.getItem_Key());

		assertEquals(1, goals.updateGoalTable(db.getWritableDatabase(), new NT_GoalBean(calories.getItem_ID(), "Calories", "1200")));
		// Still five rows, and getValues sees 1200, so the update changed the existing row without
		// adding one.
		assertEquals(5, goals.getGoalList(db.getWritableDatabase()).size());
		assertEquals("1200", db.getValues("Calories"));
		assertNull(goals.getGoal(db.getWritableDatabase(), 99));
	}
}
