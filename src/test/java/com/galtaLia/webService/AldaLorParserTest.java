/*
 * Feeds AldaLorParser, through ParseInterface, literal reply strings and checks positions in the
 * returned String arrays or the getters of the returned bean. The cases cover the success shape of
 * each reply, a failed reply, and input that is empty, null or not JSON.
 */
package com.galtaLia.webService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtaLia.objModel.Ditician_Bean;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The parser rules the first-run screens rest on. Plain JUnit: org.json comes from android-all.
 */
public class AldaLorParserTest {

	private final ParseInterface parser = new AldaLorParser();

	@Test
	public void menuIdsComeInReplyOrder() {
		// One row holds all menu ids, in reply order rather than sorted.
		ArrayList<String[]> menu = parser.getMainMenuModelParse("{\"response\":{\"message\":\"success\",\"menu\":[{\"id\":\"3\"},{\"id\":\"1\"},{\"id\":\"15\"}]}}");
		assertEquals(1, menu.size());
		assertArrayEquals(new String[] { "3", "1", "15" }, menu.get(0));
	}

	@Test
	public void emptyOrGarbageGivesOneEmptyMenuAndEmptyLists() {
		// None of these may throw: the menu parse still gives one row of length zero, and every
		// list parse gives an empty list.
		for (String reply : new String[] { "", "<html>oops</html>", "{\"response\":[]}", null }) {
			ArrayList<String[]> menu = parser.getMainMenuModelParse(reply);
			assertEquals(1, menu.size());
			assertEquals(0, menu.get(0).length);
			assertTrue(parser.getRegistrationModelParse(reply).isEmpty());
			assertTrue(parser.getBariatricModelParse(reply).isEmpty());
			assertTrue(parser.getDiticianModelParse(reply).isEmpty());
			assertTrue(parser.getMapModelParse(reply).isEmpty());
			assertTrue(parser.getLocalNotificationParse(null, reply).isEmpty());
		}
	}

	@Test
	public void registrationRowHoldsUserIdThenFirstName() {
		ArrayList<String[]> rows = parser.getRegistrationModelParse("{\"response\":{\"message\":\"success\",\"msg\":\"Registration successful\",\"user_id\":\"123\",\"first_name\":\"Ann\"}}");
		// Indexes 2 and 3 carry user_id and first_name; what 0 and 1 hold is not pinned here.
		assertEquals("123", rows.get(0)[2]);
		assertEquals("Ann", rows.get(0)[3]);
		// A failed reply gives no row at all, even though it carries a msg.
		assertTrue(parser.getRegistrationModelParse("{\"response\":{\"message\":\"failed\",\"msg\":\"Email already exist\"}}").isEmpty());
	}

	@Test
	public void bariatricRowIsFirstLastImageClinicTitle() {
		ArrayList<String[]> rows = parser.getBariatricModelParse("{\"response\":{\"message\":\"success\",\"bariatric\":[{\"title\":\"surgeon\",\"clinic_name\":\"Clinic\",\"image\":\"a.png\",\"last_name\":\"Marsh\",\"first_name\":\"Helen\"}]}}");
		// The row order is fixed by the parser, not by the key order of the reply, which is
		// reversed here.
		assertArrayEquals(new String[] { "Helen", "Marsh", "a.png", "Clinic", "surgeon" }, rows.get(0));
	}

	@Test
	public void diticianBeanGetsEveryFieldAndEmptyForMissingOnes() {
		Ditician_Bean bean = parser.getDiticianModelParse("{\"response\":{\"message\":\"success\",\"list\":[{\"image\":\"n.png\",\"first_name\":\"Nina\",\"last_name\":\"Park\",\"title\":\"RD\",\"business\":\"Clinic\",\"phone_no\":\"555-0110\",\"address\":\"1 Way, Town, ST 00100\",\"email\":\"n@example.com\",\"about\":\"<p>Hi</p>\",\"city\":\"Town\"}]}}").get(0);
		// The reply has no pin, and getPin must give an empty string rather than null.
		assertArrayEquals(new String[] { "n.png", "Nina", "Park", "RD", "Clinic", "555-0110", "1 Way, Town, ST 00100", "n@example.com", "<p>Hi</p>", "Town", "" },
				new String[] { bean.getImage(), bean.getFirst_name(), bean.getLast_name(), bean.getTitle(), bean.getBusiness(), bean.getPhone_no(), bean.getAddress(), bean.getEmail(), bean.getAbout(), bean.getCity(), bean.getPin() });
	}
}
