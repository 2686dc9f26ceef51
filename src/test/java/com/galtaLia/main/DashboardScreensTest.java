/*
 * Opens the dashboard's rows for the clinic's people and pages through AppDriver, with
 * ClinicServer answering the app's calls. Each test checks the screen text and the server calls
 * recorded. It also checks the intents the app hands out for dialling, mail and maps, and the
 * contact rows it writes through Robolectric's content resolver. Offline cases either stop the
 * server or remove the active network, after a first visit has filled the cache. The screen must
 * then show the cached details, or a message where a page has no cache.
 */
package com.galtaLia.main;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.galtaLia.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import clinicserver.ClinicServer;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's rows for the clinic's people and pages, each opened as a user does, and its call icons. */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private ClinicServer server;

	@Before
	public void registeredUserOnTheDashboard() {
		app = new AppDriver();
		server = app.startServer();
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
		// Both the license status and the name are stored before launch, so the dashboard opens
		// for a registered user.
		PreferenceUtils.setBariatricName(context, "Helen");
		app.launch();
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void contactDoctorShowsTheDoctorCallsMailsAddsAContactAndStaysReadableOffline() {
		app.tap("Contact Helen");
		assertShows("Helen Marsh", "Bariatric Surgeon", "Riverbend Weight Loss Center", "Dr. Marsh has guided patients");
		app.tap("Address");
		assertShows("100 Riverbend Way");
		app.tap("Phone");
		assertShows("Call 555-0100?");
		app.tap("Yes");
		// The dial intent carries a tel: URI with the phone number shown on the screen.
		assertEquals("tel:555-0100", lastHanded().getDataString());
		app.tap("Ask Me");
		assertEquals("helen.marsh@riverbend.example", lastHanded().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		app.tap("Add to Contacts");
		assertShows("Contact has been added");
		// Robolectric's resolver keeps the operations applied to the contacts authority; more than
		// two shows that several rows were written.
		List<ContentProviderOperation> added = shadowOf(context.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
		assertTrue(added.toString(), added.size() > 2);
		assertEquals("Riverbend Weight Loss Center", row(added, Organization.CONTENT_ITEM_TYPE).getAsString(Organization.COMPANY));
		assertEquals("Bariatric Surgeon", row(added, Organization.CONTENT_ITEM_TYPE).getAsString(Organization.TITLE));
		assertEquals("100 Riverbend Way", row(added, StructuredPostal.CONTENT_ITEM_TYPE).getAsString(StructuredPostal.STREET));
		// No groups cursor was set up, so no group membership row is written.
		assertNull(row(added, GroupMembership.CONTENT_ITEM_TYPE));
		app.tap("Ok");
		assertTrue(app.current() instanceof DashboardActivity);

		// With the server stopped, the screen is opened once and left; then, with no network
		// either, it must still show the cached details and no dialog.
		app.stopServer();
		app.tap("Contact Helen");
		app.back();
		offline();
		app.tap("Contact Helen");
		assertShows("Helen Marsh", "Bariatric Surgeon");
		assertNull(app.dialog());
	}

	@Test
	public void surgeonsAreBrowsedAProfileLeadsToAnAppointmentAndAFailedFetchKeepsTheCachedList() {
		app.tap("Our Surgeons");
		assertShows("Dr. Helen Marsh");
		app.tap("Next");
		assertShows("Dr. Omar Quill", "General Surgeon");
		app.tap("View Profile");
		assertTrue(app.current() instanceof SurgeonViewProfile);
		assertShows("Dr. Omar Quill", "Revision surgery and follow-up care.");
		app.tap("Email");
		app.tap("Yes");
		assertEquals("omar.quill@riverbend.example", lastHanded().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		app.tap("Make an Appointment");
		assertTrue(app.current() instanceof AppointmentPage);

		app.tap("Home");
		// With the server stopped, the surgeon list comes from what the first visit cached.
		app.stopServer();
		app.tap("Our Surgeons");
		assertShows("Dr. Helen Marsh");
		app.tap("Next");
		assertShows("Dr. Omar Quill");
	}

	@Test
	public void calendarListsTheEventsTheServerGivesForThisMonth() {
		app.tap("Calendar");
		assertTrue(app.current() instanceof CalenderPage);
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added. The month is padded to two digits, the
		// middle part is fixed at 06, and two spaces come before the time.
		assertShows("Support Group", String.format("%02d-06-%d  6:00 PM", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)), "Info Seminar");
		// Here the month is not padded, so month 3 is sent as "3-" followed by the year.
		assertEquals((now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR), server.calls("calendar").get(0).get("month_year"));
	}

	@Test
	public void appointmentRowAsksThenDials() {
		app.tap("Make An Appointment");
		app.tap("Call for an appointment");
		assertShows("555-555-0100");
		app.tap("Yes");
		// This row dials with ACTION_CALL rather than only opening the dialler.
		assertEquals(Intent.ACTION_CALL, lastHanded().getAction());
		assertEquals("tel:555-555-0100", lastHanded().getDataString());
	}

	@Test
	public void dietitianAndCounselorListsOpenThePersonTapped() {
		app.tap("Ask Our Dietitians");
		assertShows("DIETITIAN LIST", "Nina", "Leo");
		app.tap("Leo");
		assertTrue(app.current() instanceof AskForDitician);
		assertShows("Leo Grant", "Protein, vitamins and eating out.");
		app.tap("Phone");
		app.tap("Yes");
		assertEquals("tel:555-0111", lastHanded().getDataString());
		app.back();
		app.back();

		app.tap("Ask Our Counselor");
		assertShows("COUNSELOR LIST", "Ruth");
		app.tap("Ruth");
		assertShows("Ruth Avery", "Counselor");
		app.tap("Add to Contacts");
		assertShows("Contact has been added");
	}

	@Test
	public void aFailedRefreshOfTheDietitianOrCounselorListKeepsTheCachedList() {
		app.tap("Ask Our Dietitians");
		// The first visit fills the cache, which the visit after the server stops must show.
		app.back();
		app.stopServer();
		app.tap("Ask Our Dietitians");
		assertShows("Nina", "Leo");
		app.back();

		// The server is restarted so the counselor list can be cached in turn.
		app.startServer();
		app.tap("Ask Our Counselor");
		app.back();
		app.stopServer();
		app.tap("Ask Our Counselor");
		assertShows("Ruth");
		// Each list keeps its own cache.
		app.back();
		app.tap("Ask Our Dietitians");
		// The dietitian list is still served from its own cache after the counselor visit.
		assertShows("Nina", "Leo");
	}

	@Test
	public void aPersonAddedToTheContactsKeepsTitleBusinessAndAShortAddressApartAndJoinsTheDevicesGroup() {
		// A fake groups cursor with a single row, id 12, stands for the device's contact group;
		// the membership row must point at it.
		RoboCursor groups = new RoboCursor();
		groups.setColumnNames(Arrays.asList(ContactsContract.Groups._ID));
		groups.setResults(new Object[][] { { 12L } });
		shadowOf(context.getContentResolver()).setCursor(ContactsContract.Groups.CONTENT_URI, groups);
		// The info extra is a string array read by position. The title, business and address
		// asserted below come from it, and the remaining slots are empty.
		app.current().startActivity(new Intent(app.current(), AskForDitician.class).putExtra("Ditician_Info", new String[] { "",
				"Ruth", "Avery", "Counselor", "Riverbend Weight Loss Center", "555-0120", "100 Riverbend Way", "", "", "", "" }));
		app.settle();
		app.tap("Add to Contacts");
		assertShows("Contact has been added");
		List<ContentProviderOperation> added = shadowOf(context.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
		assertEquals("Riverbend Weight Loss Center", row(added, Organization.CONTENT_ITEM_TYPE).getAsString(Organization.COMPANY));
		assertEquals("Counselor", row(added, Organization.CONTENT_ITEM_TYPE).getAsString(Organization.TITLE));
		assertEquals("100 Riverbend Way", row(added, StructuredPostal.CONTENT_ITEM_TYPE).getAsString(StructuredPostal.STREET));
		assertEquals(Long.valueOf(12), row(added, GroupMembership.CONTENT_ITEM_TYPE).getAsLong(GroupMembership.GROUP_ROW_ID));
	}

	@Test
	public void weightLossSurgeryPageShowsAndStaysReadableOffline() {
		app.tap("Weight Loss Surgery");
		assertTrue(app.current() instanceof WeightLossSurgeryFalseRes);
		assertShows("Weight Loss Surgery", "Surgery is a tool");
		// The page is fetched through the supportGroup call with menu_id 10.
		assertEquals("10", server.calls("supportGroup").get(0).get("menu_id"));
		app.back();

		offline();
		app.tap("Weight Loss Surgery");
		assertShows("Surgery is a tool");
		assertNull(app.dialog());
	}

	@Test
	public void mapRowOpensThePlaceInAMapApp() {
		app.tap("Map");
		app.tap("Lakeside General Hospital");
		assertEquals(Intent.ACTION_VIEW, lastHanded().getAction());
		// A geo URI with the place's coordinates, whose q label repeats them followed by the place
		// name.
		assertTrue(lastHanded().getDataString(), lastHanded().getDataString().startsWith("geo:43.6080,-116.1930?q=43.6080,-116.1930(Lakeside"));
	}

	@Test
	public void aboutUsShowsTheClinicsPageAndSaysWhenOffline() {
		app.tap("About Us");
		assertTrue(app.current() instanceof AboutUsFalse);
		assertShows("About Us", "Riverbend Weight Loss Center has cared for");
		// About Us uses the same call with menu_id 13.
		assertEquals("13", server.calls("supportGroup").get(0).get("menu_id"));
		app.back();

		offline();
		app.tap("About Us");
		// Offline, this page shows a connection message instead of cached content.
		assertShows("The application requires working internet connection.");
	}

	@Test
	public void bothCallIconsAskBeforeCallingTheClinic() {
		app.tap("Call");
		assertShows("Call (555)010-0199 ?");
		app.tap("Yes");
		// The number's brackets and dash are stripped in the tel URI.
		assertEquals("tel:5550100199", lastHanded().getDataString());

		app.tap("Make An Appointment");
		app.tap("Call");
		assertShows("Call (555)010-0199 ?");
		// Declining leaves no dialog open and hands out nothing, so only the first call's intent
		// is recorded.
		app.tap("No");
		assertNull(app.dialog());
		assertEquals(1, app.handed().size());
	}

	@Test
	public void settingsShowTheTermsAndConditions() {
		app.tap("Map");
		app.tap("Settings");
		app.tap("Terms and Conditions");
		assertTrue(app.current() instanceof TermAndConditionPage);
		assertShows("Licence agreement");
	}

	private void offline() {
		// Setting the active network to null makes the device appear to have no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The values of the contact row of this kind, its raw contact resolved. */
	private static ContentValues row(List<ContentProviderOperation> added, String kind) {
		// Data rows point back to the first result for their raw contact id. This fake result, raw
		// contact 1, lets those back references resolve.
		ContentProviderResult[] rawContact = { new ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/1")) };
		for (ContentProviderOperation op : added) {
			ContentValues values = op.resolveValueBackReferences(rawContact, 1);
			// Returns the first row whose MIME type matches, or null when no row does.
			if (kind.equals(values.getAsString(ContactsContract.Data.MIMETYPE))) {
				return values;
			}
		}
		return null;
	}

	private Intent lastHanded() {
		// The most recent intent the app handed out; it assumes at least one was handed out.
		return app.handed().get(app.handed().size() - 1);
	}

	private void assertShows(String... texts) {
		// The whole screen is read once and used as the failure message for every text checked.
		String screen = app.screen();
		for (String text : texts) {
			assertTrue(screen, screen.contains(text));
		}
	}
}
