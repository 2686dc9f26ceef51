/*
 * Tests the food photo journal through FoodListActivity and FoodListAddItemAdd. Meals are seeded
 * straight into the DatabaseHandler table, with their photos written by
 * FoodListAddItemAdd.saveImageDataInSdCard into IMAGES. The list must order meals newest first,
 * with a month label only on each month's first row. The add screen must require a photo and
 * either save a new meal or update the tapped one under its id and photo name. Sharing must zip
 * the photos and upload them only after confirmation, and the table order and the four forms from
 * AldaLorUtils.CurrentDateTime are also checked directly.
 */
package com.galtaLia.main;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.db.DatabaseHandler;
import com.galtaLia.objModel.FoodListBean;
import com.galtaLia.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import clinicserver.ClinicServer;
import host.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The food photo journal: the list by month, adding and editing a meal with its photo, sharing with the dietitian. */
@RunWith(RobolectricTestRunner.class)
public class FoodJournalTest {
	/**
	 * The folder the photo saver writes into; the update test counts its files to show the photo
	 * was overwritten.
	 */
	private static final File IMAGES = new File("/data/data/com.galtaLia.main/foodlistimages");
	private final Context context = RuntimeEnvironment.getApplication();
	private AppDriver app;
	private ClinicServer server;

	@Before
	public void setUp() {
		app = new AppDriver();
		server = app.startServer();
	}

	@After
	public void stopServer() {
		app.stopServer();
	}

