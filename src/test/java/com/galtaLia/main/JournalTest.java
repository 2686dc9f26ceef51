/*
 * Tests the journal, opened through the dashboard "+" menu, with entries seeded straight into the
 * DatabaseHandler table by entry, which returns the new row's id. The tests cover the list faces
 * and case-insensitive search, and a rotation with search text. They also cover writing with
 * camera and gallery photos, editing in place, delete buttons in edit mode and the full-screen
 * photo pager. The rest check calendar counts with the cached daily quote offline, the header
 * buttons, and the table's add, update and delete.
 */
package com.galtaLia.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalor.database.DatabaseHandler;
import com.galtaLia.objModel.JournalBean;
import com.galtaLia.util.AppConstants;
import com.galtaLia.util.CacheUtils;
import com.galtaLia.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import host.AppDriver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The journal, opened from the dashboard's "+" menu: list, search, write, edit, delete, photos, summary, header. */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private DatabaseHandler db;

	@Before
	public void registeredUser() {
		app = new AppDriver();
		app.startServer();
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "1");
		// One handler is used for the whole test; entries written through it are what the screens
		// read.
		db = new DatabaseHandler(context);
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void listShowsEntriesWithTheirFaceAndSearchFiltersThem() {
		openJournal();
		assertTrue(app.screen(), app.screen().contains("No journal entries yet."));
		app.back();
		// The entries are seeded after the empty check, and the list is reopened so it loads them.
		// Happiness 4 gives the sad face and 5 the smiley.
		entry("Soup at lunch", 3, 4, "");
		entry("Walked to the PARK", 6, 5, "");
		app.tap("+");
		app.tap("home_journal");
		assertFalse(app.screen(), app.screen().contains("No journal entries yet."));
		assertEquals(R.drawable.journal_first_sad, face(0));
		assertEquals(R.drawable.journal_first_smiley, face(1));

		// "park" matches "PARK", so search ignores case; clearing it restores both rows, and
		// tapping the filtered row opens that entry.
		app.type("journal_first_editText", "park");
		assertEquals(1, rows().getCount());
		app.type("journal_first_editText", "");
		assertEquals(2, rows().getCount());
		app.type("journal_first_editText", "park");
		app.tap("Walked to the PARK");
		assertTrue(app.screen(), app.screen().contains("[jornal_second_text_area: Walked to the PARK]"));
	}

	@Test
	public void aRotationWithSearchTextStillShowsTheJournal() {
		entry("Walked to the park", 6, 5, "");
		openJournal();
		app.type("journal_first_editText", "park");
		// recreate rebuilds the activity while search text is set, and the entry must still be
		// shown afterwards.
		app.current().recreate();
		app.settle();
		assertTrue(app.screen(), app.screen().contains("Walked to the park"));
	}

	@Test
	public void plusWritesAnEntryWithPhotosFromCameraAndGallery() {
		openJournal();
		app.tap("Add");
		app.type("jornal_second_text_area", "Felt full after soup");
		// Seek bars are set by typing their value through the driver.
		app.type("seekbar_hunger", "3");
		app.type("seekbar_happiness", "7");
		app.tap("Add photo");
		app.tap("Camera");
		app.tap("Add photo");
		app.tap("Gallery");
		// Two photos, one from each source, are counted before saving.
		assertTrue(app.screen(), app.screen().contains("2 photos"));
		app.tap("Save");

		assertTrue(app.screen(), app.screen().contains("Felt full after soup"));
		JournalBean saved = db.getJournalData().get(0);
		assertEquals("3", saved.getHungerCount());
		assertEquals("7", saved.getHappyCount());
		// The image field holds comma-separated paths: the camera photo exists as a file, and the
		// gallery photo sits in the public Pictures folder.
		String[] photos = saved.getImage().split(",");
		assertTrue(saved.getImage(), new File(photos[0]).exists());
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), new File(photos[1]).getParentFile());
		// The next new entry opens with the happiness just saved, 7.
		app.tap("Add");
		assertTrue(app.screen(), app.screen().contains("[seekbar_happiness: 7]"));
	}

	@Test
	public void aTappedEntryIsEditedInPlace() {
		// The returned id reads back the same row, and a count of one afterwards shows the save
		// updated rather than added.
		String id = entry("Soup at lunch", 3, 4, "");
		openJournal();
		app.tap("Soup at lunch");
		assertTrue(app.screen(), app.screen().contains("[seekbar_hunger: 3]"));
		app.type("jornal_second_text_area", "Soup and crackers");
		app.type("seekbar_happiness", "8");
		app.tap("Save");

		assertTrue(app.screen(), app.screen().contains("Soup and crackers"));
		assertEquals(1, db.getJournalData().size());
		assertEquals("Soup and crackers", db.getJournalDataWithID(id).getMessage());
		assertEquals("8", db.getJournalDataWithID(id).getHappyCount());
		// Happiness 8 turns the face to the smiley.
		assertEquals(R.drawable.journal_first_smiley, face(0));
	}

	@Test
	public void editShowsDeleteButtonsAndADeleteRemovesTheEntry() {
		entry("Soup at lunch", 3, 4, "");
		entry("Walked to the park", 6, 5, "");
		openJournal();
		assertFalse(app.screen().contains("[Delete]"));
		// Delete buttons appear only after Edit, and the first one removes "Soup at lunch".
		app.tap("Edit");
		app.tap("Delete");
		assertFalse(app.screen(), app.screen().contains("Soup at lunch"));
		assertEquals(1, db.getJournalData().size());
		assertEquals("Walked to the park", db.getJournalData().get(0).getMessage());
	}

	@Test
	public void anEntrysPhotosOpenFullScreen() {
		// Paths are stored comma-separated; the full-screen view receives them split as the
		// "images_list" extra and pages one per path.
		entry("Soup at lunch", 3, 4, "/sdcard/a.jpg,/sdcard/b.jpg");
		openJournal();
		app.tap("Soup at lunch");
		app.tap("Photos");
		assertTrue(app.current() instanceof JournalFullImageView);
		assertArrayEquals(new String[] { "/sdcard/a.jpg", "/sdcard/b.jpg" },
				app.current().getIntent().getStringArrayExtra("images_list"));
		assertEquals(2, ((ViewPager) app.current().findViewById(R.id.journalview_pager)).getAdapter().getCount());
	}

	@Test
	public void calendarShowsTheCountsAndTheDailyQuoteAlsoOffline() {
		// Hunger is fixed. Happiness 4 counts as sad while 5 and 9 count as happy, which gives
		// three notes, two happy and one sad.
		entry("a", 1, 4, "");
		entry("b", 1, 5, "");
		entry("c", 1, 9, "");
		openJournal();
		app.tap("Calendar");
		assertEquals("3", text(R.id.TotalDaysWriteNotes));
		assertEquals("2", text(R.id.HappyFacesCount));
		assertEquals("1", text(R.id.SadFacesCount));
		String quote = text(R.id.journal_quote_text);
		assertTrue(quote, quote.length() > 0 && CacheUtils.getQuoteData(context).contains(quote));

		// A request that fails keeps the cached quote for the offline visit below.
		AppConstants.BASE_URL += "gone/";
		app.tap("Back");
		app.tap("Calendar");
		assertEquals(quote, text(R.id.journal_quote_text));
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.tap("Back");
		// All entries are deleted while offline to show that the counts are read again on each
		// visit, while the quote still comes from the cache without a dialog.
		for (JournalBean bean : db.getJournalData()) {
			db.deleteJournalData(bean.getId());
		}
		app.tap("Calendar");
		assertEquals("0", text(R.id.TotalDaysWriteNotes));
		assertEquals(quote, text(R.id.journal_quote_text));
		assertNull(app.dialog());
	}

	@Test
	public void headerButtonsOpenSettingsCallGoHomeAndBack() {
		openJournal();
		app.tap("Settings");
		assertTrue(app.current() instanceof SettingActivity);
		// Opening settings writes a database backup to external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "BACK_UP_DB.db").exists());
		app.back();
		app.tap("Call");
		assertTrue(app.screen(), app.screen().contains("555-555-0100"));
		((AlertDialog) app.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(app.current()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-555-0100", call.getDataString());
		app.tap("Home");
		assertTrue(app.current() instanceof DashboardActivity);

		app.tap("+");
		app.tap("home_journal");
		app.tap("Add");
		// Back from the writing screen returns to the list, where the Calendar button shows, and a
		// second Back goes to the dashboard.
		app.tap("Back");
		assertTrue(app.screen(), app.screen().contains("[Calendar]"));
		app.tap("Back");
		assertTrue(app.current() instanceof DashboardActivity);
	}

	@Test
	public void journalTableAddsUpdatesAndDeletes() {
		String first = entry("Soup", 3, 4, "");
		String second = entry("Stew", 2, 6, "/sdcard/a.jpg");
		// Each insert returns its own id.
		assertFalse(first.equals(second));
		JournalBean bean = db.getJournalDataWithID(second);
		assertEquals("/sdcard/a.jpg", bean.getImage());
		bean.setMessage("Chili");
		db.updateJournalData(bean);
		assertEquals("Chili", db.getJournalDataWithID(second).getMessage());
		assertEquals("Soup", db.getJournalDataWithID(first).getMessage());
		db.deleteJournalData(first);
		assertEquals(1, db.getJournalData().size());
		// Looking up a deleted id still returns a bean, but with a null id.
		assertNull(db.getJournalDataWithID(first).getId());
	}

	private void openJournal() {
		app.launch();
		app.tap("+");
		app.tap("Ok");
		app.tap("home_journal");
		assertTrue(app.current() instanceof JournalActivity);
	}

	/**
	 * All entries share one display date string, and the id returned by insertJournalData is
	 * passed back for later lookups.
	 */
	private String entry(String message, int hunger, int happy, String images) {
		JournalBean bean = new JournalBean();
		bean.setMessage(message);
		bean.setHungerCount("" + hunger);
		bean.setHappyCount("" + happy);
		bean.setDate("Dec 1, 2026 (Tue)");
		bean.setImage(images);
		return db.insertJournalData(bean);
	}

	private ListView rows() {
		return (ListView) app.current().findViewById(R.id.jornal_first_listView);
	}

	private int face(int position) {
		View row = rows().getAdapter().getView(position, null, rows());
		// Reads, through the drawable shadow, the resource that the row's face background was
		// built from.
		return shadowOf(row.findViewById(R.id.jornal_smile_iamgeView).getBackground()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}
}
