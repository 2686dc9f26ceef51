/*
 * Feeds hand-written JSON replies to AldaLorParser through ParseInterface and checks the surgeon
 * and calendar beans it returns, with no server or screen involved.
 */
package com.galtaLia.main;

import com.galtaLia.objModel.Calendar_Bean;
import com.galtaLia.objModel.Surgeons_Bean;
import com.galtaLia.webService.AldaLorParser;
import com.galtaLia.webService.ParseInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The beans the surgeon and calendar screens read from the server's replies. */
@RunWith(RobolectricTestRunner.class)
public class DashboardRepliesTest {
	private final ParseInterface parser = new AldaLorParser();

	@Test
	public void eachSurgeonFieldLandsInItsOwnBeanMember() {
		// Every field has its own value, so joining the getters in order shows any field read into
		// the wrong member.
		Surgeons_Bean surgeon = parser.getSurgeonsModelParse("{\"response\":{\"surgeons\":[{\"name\":\"N\",\"title\":\"T\",\"business\":\"B\","
				+ "\"address\":\"A\",\"city\":\"C\",\"pin\":\"P\",\"about\":\"Ab\",\"image\":\"I\",\"email\":\"E\",\"phone_no\":\"Ph\"}]}}").get(0);
		assertEquals("N T B A C P Ab I E Ph", surgeon.getName() + " " + surgeon.getTitle() + " " + surgeon.getBusiness() + " " + surgeon.getAddress() + " "
				+ surgeon.getCity() + " " + surgeon.getPin() + " " + surgeon.getAbout() + " " + surgeon.getImage() + " " + surgeon.getEmail() + " " + surgeon.getPhone_no());
	}

	@Test
	public void eventsKeepTheServersOrderAndAMissingKeyIsEmpty() {
		ArrayList<Calendar_Bean> events = parser.getCalendarModelParse("{\"response\":{\"events\":[{\"title\":\"T1\",\"date\":\"D1\",\"time\":\"H1\"},{\"title\":\"T2\",\"date\":\"D2\"}]}}");
		assertEquals(2, events.size());
		assertEquals("T1 D1 H1", events.get(0).getTitle() + " " + events.get(0).getDate() + " " + events.get(0).getTime());
		// The second event has no time key; its time reads back as an empty string, which leaves
		// the trailing space.
		assertEquals("T2 D2 ", events.get(1).getTitle() + " " + events.get(1).getDate() + " " + events.get(1).getTime());
	}

	@Test
	public void aFailedOrForeignReplyGivesEmptyLists() {
		// An empty reply, plain text and JSON without the expected arrays must each give empty
		// lists instead of an exception.
		for (String reply : new String[] { "", "Not found", "{\"response\":{\"message\":\"failed\"}}" }) {
			assertTrue(reply, parser.getSurgeonsModelParse(reply).isEmpty());
			assertTrue(reply, parser.getCalendarModelParse(reply).isEmpty());
		}
	}
}
