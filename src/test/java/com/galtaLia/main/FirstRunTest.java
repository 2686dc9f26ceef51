/*
 * Tests the first start of the app. Agreeing to the licence stores status "1" and opens the doctor
 * intro, whose doctor and clinic names are stored in preferences. Registration sends the form to
 * the server, where ClinicServer.calls records each request's parameters by request name. It then
 * stores the user so that the next launch opens the dashboard. The tests also cover these cases:
 * validation errors block sending, an existing email is offered as a login, a blank email fails
 * before any lookup, the phone field adds and drops the area-code dash, and "considering surgery"
 * asks for contact consent.
 */
package com.galtaLia.main;

import android.content.Context;

import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.webService.CommonPostMethodBarriapp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import clinicserver.ClinicServer;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** First run: licence, the clinic's doctor, then registering or logging in. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private ClinicServer server;

	@Before
	public void startServer() {
		app = new AppDriver();
		// The server handle lets tests read the parameters of each request it received, in order.
		server = app.startServer();
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void licenceIsAgreedOnceThenTheDoctorIntroducesHerself() {
		app.launch();
		assertTrue(app.current() instanceof LicenseAgreementActivity);
		assertTrue(app.screen(), app.screen().contains("Licence agreement"));

		// Agreeing stores the licence status at once, and the intro screen's names are saved in
		// preferences for later screens.
		app.tap("I agree");
		assertEquals("1", PreferenceUtils.getLicenseStatus(context));
		assertTrue(app.current() instanceof DoctorIntroActivity);
		assertTrue(app.screen(), app.screen().contains("Hi, I'm Helen Marsh, the"));
		assertEquals("Helen", PreferenceUtils.getBariatricName(context));
		assertEquals("Riverbend Weight Loss Center", PreferenceUtils.getBaritricClinicName(context));

		app.tap("Continue");
		assertTrue(app.current() instanceof RegisterationActivity);

		// A fresh driver stands for a new start: with the licence already stored, it skips
		// straight to registration.
		AppDriver again = new AppDriver();
		again.launch();
		assertTrue(again.current() instanceof RegisterationActivity);
	}

	@Test
	public void registeringStoresTheUserAndTheNextStartOpensTheDashboard() {
		PreferenceUtils.setLicenseStatus(context, "1");
		app.launch();
		fillForm("ann@example.com");
		// Choosing this stage sends journey_stage "50". When no stage is tapped, "25" is sent
		// together with a contact question, as consideringSurgeryAsksToBeContacted shows.
		app.tap("Preparing for surgery");
		app.tap("Continue");
		assertTrue(app.screen(), app.screen().contains("Registration Successful"));

		app.tap("Done");
		assertTrue(app.current() instanceof DashboardActivity);
		// get(0) is the first registerUser request. No contact question was answered on this path,
		// so contact_me goes out as "0".
		Map<String, String> sent = server.calls("registerUser").get(0);
		assertEquals("ann@example.com", sent.get("email"));
		assertEquals("50", sent.get("journey_stage"));
		assertEquals("0", sent.get("contact_me"));
		assertNotEquals("", PreferenceUtils.getUserID(context));
		assertEquals("Ann", PreferenceUtils.getUserName(context));

		AppDriver again = new AppDriver();
		again.launch();
		assertTrue(again.current() instanceof DashboardActivity);
	}

	@Test
	public void aMistakeInTheFormIsShownAndNothingIsSent() {
		PreferenceUtils.setLicenseStatus(context, "1");
		app.launch();
		// Checks run one at a time and each stops the submit: the bad email fails first, then,
		// once it is fixed, a target of 300 above the start of 250 fails next.
		fillForm("not-an-email");
		app.tap("Continue");
		assertTrue(app.screen(), app.screen().contains("Please enter valid email id"));
		app.tap("Ok");
		app.type("required_info_emailEditText", "ann@example.com");
		app.type("required_info_targettEditText", "300");
		app.tap("Continue");
		assertTrue(app.screen(), app.screen().contains("Target weight cannot be greater."));
		// Neither failed submit reached the server, and the form stays open.
		assertTrue(server.calls("registerUser").isEmpty());
		assertTrue(app.current() instanceof RegisterationActivity);
	}

	@Test
	public void anExistingEmailLogsTheUserIn() {
		// The account is registered directly through the web-service client before launch, so the
		// form's email matches an existing account; the reply carries the new user's ID.
		String reply = new CommonPostMethodBarriapp().registerUser("42", "Bo", "Day", "bo@example.com", "555-010-0188",
				"240", "190", "50", "android", "", "0");
		assertTrue(reply, reply.contains("success"));
		PreferenceUtils.setLicenseStatus(context, "1");
		app.launch();
		fillForm("bo@example.com");
		app.tap("Preparing for surgery");
		app.tap("Continue");
		assertTrue(app.screen(), app.screen().contains("Account already exists. Do you want to continue?"));

		// "Yes" logs in through the allReadyExistgetUser request and stores the existing account's
		// name and ID, which appears quoted in the earlier reply.
		app.tap("Yes");
		assertTrue(app.current() instanceof DashboardActivity);
		List<Map<String, String>> logins = server.calls("allReadyExistgetUser");
		assertEquals("bo@example.com", logins.get(0).get("email"));
		assertEquals("Bo", PreferenceUtils.getUserName(context));
		assertTrue(reply, reply.contains("\"" + PreferenceUtils.getUserID(context) + "\""));
	}

	@Test
	public void aBlankEmailIsNotTakenForTheAccountOfAnotherWhoLeftItBlank() {
		// An account already exists with placeholder details, and a blank email on the form must
		// not be matched to it.
		new CommonPostMethodBarriapp().registerUser("42", "FirstName", "LastName", "email@mailinator.com", "000-000-0000",
				"240", "190", "50", "android", "", "0");
		PreferenceUtils.setLicenseStatus(context, "1");
		app.launch();
		// The blank email fails validation before any existence lookup, so no request is sent and
		// the user ID stays empty.
		fillForm("");
		app.tap("Preparing for surgery");
		app.tap("Continue");
		assertTrue(app.screen(), app.screen().contains("Please enter valid email id"));
		assertTrue(server.calls("allReadyExistgetUser").isEmpty());
		assertEquals("", PreferenceUtils.getUserID(context));
	}

	@Test
	public void deletingTheDashAfterTheAreaCodeWithASoftKeyboardKeepsItDeleted() {
		PreferenceUtils.setLicenseStatus(context, "1");
		app.launch();
		// Typing the three area-code digits adds the dash. Setting the text back to those three
		// digits stands for a soft-keyboard delete of the dash, and the field must not add it
		// back.
		app.type("required_info_phoneEditText", "555");
		assertTrue(app.screen(), app.screen().contains("[required_info_phoneEditText: 555-]"));
		app.type("required_info_phoneEditText", "555");
		assertTrue(app.screen(), app.screen().contains("[required_info_phoneEditText: 555]"));
	}

	@Test
	public void consideringSurgeryAsksToBeContacted() {
		PreferenceUtils.setLicenseStatus(context, "1");
		app.launch();
		fillForm("cy@example.com");
		app.tap("Continue");
		assertTrue(app.screen(), app.screen().contains("Can we contact you regarding our services?"));

		app.tap("Yes");
		// Answering "Yes" to the contact question sends contact_me "1", and the default stage is
		// sent as "25".
		assertEquals("1", server.calls("registerUser").get(0).get("contact_me"));
		assertEquals("25", server.calls("registerUser").get(0).get("journey_stage"));
		assertTrue(app.screen(), app.screen().contains("Registration Successful"));
	}

	/**
	 * Fills every required field with values that pass the form's checks; the start weight of 250
	 * is above the target of 180. Only the email varies between tests.
	 */
	private void fillForm(String email) {
		app.type("required_info_nameEditText", "Ann");
		app.type("required_info_LastNmEditTexttt", "Lee");
		app.type("required_info_emailEditText", email);
		app.type("required_info_phoneEditText", "555-010-0123");
		app.type("required_info_startEditText", "250");
		app.type("required_info_targettEditText", "180");
	}
}
