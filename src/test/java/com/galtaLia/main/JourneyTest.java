/*
 * Drives the app through an AppDriver against a ClinicServer that is started before each test and
 * stopped after it. It checks the figures the journey and timeline screens show, and the Settings
 * form's validation and what that form sends. The before-method stores a license status, a user id
 * and a tracker flag in preferences, so each launch starts as a registered user. The server keeps
 * the calls it receives, and the test reads them back by name as maps of request fields. Both
 * screen tests then cut the network and reopen their screen to check that the figures are still
 * shown without a connection.
 */
package com.galtaLia.main;

import android.content.Context;
import android.net.ConnectivityManager;

import com.galtaLia.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import clinicserver.ClinicServer;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My journey and the timeline from the dashboard, and the personal and surgery info from Settings. */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private ClinicServer server;

	@Before
	public void registeredUser() {
		app = new AppDriver();
		server = app.startServer();
		// The profile fields the form test needs are written later, inside that test and before it
		// launches, so they never reach the other tests.
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
		PreferenceUtils.setTrackerFirstTym(context, true);
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void myJourneyShowsTheLatestWeighInAndIsKeptForOfflineUse() {
		app.launch();
		app.tap("+");
		app.tap("home_weights");
		app.type("weight_me_weight_input", "227.5");
		app.tap("Save");
		app.tap("OK");
		app.back();
		app.tap("My Journey");
		assertTrue(app.current() instanceof MyJourneyScreenFirst);
		String journey = app.screen();
		// The figures follow from the weigh-in saved above: the starting weight of 262 less the
		// new 227.5 gives 34.5 lbs lost.
		for (String figure : new String[] { "Starting weight: 262 lbs", "Current weight: 227.5 lbs", "Target weight: 180 lbs",
				"Weight lost: 34.5 lbs", "Surgery: Sleeve gastrectomy", "Surgery date: 01-15-2025" }) {
			assertTrue(journey, journey.contains(figure));
		}

		app.back();
		// A null active network makes the connectivity manager report no connection, so the
		// reopened screen must come from kept data and must raise no dialog.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.tap("My Journey");
		assertTrue(app.screen(), app.screen().contains("Weight lost: 34.5 lbs") && app.dialog() == null);
	}

	@Test
	public void timelineListsTheJourneyByDateFromTheStart() {
		app.launch();
		app.tap("Timeline");
		assertTrue(app.current() instanceof TimeLineGallery);
		String rows = app.screen();
		String[] expected = { "12-20-2024", "262 lbs", "01-05-2025", "250 lbs", "02-05-2025", "241.5 lbs", "03-05-2025", "233 lbs" };
		// Each value must come before the next one in the screen text, so the rows run by date
		// from the first weigh-in onward.
		for (int i = 1; i < expected.length; i++) {
			assertTrue(rows, rows.indexOf(expected[i - 1]) < rows.indexOf(expected[i]));
		}

		app.back();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.tap("Timeline");
		assertTrue(app.screen(), app.screen().contains("241.5 lbs") && app.dialog() == null);
	}

	@Test
	public void personalInfoShowsTheStoredDetailsAndSurgeryAndSavesChanges() {
		PreferenceUtils.setUserName(context, "Demo");
		PreferenceUtils.setUserEmail(context, "demo.patient@example.com");
		PreferenceUtils.setUserStartWeight(context, "262");
		PreferenceUtils.setUserTargetWeight(context, "180");
		app.launch();
		app.tap("My Journey");
		app.tap("Settings");
		app.tap("Personal & Surgery Info");
		assertTrue(app.current() instanceof MeAndMysergery);
		String form = app.screen();
		for (String field : new String[] { "[personal_info_edtProfile_name1: Demo]", "[personal_info_edtProfile_email: demo.patient@example.com]",
				"[personal_info_edtProfile_stweight: 262]", "[surgeoryDetails_type: Sleeve gastrectomy]", "[surgeoryDetails_date: 01-15-2025]" }) {
			assertTrue(form, form.contains(field));
		}

		// A target weight with letters is refused before any request goes out: the alert appears
		// and the server has logged no edit_profile call.
		app.type("personal_info_edtProfile_targetweight", "about 170");
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains("Please enter target weight"));
		app.tap("OK");
		assertEquals(0, server.calls("edit_profile").size());

		// After the valid save, the first edit_profile call carries the user id from preferences,
		// the new target and surgery type, and the stored email, and the new target is written
		// back to preferences.
		app.type("personal_info_edtProfile_targetweight", "170");
		app.type("surgeoryDetails_type", "Gastric bypass");
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains("Profile updated"));
		Map<String, String> sent = server.calls("edit_profile").get(0);
		assertEquals("1", sent.get("user_id"));
		assertEquals("170", sent.get("target_weight"));
		assertEquals("Gastric bypass", sent.get("surgery_type"));
		assertEquals("demo.patient@example.com", sent.get("email"));
		assertEquals("170", PreferenceUtils.getUserTargetWeight(context));

		app.tap("OK");
		// Backing out of the form, the Settings list and the journey screen returns to the
		// dashboard, and the reopened journey must show the saved target and surgery.
		app.back();
		app.back();
		app.back();
		app.tap("My Journey");
		assertTrue(app.screen(), app.screen().contains("Target weight: 170 lbs") && app.screen().contains("Surgery: Gastric bypass"));
	}
}
