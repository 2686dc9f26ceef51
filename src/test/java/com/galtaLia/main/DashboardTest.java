/*
 * Robolectric tests drive the app through AppDriver against a local server that is started before
 * each test and stopped after it. Preferences are set first so the user counts as licensed and
 * registered. The tests check that the dashboard list is built from the server's menu, and that it
 * is rebuilt from a cache when the network is gone or the request fails. They also check that the
 * no-network notice shows when nothing is cached, and that the "+" notice appears once before the
 * tracker menu. Finally, the foreground flag must stay set while screens change and clear only
 * after every activity has finished.
 */
package com.galtaLia.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.galtaLia.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard of a registered user: the server's menu, the tracker menu and the top bar. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	/**
	 * The Robolectric application context, shared by the preference writes and the connectivity
	 * shadow.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;

	@Before
	public void registeredUser() {
		// A new driver is made for each test; later launches inside a test use fresh drivers to
		// stand for a new start of the app.
		app = new AppDriver();
		// The server is started before any launch so the menu request can reach it; the after
		// method stops it.
		app.startServer();
		// The licence status "1" and a non-empty user ID make launch skip the licence and
		// registration screens and open the dashboard.
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
		// The first row's label is built from this stored name, which is why it reads "Contact"
		// followed by the name.
		PreferenceUtils.setBariatricName(context, "Helen");
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void rowsFollowTheServerMenuAndAreShownFromCacheNextTime() {
		app.launch();
		assertTrue(app.current() instanceof DashboardActivity);
		ListView rows = (ListView) app.current().findViewById(R.id.dashboard_LY_Bottom_listView);
		// Fifteen rows come from the server's menu, with the stored name in row 0 and "Messages"
		// in row 14.
		assertEquals(15, rows.getAdapter().getCount());
		assertEquals("Contact Helen", label(rows, 0));
		assertEquals("Messages", label(rows, 14));

		// With no active network, the second launch can only show what the first launch cached; a
		// null dialog shows that no error was raised for the missing connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppDriver again = new AppDriver();
		again.launch();
		rows = (ListView) again.current().findViewById(R.id.dashboard_LY_Bottom_listView);
		assertEquals(15, rows.getAdapter().getCount());
		assertEquals("Contact Helen", label(rows, 0));
		assertTrue(again.dialog() == null);
	}

	@Test
	public void aFailedMenuRequestKeepsTheCachedMenuOnScreenAndInTheCache() {
		app.launch();
		// Stopping the server makes the next menu request fail while the network still reads as
		// connected. Fifteen rows still show, so the failure neither blanked the list nor erased
		// the cache that the offline launch then reads.
		app.stopServer();
		AppDriver again = new AppDriver();
		again.launch();
		ListView rows = (ListView) again.current().findViewById(R.id.dashboard_LY_Bottom_listView);
		assertEquals(15, rows.getAdapter().getCount());

		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppDriver offline = new AppDriver();
		offline.launch();
		rows = (ListView) offline.current().findViewById(R.id.dashboard_LY_Bottom_listView);
		assertEquals(15, rows.getAdapter().getCount());
	}

	@Test
	public void withNoNetworkAndNoCacheTheDashboardSaysSo() {
		// No network and no menu cached by an earlier launch leave only the notice on screen.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.launch();
		assertTrue(app.screen(), app.screen().contains("The application requires working internet connection."));
	}

	@Test
	public void plusButtonShowsTheNoticeOnceThenTheTrackerMenu() {
		app.launch();
		// The first "+" shows the sync notice, and only after "Ok" does the menu appear, its items
		// showing in the screen text as bracketed names.
		app.tap("+");
		assertTrue(app.screen(), app.screen().contains("This nutrition tracker syncs to a dashboard"));
		app.tap("Ok");
		String menu = app.screen();
		for (String item : new String[] { "home_timer", "home_summary", "home_water", "home_food", "home_weights",
				"home_vita_reminder", "home_journal" }) {
			assertTrue(menu, menu.contains("[" + item + "]"));
		}
		app.tap("home_weights");
		assertTrue(app.current() instanceof WeighMe);

		app.back();
		// The second "+" goes straight to the menu, so the dismissed notice is remembered.
		app.tap("+");
		assertTrue(app.screen(), app.screen().contains("[home_timer]"));
	}

	@Test
	public void topBarLeadsToSettingsBackAndHome() {
		// An empty user ID sends launch to registration, whose top bar carries the same Settings,
		// Back and Home buttons as the other screens.
		PreferenceUtils.setUserID(context, "");
		app.launch();
		assertTrue(app.current() instanceof RegisterationActivity);
		app.tap("Settings");
		assertTrue(app.current() instanceof SettingActivity);
		// The next screen starts before the last one stops: the app stays in the foreground.
		assertTrue(MyApplication.isAppInForeground);
		app.tap("Back");
		assertTrue(app.current() instanceof RegisterationActivity);
		assertTrue(MyApplication.isAppInForeground);
		app.tap("Settings");
		app.tap("Home");
		assertTrue(app.current() instanceof DashboardActivity);
		assertTrue(MyApplication.isAppInForeground);
		// Activities are finished one at a time, with a settle after each so its stop runs; the
		// flag clears only once none is left.
		while (app.current() != null) {
			app.current().finish();
			app.settle();
		}
		assertFalse(MyApplication.isAppInForeground);
	}

	/**
	 * Builds a fresh row view for the position rather than reading a laid-out child, so any
	 * position can be checked.
	 */
	private static String label(ListView rows, int position) {
		return ((TextView) rows.getAdapter().getView(position, null, rows)
				.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString();
	}
}