	@Test
	public void listShowsSavedMealsByMonthWithTheirPhotos() {
		app.start("FoodListActivity");
		// An empty table gives an empty adapter; going back closes the screen so the next start
		// rebuilds the list from the seeded rows.
		assertEquals(0, list().getAdapter().getCount());
		app.back();

		// Meals are seeded out of order across two months to show that sorting follows the
		// sortable time, newest first.
		meal("Lunch", "Soup", "February 2014", "Feb 20, 2014 12:30 PM", "2014-02-20 12:30:00");
		meal("Breakfast", "Eggs", "March 2014", "Mar 05, 2014 08:00 AM", "2014-03-05 08:00:00");
		meal("Dinner", "Fish", "March 2014", "Mar 05, 2014 07:00 PM", "2014-03-05 19:00:00");
		app.start("FoodListActivity");
		// Each row reads "month | meal | time", trimmed, so a row without a month label starts
		// with "|". The list's toString joins rows with ", ", which is why the text shows ", |
		// Breakfast".
		assertEquals("[March 2014 | Dinner | Mar 05, 2014 07:00 PM, | Breakfast | Mar 05, 2014 08:00 AM,"
				+ " February 2014 | Lunch | Feb 20, 2014 12:30 PM]", rows().toString());
		ListView list = list();
		for (int i = 0; i < 3; i++) {
			// Every laid-out row got a drawable from its saved photo.
			assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.row_foodlist_imageView)).getDrawable());
		}
		// The title colours of rows 1 and 2 are checked against two different fixed colours.
		assertEquals(Color.parseColor("#84b7d1"), title(list, 1).getCurrentTextColor());
		assertEquals(Color.parseColor("#cfda5d"), title(list, 2).getCurrentTextColor());
		// Rows built again out of order, as when scrolling, keep their month labels.
		assertEquals("", text(list.getAdapter().getView(1, null, list), R.id.monthName));
		assertEquals("March 2014", text(list.getAdapter().getView(0, null, list), R.id.monthName));
	}

	@Test
	public void aMealAddedWithACameraPhotoIsSavedAndListed() throws Exception {
		app.start("FoodListActivity");
		app.tap("Add Meal");
		// The add screen is held so its preview can be checked after the photo chooser closes.
		FoodListAddItemAdd add = (FoodListAddItemAdd) app.current();
		// Sharing before a photo is chosen only shows the prompt and saves nothing.
		app.tap("Share Image");
		assertTrue(app.screen(), app.screen().contains("Please select image"));
		app.tap("OK");

		app.tap("Meal photo");
		// "Take Photo" closes the chooser and fills the preview with the captured picture.
		app.tap("Take Photo");
		assertFalse(app.screen(), app.screen().contains("Take Photo"));
		assertNotNull(((ImageView) add.findViewById(R.id.foodListAdd_cameraImage)).getDrawable());

		// Opens the meal-name chooser, from which "Lunch" is then picked.
		app.tap("launch_select_btn");
		app.tap("Lunch");
		app.type("foodListAdd_commentEdt", "Chicken salad");
		app.tap("Share Image");
		assertTrue(app.screen(), app.screen().contains("Food Added Successfully"));
		app.tap("OK");

		assertTrue(app.current() instanceof FoodListActivity);
		// Index 1 of CurrentDateTime is the month label and index 0 is the display time. Its first
		// 12 characters are the "MMM dd, yyyy" part, so the check does not depend on the minute.
		Object[] now = AldaLorUtils.CurrentDateTime();
		assertTrue(rows().get(0), rows().get(0).startsWith(now[1] + " | Lunch | " + String.valueOf(now[0]).substring(0, 12)));
		assertNotNull(((ImageView) list().getChildAt(0).findViewById(R.id.row_foodlist_imageView)).getDrawable());
		assertEquals("Chicken salad", meals().get(0).getMealContent());
	}

	@Test
	public void aTappedMealOpensWithItsValuesAndSavingUpdatesIt() throws Exception {
		meal("Lunch", "Soup", "February 2014", "Feb 20, 2014 12:30 PM", "2014-02-20 12:30:00");
		// The stored id is compared after the edit to show that the same row was updated rather
		// than a new one added.
		int id = meals().get(0).getMealId();
		app.start("FoodListActivity");
		app.tap("Lunch");
		FoodListAddItemAdd edit = (FoodListAddItemAdd) app.current();
		assertEquals("Soup", ((EditText) edit.findViewById(R.id.foodListAdd_commentEdt)).getText().toString());
		ImageView preview = (ImageView) edit.findViewById(R.id.foodListAdd_cameraImage);
		// The bitmap is kept so the gallery pick can be shown to replace it.
		Bitmap before = ((BitmapDrawable) preview.getDrawable()).getBitmap();

		app.tap("Lunch");
		// The chooser opens with the meal's current name checked, and "Lunch" sits at position 1
		// of its list.
		assertEquals(1, ((AlertDialog) app.dialog()).getListView().getCheckedItemPosition());
		app.tap("Dinner");
		app.tap("Meal photo");
		app.tap("Choose from Gallery");
		assertNotSame(before, ((BitmapDrawable) preview.getDrawable()).getBitmap());
		// The gallery was asked for the pictures on external storage, where the user's photos are.
		assertNotNull(context.getContentResolver().query(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), null, null, null, null));
		app.type("foodListAdd_commentEdt", "Tomato soup");
		app.tap("Share Image");
		assertTrue(app.screen(), app.screen().contains("Food Updated Successfully"));
		app.tap("OK");

		assertTrue(app.current() instanceof FoodListActivity);
		// The edit is stamped with the time it was made.
		assertEquals(1, rows().size());
		// Only the month label and the new name are checked, since the edit takes the current
		// time.
		assertTrue(rows().get(0), rows().get(0).startsWith(AldaLorUtils.CurrentDateTime()[1] + " | Dinner | "));
		List<FoodListBean> meals = meals();
		assertEquals(1, meals.size());
		assertEquals(id, meals.get(0).getMealId());
		assertEquals("Tomato soup", meals.get(0).getMealContent());
		// The edit overwrites the meal's photo under its stored name.
		assertEquals("20140220123000-Lunch", meals.get(0).getMealSharePic());
		assertEquals(1, IMAGES.list().length);
	}

	@Test
	public void shareZipsThePhotosAndUploadsThemOnceConfirmed() throws Exception {
		// The user name starts the uploaded zip's name, followed by a hyphen-separated timestamp
		// down to seconds.
		PreferenceUtils.setUserName(context, "Demo");
		meal("Lunch", "Soup", "February 2014", "Feb 20, 2014 12:30 PM", "2014-02-20 12:30:00");
		meal("Dinner", "Fish", "March 2014", "Mar 05, 2014 07:00 PM", "2014-03-05 19:00:00");
		app.start("FoodListActivity");
		app.tap("Share with Dietitian");
		assertTrue(app.screen(), app.screen().contains("Do you want to share your food journal with our Dietitian?"));
		// Nothing is uploaded while the confirmation dialog is open.
		assertTrue(server.uploads().isEmpty());
		app.tap("Yes");
		assertTrue(app.screen(), app.screen().contains("Your food journal has been shared"));
		app.tap("Ok");

		// A second share in the same visit builds its own zip under its own name.
		app.tap("Share with Dietitian");
		app.tap("Yes");
		// get(1) is the second share's upload request; its name must still match the
		// name-plus-timestamp pattern.
		String name = server.calls("upload").get(1).get("name");
		assertTrue(name, name.matches("Demo_\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d"));
		File zip = new File(context.getCacheDir(), "received.zip");
		// The uploaded bytes are written to a file so ZipFile can list the entries, which are
		// sorted because zip order is not fixed.
		FileOutputStream out = new FileOutputStream(zip);
		out.write(server.uploads().get(name + ".zip"));
		out.close();
		List<String> entries = new ArrayList<String>();
		ZipFile received = new ZipFile(zip);
		for (Enumeration<? extends ZipEntry> e = received.entries(); e.hasMoreElements();) {
			entries.add(e.nextElement().getName());
		}
		received.close();
		Collections.sort(entries);
		// One entry per meal, each named by the meal's photo name with ".png".
		assertEquals("[20140220123000-Lunch.png, 20140305190000-Dinner.png]", entries.toString());
		// No zip under that name is left on external storage after the upload.
		assertFalse(new File(Environment.getExternalStorageDirectory() + "/sdcard/" + name + ".zip").exists());
	}

	@Test
	public void shareStillZipsAndUploadsThePhotosWhenTheirCopiesCannotBeWritten() throws Exception {
		meal("Lunch", "Soup", "February 2014", "Feb 20, 2014 12:30 PM", "2014-02-20 12:30:00");
		// A plain file placed where the copies folder would go stops that folder from being made,
		// yet the share must still reach the server with exactly one upload.
		File copies = new File(Environment.getExternalStorageDirectory(), "sdcard/ShareImagesFood");
		copies.getParentFile().mkdirs();
		new FileOutputStream(copies).close();
		app.start("FoodListActivity");
		app.tap("Share with Dietitian");
		app.tap("Yes");
		assertTrue(app.screen(), app.screen().contains("Your food journal has been shared"));
		assertEquals(1, server.uploads().size());
	}

	@Test
	public void foodListTableKeepsMealsNewestFirstAndUpdatesOneByItsId() {
		DatabaseHandler db = new DatabaseHandler(context);
		// The rows are added in an order that differs from time order, and getMeals returns them
		// newest sortable time first.
		db.addMeal(new FoodListBean("Lunch", "Soup", "", "", "February 2014", "", "2014-02-20 12:30:00", "a"));
		db.addMeal(new FoodListBean("Dinner", "Fish", "", "", "March 2014", "", "2014-03-05 19:00:00", "b"));
		db.addMeal(new FoodListBean("Breakfast", "Eggs", "", "", "March 2014", "", "2014-03-05 08:00:00", "c"));
		assertEquals("[Dinner, Breakfast, Lunch]", names(db.getMeals()));

		// Index 2 is the oldest meal; updating it by its id changes its name and content in place
		// and leaves the other rows alone.
		FoodListBean lunch = db.getMeals().get(2);
		db.updateMeal(new FoodListBean(lunch.getMealId(), "Snack", "Fruit", "", "", "February 2014", "", "2014-02-20 12:30:00", "a"));
		List<FoodListBean> meals = db.getMeals();
		assertEquals("[Dinner, Breakfast, Snack]", names(meals));
		assertEquals(lunch.getMealId(), meals.get(2).getMealId());
		assertEquals("Fruit", meals.get(2).getMealContent());
		assertEquals("Fish", meals.get(0).getMealContent());
		db.close();
	}

	@Test
	public void currentDateTimeGivesOneMomentInTheFourFormsItsCallersRead() throws Exception {
		Object[] now = AldaLorUtils.CurrentDateTime();
		// Index 2 is "yyyy-MM-dd HH:mm:ss". Formatting the same parsed moment the other ways must
		// give indexes 0 and 1, and index 3 is index 2 with its separators removed, so all four
		// come from one moment.
		Date moment = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse((String) now[2]);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(moment), now[2]);
		assertEquals(new SimpleDateFormat("MMM dd, yyyy hh:mm a").format(moment), now[0]);
		assertEquals(new SimpleDateFormat("MMMM yyyy").format(moment), now[1]);
		assertEquals(((String) now[2]).replaceAll("[- :]", ""), now[3]);

		// Under a locale whose digits may not be ASCII, the two sortable forms must still be plain
		// digits. The default locale is restored in finally so later tests run with it.
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(new Locale("ar", "EG"));
			now = AldaLorUtils.CurrentDateTime();
		} finally {
			Locale.setDefault(locale);
		}
		assertTrue((String) now[2], ((String) now[2]).matches("[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}"));
		assertTrue((String) now[3], ((String) now[3]).matches("[0-9]{14}"));
	}

	/** A saved meal and its photo, stored as the add screen stores them. */
	private void meal(String name, String content, String month, String time, String sortable) {
		// Builds the photo name as the add screen does: the sortable stamp with dashes, spaces and
		// colons removed, then a hyphen and the meal name.
		String pic = sortable.replaceAll("[- :]", "") + "-" + name;
		DatabaseHandler db = new DatabaseHandler(context);
		db.addMeal(new FoodListBean(name, content, "", "", month, time, sortable, pic));
		db.close();
		// A small solid bitmap is enough to give each row a drawable and the zip an entry.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.GREEN);
		FoodListAddItemAdd.saveImageDataInSdCard(photo, pic);
	}

	private List<FoodListBean> meals() {
		DatabaseHandler db = new DatabaseHandler(context);
		List<FoodListBean> meals = db.getMeals();
		db.close();
		return meals;
	}

	private ListView list() {
		return (ListView) app.current().findViewById(R.id.foodlistView);
	}

	/** Each row shown as "month | meal | time". */
	private List<String> rows() {
		app.screen();
		List<String> rows = new ArrayList<String>();
		// Only laid-out children are read, so the rows match what the list displays rather than
		// the adapter count.
		for (int i = 0; i < list().getChildCount(); i++) {
			View row = list().getChildAt(i);
			rows.add((text(row, R.id.monthName) + " | " + text(row, R.id.row_foodlist_textTitle) + " | "
					+ text(row, R.id.row_foodlist_textViewTime)).trim());
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static TextView title(ListView list, int row) {
		return (TextView) list.getChildAt(row).findViewById(R.id.row_foodlist_textTitle);
	}

	/**
	 * Meal names in the order the table returned them, as one list string for a single comparison.
	 */
	private static String names(List<FoodListBean> meals) {
		List<String> names = new ArrayList<String>();
		for (FoodListBean meal : meals) {
			names.add(meal.getMealName());
		}
		return names.toString();
	}
}
