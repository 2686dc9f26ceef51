/*
 * Drives the app through AppDriver against a ClinicServer started before each test, with license
 * status "1", user id "1" and the tracker's first-time flag already set in preferences. Each test
 * then checks both what the screens show and the fields the server recorded for each endpoint.
 * Tests reach the weigh-in screen through the dashboard's "+" menu, save weights, open the chart
 * list and its edit screen, and switch the graph's range tabs. drawnWeights reads the plotted
 * values out of the LineGraphView by reflection. One test holds background work in a paused
 * executor to see what closing the graph screen mid-load does.
 */
package com.galtaLia.main;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.galtaLia.util.AppConstants;
import com.galtaLia.util.PreferenceUtils;
import com.galtaLia.webService.CommonPostMethodBarriapp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import clinicserver.ClinicServer;
import host.AppDriver;
import octal.com.hzgraphlib.hzgrapherlib.graphview.LineGraphView;
import octal.com.hzgraphlib.hzgrapherlib.vo.linegraph.LineGraphVO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weigh-ins from the dashboard's "+" menu, the weight list with its edit, and the weight graph. */
@RunWith(RobolectricTestRunner.class)
public class WeightsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private ClinicServer server;

	@Before
	public void registeredUser() {
		app = new AppDriver();
		server = app.startServer();
		// Written before any launch, so every screen the test opens reads these values.
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
		PreferenceUtils.setTrackerFirstTym(context, true);
	}

	@After
	public void stopServer() {
		// Pairs with startServer in registeredUser.
		app.stopServer();
	}

	/**
	 * Every test that needs the weigh-in screen enters this way, and fails at once if any other
	 * activity ends up in front.
	 */
	private void openWeighMe() {
		app.launch();
		app.tap("+");
		app.tap("home_weights");
		assertTrue(app.current() instanceof WeighMe);
	}

	@Test
	public void weighMeSavesTodaysWeightAndRefusesWhatIsNoWeight() {
		openWeighMe();
		// Each of these must be refused: empty, non-numeric, with a unit, zero and negative. OK
		// dismisses the dialog before the next try.
		for (String noWeight : new String[] { "", "abc", "12 kg", "0", "-80" }) {
			app.type("weight_me_weight_input", noWeight);
			app.tap("Save");
			assertTrue(noWeight, app.screen().contains("Please enter your weight."));
			app.tap("OK");
		}
		// A refused entry must never reach the server, so weigh_me has no recorded call yet.
		assertEquals(0, server.calls("weigh_me").size());

		// Spaces around a valid number are dropped: the server receives "182.4".
		app.type("weight_me_weight_input", " 182.4 ");
		app.tap("Save");
		assertTrue(app.screen(), app.screen().contains("Weight saved"));
		Map<String, String> sent = server.calls("weigh_me").get(0);
		assertEquals("1", sent.get("user_id"));
		assertEquals("182.4", sent.get("weight"));
		// The date sent is today's, in MM-dd-yyyy with US digits, the same format the test builds
		// here.
		assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(Calendar.getInstance().getTime()), sent.get("dateSelected"));
	}

	@Test
	public void chartListsWeightsNewestFirstAndAnEditReplacesThatDatesWeight() {
		openWeighMe();
		app.tap("Chart");
		assertTrue(app.current() instanceof ChartPage);
		String list = app.screen();
		// Positions of the dates in the screen text prove the order, newest first.
		assertTrue(list, list.indexOf("03-05-2025") < list.indexOf("02-05-2025") && list.indexOf("02-05-2025") < list.indexOf("01-05-2025"));
		assertTrue(list, list.contains("250.0") && list.contains("241.5"));

		// Tapping a listed weight opens the edit screen for that entry, with its date shown and
		// its weight filled in.
		app.tap("241.5");
		assertTrue(app.current() instanceof WeightEditActivity);
		assertTrue(app.screen(), app.screen().contains("Weight on 02-05-2025") && app.screen().contains("[weight_me_weight_input: 241.5]"));
		// 239.96 must come back listed as 240.0, so the list rounds to one decimal place.
		app.type("weight_me_weight_input", "239.96");
		app.tap("Save");

		assertTrue(app.current() instanceof ChartPage);
		list = app.screen();
		assertTrue(list, list.contains("240.0") && !list.contains("241.5"));
		// The edit posts the entry's own date rather than today's, so that day's weight is the one
		// replaced.
		assertEquals("02-05-2025", server.calls("weigh_me").get(0).get("dateSelected"));
		// graph_show was asked once on the first visit and once more when the chart came back
		// after the save.
		assertEquals(2, server.calls("graph_show").size());

		// A request that fails keeps the cached weights for a visit without a connection.
		AppConstants.BASE_URL += "gone/";
		// With BASE_URL broken, this visit's request fails, and the list must still come from what
		// was cached.
		app.back();
		app.tap("Chart");
		// Then no active network at all; the third visit must still show the edited 240.0.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.back();
		app.tap("Chart");
		assertTrue(app.screen(), app.screen().contains("240.0"));
	}

	@Test
	public void graphTabsAskForTheirRangeAndDrawTheWeightsWithinIt() throws Exception {
		// Weights for user 7 are posted straight through CommonPostMethodBarriapp rather than the
		// UI, so each range tab has known contents.
		PreferenceUtils.setUserID(context, "7");
		// Pairs of months before today and weight: 36 falls only in All, 10 in 1 Year, 5 in 6
		// Months and 2 in 3 Months.
		int[][] monthsAgoAndWeight = { { 36, 250 }, { 10, 230 }, { 5, 220 }, { 2, 210 } };
		for (int[] entry : monthsAgoAndWeight) {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.MONTH, -entry[0]);
			new CommonPostMethodBarriapp().weigh_me("42", "7", String.valueOf(entry[1]), new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(day.getTime()));
		}
		openWeighMe();
		app.type("weight_me_weight_input", "200");
		app.tap("Save");
		// OK closes the dialog that the save shows.
		app.tap("OK");
		app.tap("Graph");
		assertTrue(app.current() instanceof LineGraphWithRegionActivity);

		// One month: the origin repeats the first weight, the days without one are -1.
		float[] oneMonth = drawnWeights();
		// Worked count: a 30-day month gives 31 values, one per day plus the origin.
		assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) + 1, oneMonth.length);
		assertEquals(200, oneMonth[0], 0);
		assertEquals(200, oneMonth[1], 0);
		assertEquals(-1, oneMonth[2], 0);
		app.shot(File.createTempFile("graph", ".png").getPath());

		app.tap("3 Months");
		// 3 Months holds the weight from 2 months back (210) and today's 200, led by the repeated
		// origin. Each wider tab adds one older weight in front.
		assertArrayEquals(new float[] { 210, 210, 200 }, drawnWeights(), 0);
		app.tap("6 Months");
		assertArrayEquals(new float[] { 220, 220, 210, 200 }, drawnWeights(), 0);
		app.tap("1 Year");
		assertArrayEquals(new float[] { 230, 230, 220, 210, 200 }, drawnWeights(), 0);
		app.tap("All");
		assertArrayEquals(new float[] { 250, 250, 230, 220, 210, 200 }, drawnWeights(), 0);

		List<String> ranges = new ArrayList<String>();
		for (Map<String, String> call : server.calls("new_graph_show")) {
			assertEquals("7", call.get("user_id"));
			ranges.add(call.get("range"));
		}
		// The tabs send their ranges in the singular ("3 Month"), in the order they were tapped.
		assertEquals(Arrays.asList("1 Month", "3 Month", "6 Month", "1 Year", "All"), ranges);
	}

	@Test
	public void weightsLessThanAPoundApartAreGraphedInAnyOrderTheyCome() throws Exception {
		PreferenceUtils.setUserID(context, "7");
		// 38 weights within about three pounds of each other, unsorted.
		String[] weights = { "180.1", "182.8", "181.6", "180.5", "181.0", "182.0", "181.6", "181.9", "182.9", "182.8", "182.4", "180.6", "182.1",
				"182.9", "182.8", "180.9", "180.7", "180.8", "180.8", "180.2", "180.6", "182.7", "181.9", "180.1", "182.9", "182.8", "180.8",
				"180.4", "182.1", "182.2", "182.9", "180.5", "181.5", "180.4", "182.6", "181.0", "182.1", "182.5" };
		for (int i = 0; i < weights.length; i++) {
			Calendar day = Calendar.getInstance();
			// i - 38 puts the first weight 38 days back and the last one the day before today.
			day.add(Calendar.DATE, i - weights.length);
			new CommonPostMethodBarriapp().weigh_me("42", "7", weights[i], new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(day.getTime()));
		}
		openWeighMe();
		app.tap("Graph");
		app.tap("All");
		float[] drawn = drawnWeights();
		// One value per weight plus the origin gives 39; the last weight, 182.5, sits at index 38.
		assertEquals(weights.length + 1, drawn.length);
		assertEquals(182.5, drawn[weights.length], 0.01);
	}

	@Test
	public void leavingTheGraphWhileItLoadsClosesItsDialogAndDrawsNothing() {
		// AsyncTask work waits in this executor, so the loading dialog is still up when the
		// activity is destroyed.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<LineGraphWithRegionActivity> graph = Robolectric.buildActivity(LineGraphWithRegionActivity.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		graph.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// The load runs only after destroy, and its result is posted to the main looper. The test
		// passes if that finishes without throwing.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The values of the one line the shown graph draws. */
	private float[] drawnWeights() throws Exception {
		// The graph screen must hold exactly one graph view in layoutGraphView.
		ViewGroup graphs = (ViewGroup) app.current().findViewById(R.id.layoutGraphView);
		assertEquals(1, graphs.getChildCount());
		// mLineGraphVO is read by reflection, and the first line of its graph list holds the
		// coordinates.
		Field vo = LineGraphView.class.getDeclaredField("mLineGraphVO");
		vo.setAccessible(true);
		return ((LineGraphVO) vo.get(graphs.getChildAt(0))).getArrGraph().get(0).getCoordinateArr();
	}
}
