/*
 * Drives the dashboard's content screens through AppDriver, whose ClinicServer answers the app's
 * web calls and records each call with its parameters. Tests tap by visible text or view id name,
 * read the whole screen as text, and check what is shown together with which calls reached the
 * server. Screens that no dashboard row opens are started directly with intents through open. One
 * test points AppConstants.BASE_URL at a path the server does not serve, so cached content and
 * error messages can be checked. The optional image host answers slowly to show that a late
 * picture still reaches its view.
 */
package com.galtaLia.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.VideoView;

import com.galtaLia.util.AppConstants;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import clinicserver.ClinicServer;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard's content screens: seminar, web forum, post-op overview, stories, messages, and the pages no row opens. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
	/**
	 * The application context that the preference and cache helpers write to, which is the same
	 * application the screens read from.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private ClinicServer server;
	/**
	 * Set only by lateImageHost, which is why stopServer checks it for null.
	 */
	private HttpServer imageHost;

	@Before
	public void registeredUserOnTheDashboard() {
		app = new AppDriver();
		server = app.startServer();
		// License status, user id and email are stored before launch, so the dashboard opens for a
		// registered user and the server calls can be checked for user id 1.
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
		PreferenceUtils.setUserEmail(context, "demo.patient@example.com");
		app.launch();
	}

	@After
	public void stopServer() {
		app.stopServer();
		if (imageHost != null) {
			// A delay of 0 stops the host at once, without waiting for open exchanges to finish.
			imageHost.stop(0);
		}
	}

	@Test
	public void seminarPageThenTheVideoWhichMustBeWatchedToTheEndBeforeThePaperworkIsSent() {
		app.tap("Info Seminar");
		// The first button is expected to open the registration page, whose address appears in the
		// screen text with no dialog on top.
		app.tap("onlineseminar_btn1");
		assertTrue(app.current() instanceof OnLineSeminar);
		assertTrue(app.screen(), app.screen().contains("seminarregistration.asp") && app.dialog() == null);
		app.back();

		app.tap("onlineseminar_btn2");
		assertTrue(app.current() instanceof OnLineSeminar1);
		// Waits past the loading dialog's ten seconds, so the icons below reach the video screen
		// itself.
		app.waitSeconds(10.5);
		// Each of the three icons is refused with the same message while the video is unfinished,
		// and Ok closes the message without leaving the screen.
		for (String icon : new String[] { "Back", "Home", "Settings" }) {
			app.tap(icon);
			assertTrue(icon + "\n" + app.screen(), app.screen().contains("You must complete the video in its entirety"));
			app.tap("Ok");
		}
		assertTrue(app.current() instanceof OnLineSeminar1);
		// With the 10.5 seconds already waited, the total becomes VIDEO_MS/1000 + 1.5 seconds, so
		// the video has ended and the paperwork question is showing.
		app.waitSeconds(AppDriver.VIDEO_MS / 1000.0 - 9);
		assertTrue(app.screen(), app.screen().contains("Can we email you our new patient paperwork?"));
		app.tap("Yes");
		assertTrue(app.screen(), app.screen().contains("Thank You"));
		// The email request carries the user id stored in the preferences before launch.
		assertEquals("1", server.calls("seminarEmail_galtalia").get(0).get("user_id"));
		app.tap("Done");
		assertTrue(app.current() instanceof DashboardActivity);
		assertTrue(app.dialog() == null);
	}

	@Test
	public void noToThePaperworkReturnsToTheDashboardAtOnce() {
		app.tap("Info Seminar");
		app.tap("onlineseminar_btn2");
		// The screen gone within the loading dialog's ten seconds takes the dialog along.
		Dialog loading = app.dialog();
		// The screen is finished while its loading dialog is still up; settle lets its lifecycle
		// run down before the dialog is checked.
		app.current().finish();
		app.settle();
		assertFalse(loading.isShowing());
		app.tap("onlineseminar_btn2");
		VideoView video = (VideoView) app.current().findViewById(R.id.onlineseminar_videoView);
		// Calls the video's completion listener directly instead of waiting out the whole video,
		// which brings up the paperwork question.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		app.tap("No");
		assertTrue(app.current() instanceof DashboardActivity);
		// Answering No must not send the email request.
		assertTrue(server.calls("seminarEmail_galtalia").isEmpty());
	}

	@Test
	public void webForumSendsTheJoinRequestForTheUsersEmailOrOpensTheForum() {
		app.tap("Web Forum");
		assertTrue(app.current() instanceof SupportGroupFbFalse);
		app.tap("Join The Group");
		// The email field starts filled with the email stored in the preferences.
		assertTrue(app.screen(), app.screen().contains("[support_group_emial_edt: demo.patient@example.com]"));
		// An address with nothing after the @ fails validation, so no join request reaches the
		// server.
		app.type("support_group_emial_edt", "demo.patient@");
		app.tap("Submit");
		assertTrue(app.screen(), app.screen().contains("Please enter valid email id"));
		app.tap("Ok");
		assertTrue(server.calls("supportGroupForAddloin").isEmpty());

		app.type("support_group_emial_edt", "demo.patient@example.com");
		app.tap("Submit");
		assertTrue(app.screen(), app.screen().contains("Thank you. You will receive an email to join our group."));
		assertEquals("demo.patient@example.com", server.calls("supportGroupForAddloin").get(0).get("email"));
		app.tap("Ok");
		assertTrue(app.current() instanceof SupportGroupFbFalse);

		app.tap("I'm Already A Member");
		assertTrue(app.current() instanceof SupportGroupFb);
		// The member screen shows the forum's address in its text.
		assertTrue(app.screen(), app.screen().contains("http://forum.riverbend.example/"));
	}

	@Test
	public void postOpOverviewListThenOneStageWithItsPicture() throws Exception {
		app.tap("Post-Op Overview");
		assertTrue(app.screen(), app.screen().contains("Stage 3: Soft Foods"));
		// The picture comes late, as on a loaded machine; the screen is read once it has come.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		lateImageHost();
		app.tap("Stage 1: Clear Liquids");
		assertTrue(app.current() instanceof PreOpDietDetails);
		assertTrue(app.screen(), app.screen().contains("Stage 1: Clear Liquids\n  Water, broth and sugar-free drinks in small sips."));
		// A drawable in the image view shows that the picture arrived after its one-second delay
		// and was still set on the screen.
		assertNotNull(((ImageView) app.current().findViewById(R.id.pre_opdiet__details_page_imageView)).getDrawable());
		app.back();
		app.tap("Stage 2: Full Liquids");
		// The second stage's image view is hidden rather than left empty.
		assertEquals(View.GONE, app.current().findViewById(R.id.pre_opdiet__details_page_imageView).getVisibility());
	}

	/** The image host for the rest of the test: it hands on the clinic server's pictures a second late. */
	private void lateImageHost() throws Exception {
		// Port 0 lets the system pick a free loopback port, and a backlog of 0 takes the default.
		// The field keeps the host so stopServer can stop it.
		HttpServer host = imageHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host.createContext("/", exchange -> {
			try {
				// Every request is held for one second before it is answered.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the request is still answered.
				Thread.currentThread().interrupt();
			}
			// Fetches the same path from the clinic server directly, so the bytes sent back are
			// the clinic server's own.
			InputStream in = new URL("http://127.0.0.1:" + server.port() + exchange.getRequestURI().getPath()).openStream();
			ByteArrayOutputStream picture = new ByteArrayOutputStream();
			// Reads byte by byte to the end of the stream; the whole picture is buffered so its
			// exact length can go in the header.
			for (int b; (b = in.read()) != -1;) {
				picture.write(b);
			}
			exchange.sendResponseHeaders(200, picture.size());
			exchange.getResponseBody().write(picture.toByteArray());
			exchange.close();
		});
		host.start();
		// The chosen port is known only once the host exists, so the system property is set last.
		System.setProperty("http.proxyPort", String.valueOf(host.getAddress().getPort()));
	}

	@Test
	public void patientStoryShowsTheBeforeAndAfterPicturesFullScreenUntilClosed() {
		app.tap("Patient Stories");
		app.tap("Dana's Story");
		assertTrue(app.current() instanceof BeforeAfterSection);
		assertTrue(app.screen(), app.screen().contains("Dana plays with her grandchildren"));
		// Tapping the picture opens it full screen, with the file name passed in the "image"
		// extra.
		app.tap("row_myjourneyImageView");
		assertTrue(app.current() instanceof BeforeAfterFullImage);
		assertEquals("dana_before.png", app.current().getIntent().getStringExtra("image"));
		app.tap("Close");
		assertTrue(app.current() instanceof BeforeAfterSection);
		Gallery gallery = (Gallery) app.current().findViewById(R.id.before_after_galleryview);
		assertEquals(2, gallery.getCount());
		// Clicking the gallery's second item, at position 1, opens the after picture in the same
		// full-screen view.
		gallery.performItemClick(gallery.getChildAt(1), 1, 1);
		app.settle();
		assertEquals("dana_after.png", app.current().getIntent().getStringExtra("image"));

		// As after the process was killed in the background: the story opens with no list in memory.
		app.tap("Close");
		app.back();
		// Clearing the static list stands for memory lost with the process, so the story opened
		// with position extra 1 must load its own content again.
		BeforeAfterPatientList.GetResponceArray = null;
		open(BeforeAfterSection.class, "position", "1");
		assertTrue(app.screen(), app.screen().contains("Dana plays with her grandchildren"));
	}

	@Test
	public void aFailingServerLeavesTheListsAndTheChecklistAsTheyWereAndTheSeminarSaysSo() {
		app.tap("Post-Op Overview");
		app.back();
		app.tap("Patient Stories");
		app.back();
		// Visiting each list and the checklist while the server still answers fills their caches
		// before the failure.
		open(RecipesPage.class);
		open(DischargePaperCheck.class, "menu_id", "19", "title", "Discharge Checklist", "picture", "");
		// The checklist text is kept so the screen after the failed tap can be compared with it
		// exactly.
		String checklist = app.screen();
		// From here every call to the clinic's web services fails.
		AppConstants.BASE_URL = server.baseUrl() + "gone/";

		// With every call failing, tapping the check must leave the screen exactly as it was, so
		// the box is not shown as ticked.
		app.tap("discharge_imageview");
		assertEquals(checklist, app.screen());
		app.back();
		app.back();
		app.tap("Post-Op Overview");
		// Each list still shows what it loaded before the server calls began to fail.
		assertTrue(app.screen(), app.screen().contains("Stage 3: Soft Foods"));
		app.back();
		app.tap("Patient Stories");
		assertTrue(app.screen(), app.screen().contains("Dana's Story"));
		app.back();
		open(RecipesPage.class);
		assertTrue(app.screen(), app.screen().contains("Berry Protein Shake"));
		app.back();

		app.tap("Info Seminar");
		app.tap("onlineseminar_btn2");
		VideoView video = (VideoView) app.current().findViewById(R.id.onlineseminar_videoView);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		app.tap("Yes");
		// The failed email request is reported in a message instead of the thank-you.
		assertTrue(app.screen(), app.screen().contains("The paperwork could not be requested."));
	}

	@Test
	public void messagesListTheClinicsTextsAndDates() {
		app.tap("Messages");
		// Each message and its date are expected on indented lines of their own, in the server's
		// order.
		assertTrue(app.screen(), app.screen().contains("Support group meets Thursday at 6 pm.\n  03-04-2025\n  Remember your vitamins today!"));
		assertEquals("1", server.calls("push_messages").get(0).get("user_id"));
	}

	@Test
	public void listsThatNoMenuRowOpensLeadToTheirDetails() {
		// The recipes cached before the clinic added one: the refresh shows them all.
		CacheUtils.setRecipeData(context, "{\"response\":{\"recipes\":[{\"name\":\"Lemon Chicken Broth\"}]}}");
		// The cached list lacks the shake recipe, so finding it proves the refresh replaced the
		// cache.
		open(RecipesPage.class);
		app.tap("Berry Protein Shake");
		assertTrue(app.current() instanceof RecipesDetails);
		assertTrue(app.screen(), app.screen().contains("Blend unsweetened milk"));

		open(DischargePaperCheckNew.class);
		app.tap("When to Call Us");
		assertTrue(app.current() instanceof DischargePaperDetails);
		assertTrue(app.screen(), app.screen().contains("When to Call Us") && app.screen().contains("Call 555-0100 for fever"));

		// The screen text marks a checkbox by its id name in brackets; the unticked box shows as
		// intro_check.
		open(DischargePaperCheck.class, "menu_id", "19", "title", "Discharge Checklist", "picture", "");
		assertTrue(app.screen(), app.screen().contains("Discharge Checklist") && app.screen().contains("[intro_check]\n  I have my medication list."));
		// Ticking sends check "1" to the server, and the marker then changes to intro_checked.
		app.tap("intro_check");
		assertEquals("1", server.calls("discharge_content_check").get(0).get("check"));
		assertTrue(app.screen(), app.screen().contains("[intro_checked]\n  I have my medication list."));
	}

	@Test
	public void pagesThatNoMenuRowOpensShowWhatTheyAreGiven() {
		// Each page shows the title and content it is given, with the content on the next indented
		// line.
		open(PreOpDiet.class, "title", "Before Surgery", "content", "Two weeks of shakes.", "picture", "shake.png");
		assertTrue(app.screen(), app.screen().contains("Before Surgery\n  Two weeks of shakes."));
		// Without a picture extra the checklist still opens and shows its title.
		open(DischargePaperCheck.class, "menu_id", "19", "title", "Discharge Checklist");
		assertTrue(app.screen(), app.screen().contains("Discharge Checklist"));
		open(DischargePaperwork.class, "title", "Your Papers", "content", "Bring them along.", "picture", "papers.png");
		assertTrue(app.screen(), app.screen().contains("Your Papers\n  Bring them along."));
		open(FaqPage.class, "url", "http://faq.riverbend.example/");
		assertTrue(app.screen(), app.screen().contains("http://faq.riverbend.example/"));
		open(FaqDetails.class, "question", "Can I drink coffee?", "answer", "After six weeks.");
		assertTrue(app.screen(), app.screen().contains("Can I drink coffee?\n  After six weeks."));
		open(VitaminsSupplements.class, "Victaminsurl", "http://vitamins.riverbend.example/");
		assertTrue(app.screen(), app.screen().contains("http://vitamins.riverbend.example/"));
		// The HTML content is shown as plain text with its tags removed.
		open(VitaminsAndSupplementsFalse.class, "title", "Multivitamin", "content", "<p>Twice a day.</p>", "picture", "");
		assertTrue(app.screen(), app.screen().contains("Multivitamin\n  Twice a day."));

		open(NoConnectivityPopUp.class);
		assertTrue(app.screen(), app.screen().contains("This application require a working internet connection."));

		// The settings icon in SecondBase opens the settings screen, and its Back returns to the
		// screen started before it.
		open(SecondBase.class);
		app.tap("Settings");
		assertTrue(app.current() instanceof SettingActivity);
		app.back();
		app.tap("Back");
		assertTrue(app.current() instanceof NoConnectivityPopUp);
	}

	@Test
	public void aLoadingDialogOnATimerClosesWithItsScreen() {
		// Both screens are built directly with Robolectric rather than through the driver; AboutUs
		// is given the url extra it reads.
		ActivityController<?>[] screens = { Robolectric.buildActivity(TermAndConditionPage.class),
				Robolectric.buildActivity(AboutUs.class, new Intent().putExtra("url", "http://about.riverbend.example/")) };
		for (ActivityController<?> screen : screens) {
			// setup runs the screen from creation to resume, so the latest dialog after it is that
			// screen's loading dialog.
			screen.setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			// Taking the screen down to destroy must dismiss the dialog. The class name tells
			// which screen failed.
			screen.pause().stop().destroy();
			assertFalse(screen.get().getClass().getSimpleName(), loading.isShowing());
		}
	}

	/** Starts a screen from the current one, as the code that would lead there does. */
	private void open(Class<?> screen, String... extras) {
		Intent intent = new Intent(app.current(), screen);
		// Extras are read as key and value pairs, so the arguments must come in pairs.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		app.current().startActivity(intent);
		// settle lets the new screen come up before current() is checked.
		app.settle();
		// Fails with the screen text shown when a different screen is on top.
		assertTrue(app.screen(), screen.isInstance(app.current()));
	}
}
