/*
 * Exercises VitaminTable's reminder, product and alarm queries against a real SQLite database that
 * Robolectric provides. Each test inserts rows, reads them back and changes or removes them,
 * checking the results only through the table's own query methods. The table object holds no
 * connection of its own, so every call is handed the database created for that test.
 */
package com.example.barivitaminapp;

import android.database.sqlite.SQLiteDatabase;

import com.example.barivitaminapp.database.VitaminTable;
import com.example.barivitaminapp.modal.AlarmDataModal;
import com.example.barivitaminapp.modal.ProductModalData;
import com.example.barivitaminapp.modal.VitaminReminderData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The vitamin tables' queries that the reminder screens and receivers rely on. */
@RunWith(RobolectricTestRunner.class)
public class VitaminTableTest {
	/**
	 * One table object is shared by all three tests; it keeps no state between calls and works on
	 * whichever database it is passed.
	 */
	private final VitaminTable table = new VitaminTable();
	private SQLiteDatabase db;

	@Before
	public void tables() {
		// Passing null to create gives an in-memory database that is thrown away with its
		// connection, so each test starts with empty tables.
		db = SQLiteDatabase.create(null);
		table.createVitaminTable(db);
	}

	@Test
	public void remindersAreFoundByTheirIdUpdatedAndDeletedAndSurviveTheTablesBeingCreatedAgain() {
		// The inserted row id comes back as a number but the lookups take string ids, so it is
		// converted here.
		String calcium = String.valueOf(table.insertReminderData(db, reminder("Calcium", "Mon,Wed", "08:00 AM")));
		String iron = String.valueOf(table.insertReminderData(db, reminder("Iron", "Sun", "09:30 PM")));
		// Creating the tables a second time on the same database must keep the two reminders
		// already stored, which the lookups below depend on.
		table.createVitaminTable(db);

		VitaminReminderData read = table.getVitaminReminderData(db, iron);
		assertEquals(iron, read.getReminderId());
		assertEquals("Sun", read.getSchedule());
		// Time holds several comma-separated times. The update is keyed by reminder id, so the
		// calcium row keeps its single time.
		read.setTime("09:30 PM,10:00 PM");
		table.updateReminderData(db, read);
		assertEquals("08:00 AM", table.getVitaminReminderData(db, calcium).getTime());
		assertEquals("09:30 PM,10:00 PM", table.getVitaminReminderData(db, iron).getTime());

		table.deleterReminderData(db, calcium);
		assertEquals(1, table.getVitaminReminderData(db).size());
		// Looking up a deleted reminder does not give null but an object that carries the
		// requested id and a null name.
		assertEquals(calcium, table.getVitaminReminderData(db, calcium).getReminderId());
		assertNull(table.getVitaminReminderData(db, calcium).getName());
	}

	@Test
	public void productsBelongToTheirReminderAndThePlaceholderIsNotStored() {
		ProductModalData placeholder = new ProductModalData();
		placeholder.setProductId("last");
		placeholder.setProductName("Add Product");
		// Product id 10 is stored under two reminders, while the placeholder with id "last" is
		// passed in the same list but is expected to be skipped on insert.
		table.insertProductData(db, new ArrayList<ProductModalData>(Arrays.asList(
				new ProductModalData("1", "Multi for reminder 1", "10", "minus", "list", "http://a.example/10"),
				new ProductModalData("2", "Multi for reminder 2", "10", "minus", "list", "http://b.example/10"),
				new ProductModalData("2", "Iron drops", "cust_4", "minus", "newProduct", ""), placeholder)));

		// With product 10 held twice, the second argument, the reminder id, chooses which of the
		// two rows comes back.
		assertEquals("Multi for reminder 2", table.getSelectedProductDataNew(db, "10", "2").getProductName());
		assertEquals("http://a.example/10", table.getSelectedProductDataNew(db, "10", "1").getProductLink());
		assertEquals("newProduct", table.getSelectedProductDataNew(db, "cust_4", "2").getProduct_type());
		// A product that was never stored reads back as an empty object whose name is null.
		assertNull(table.getSelectedProductDataNew(db, "last", "2").getProductName());

		// Deleting by product and reminder id removes reminder 1's copy of product 10 and leaves
		// reminder 2's copy alone.
		table.deleteProductData(db, "10", "1");
		assertNull(table.getSelectedProductDataNew(db, "10", "1").getProductName());
		// Removing by reminder id takes every product of reminder 2, so the lookup by product id
		// alone then finds nothing.
		table.deleteProductByReminderId(db, "2");
		assertNull(table.getSelectedProductData(db, "cust_4").getProductName());
	}

	@Test
	public void alarmsAreListedPerReminderInOrderAndDeletedByIdAndTime() {
		table.insertAlarmsData(db, alarm("1", "4021", "08:00 AM"));
		table.insertAlarmsData(db, alarm("2", "17", "08:00 AM"));
		table.insertAlarmsData(db, alarm("1", "230", "09:30 PM"));
		// The alarm ids come back as integers in insertion order, across all reminders.
		assertEquals(Arrays.asList(4021, 17, 230), table.getAllAlarmsID(db));
		// Index 1 in reminder 1's list is the second alarm inserted for it, 230.
		assertEquals("230", table.getVitaminAlarmData(db, "1").get(1).getAlarmId());

		// A delete must match both the alarm id and the time. At 09:30 PM alarm 4021 matches
		// nothing, so reminder 1 still has two alarms; the same id at 08:00 AM then removes it.
		table.deleteAlarmDataByAlramId(db, "4021", "09:30 PM");
		assertEquals(2, table.getVitaminAlarmData(db, "1").size());
		table.deleteAlarmDataByAlramId(db, "4021", "08:00 AM");
		assertEquals("230", table.getVitaminAlarmData(db, "1").get(0).getAlarmId());
		// Only reminder 1's alarms go, which leaves reminder 2's alarm 17 as the one id remaining.
		table.deleteAllAlarms(db, "1");
		assertEquals(Arrays.asList(17), table.getAllAlarmsID(db));
	}

	/**
	 * Builds a reminder that is not yet stored; its id is given by the table on insert.
	 */
	private static VitaminReminderData reminder(String name, String schedule, String time) {
		VitaminReminderData data = new VitaminReminderData();
		data.setName(name);
		data.setSchedule(schedule);
		data.setTime(time);
		data.setProduct_id("");
		return data;
	}

	/**
	 * Builds an alarm that is not yet stored, tying an alarm id and a time to a reminder id.
	 */
	private static AlarmDataModal alarm(String reminderId, String alarmId, String time) {
		AlarmDataModal alarm = new AlarmDataModal();
		alarm.setRem_Id(reminderId);
		alarm.setAlarmId(alarmId);
		alarm.setAlarmTime(time);
		return alarm;
	}
}
