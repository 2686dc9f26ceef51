/*
 * Parses the server's JSON reply text into lists of rows or beans. Every parser goes through
 * array, which digs out response.<key>, and then rows, which flattens each item into a String[] in
 * a fixed key order. Typed parsers then copy each row into a bean through its setters by index.
 * Save replies go through status instead. getLocalNotificationParse also schedules reminder
 * alarms, using eventStart to turn the date and time text into a Calendar. Nothing is kept between
 * calls, and all helpers are static.
 */
package com.galtaLia.webService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galtaLia.main.AlarmReceiver;

import com.galtaLia.objModel.Calendar_Bean;
import com.galtaLia.objModel.Contact_John_Bean;
import com.galtaLia.objModel.Ditician_Bean;
import com.galtaLia.objModel.Graph_Bean;
import com.galtaLia.objModel.LeaderBoardTodayBean;
import com.galtaLia.objModel.LocalEventBean;
import com.galtaLia.objModel.Map_Bean;
import com.galtaLia.objModel.MyJourney_bean;
import com.galtaLia.objModel.Surgeons_Bean;
import com.galtaLia.objModel.UserBoardTodayBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Turns the server's replies, {"response":{...,"<key>":[{...},...]}}, into what the screens read.
 * Never returns null and never throws: "" or foreign text gives an empty list (the main menu gives
 * one empty String[], since the dashboard reads element 0). Parsers that no screen uses return an
 * empty list.
 */
public class AldaLorParser implements ParseInterface {

	/** The array under key in the reply's "response" object; empty when anything is missing. */
	private static JSONArray array(String reply, String key) {
		// The catch covers text that is not JSON and a missing "response" object, since
		// getJSONObject throws for a missing key.
		try {
			// optJSONArray gives null both when the key is absent and when its value is not an
			// array.
			JSONArray items = new JSONObject(reply).getJSONObject("response").optJSONArray(key);
			return items == null ? new JSONArray() : items;
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	/** One row per array item, holding the item's values for keys in that order ("" if absent). */
	private static ArrayList<String[]> rows(String reply, String key, String... keys) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		JSONArray items = array(reply, key);
		// Items that are not objects are skipped, so the result can be shorter than the array. For
		// example, [{..}, "x", {..}] gives two rows.
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item == null) {
				continue;
			}
			// The row has one slot per requested key, so callers' indexes follow the order of the
			// keys they pass.
			String[] row = new String[keys.length];
			for (int k = 0; k < keys.length; k++) {
				// Non-string values are turned into text, so a number 72.5 becomes "72.5".
				row[k] = item.optString(keys[k], "");
			}
			rows.add(row);
		}
		return rows;
	}

	/** Rows of the dietitian/counselor list, in the bean's setter order. */
	private static ArrayList<Ditician_Bean> diticians(String reply) {
		ArrayList<Ditician_Bean> list = new ArrayList<Ditician_Bean>();
		// Indexes 0 to 10 below follow this key list exactly. Adding or reordering a key means
		// shifting every setter index after it.
		for (String[] row : rows(reply, "list", "image", "first_name", "last_name", "title", "business", "phone_no", "address", "email", "about", "city", "pin")) {
			Ditician_Bean bean = new Ditician_Bean();
			bean.setImage(row[0]);
			bean.setFirst_name(row[1]);
			bean.setLast_name(row[2]);
			bean.setTitle(row[3]);
			bean.setBusiness(row[4]);
			bean.setPhone_no(row[5]);
			bean.setAddress(row[6]);
			bean.setEmail(row[7]);
			bean.setAbout(row[8]);
			bean.setCity(row[9]);
			bean.setPin(row[10]);
			list.add(bean);
		}
		return list;
	}

	/** {name, content, picture} rows: recipes. */
	public ArrayList<String[]> getReceipsModelParse(String response) {
		// Index 0 is name, 1 is content and 2 is picture. The same layout holds for the diet and
		// discharge parsers.
		return rows(response, "recipes", "name", "content", "picture");
	}

	/** {name, content, picture} rows: the post-op diet. */
	public ArrayList<String[]> getPreOpDietModelParse(String response) {
		return rows(response, "diet", "name", "content", "picture");
	}

	/** {id, description, before image, after image, name} rows. */
	public ArrayList<String[]> getBeforeAfterRes(String response) {
		// Ids stay as text. before_image is at index 2 and after_image at index 3.
		return rows(response, "patients", "id", "description", "before_image", "after_image", "name");
	}

	/** {name, content, picture} rows: discharge pages. */
	public ArrayList<String[]> getDischargePaperModelParse(String response) {
		return rows(response, "discharge_papers", "name", "content", "picture");
	}

	/** Same reply shape as the dietitians. */
	public ArrayList<Ditician_Bean> getSocialWorkerModelParse(String response) {
		// Shares diticians, so this reply must also carry its array under "list".
		return diticians(response);
	}

	public ArrayList<Surgeons_Bean> getSurgeonsModelParseSurgeons(String response) {
		return new ArrayList<Surgeons_Bean>();
	}

	/** One row {first name, last name, image, clinic name, designation}. */
	public ArrayList<String[]> getBariatricModelParse(String response) {
		// A list, not one row: every item under "bariatric" becomes a row, and the order here puts
		// image at index 2.
		return rows(response, "bariatric", "first_name", "last_name", "image", "clinic_name", "title");
	}

	public ArrayList<Ditician_Bean> getDiticianModelParse(String response) {
		return diticians(response);
	}

	public ArrayList<Surgeons_Bean> getSurgeonsModelParse(String response) {
		ArrayList<Surgeons_Bean> list = new ArrayList<Surgeons_Bean>();
		// The key order differs from the contact parser. Here image is at index 7 and phone_no at
		// 9.
		for (String[] row : rows(response, "surgeons", "name", "title", "business", "address", "city", "pin", "about", "image", "email", "phone_no")) {
			Surgeons_Bean bean = new Surgeons_Bean();
			bean.setName(row[0]);
			bean.setTitle(row[1]);
			bean.setBusiness(row[2]);
			bean.setAddress(row[3]);
			bean.setCity(row[4]);
			bean.setPin(row[5]);
			bean.setAbout(row[6]);
			bean.setImage(row[7]);
			bean.setEmail(row[8]);
			bean.setPhone_no(row[9]);
			list.add(bean);
		}
		return list;
	}

	/** Always one element: the menu ids in display order (empty when the reply has none). */
	public ArrayList<String[]> getMainMenuModelParse(String response) {
		// Each menu item gives only its id, and an item with no id gives "".
		ArrayList<String[]> ids = rows(response, "menu", "id");
		// Ids 3 and 7 give {"3","7"}. A reply with no menu gives a zero-length array, which is
		// still wrapped below.
		String[] menu = new String[ids.size()];
		for (int i = 0; i < menu.length; i++) {
			menu[i] = ids.get(i)[0];
		}
		ArrayList<String[]> list = new ArrayList<String[]>();
		// Added unconditionally, so the list's size is always 1.
		list.add(menu);
		return list;
	}

	/** One row {message, msg} of a save's reply; empty when the reply is not one. */
	private static ArrayList<String[]> status(String reply) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		try {
			// A missing "response" object throws here and leaves the list empty. Any response
			// object, even one without both keys, gives one row.
			JSONObject status = new JSONObject(reply).getJSONObject("response");
			list.add(new String[] { status.optString("message", ""), status.optString("msg", "") });
		} catch (Exception e) {
		}
		return list;
	}

	public ArrayList<String[]> getWeighMeModelParse(String response) {
		return status(response);
	}

	/** The journey's dated weights, oldest first. */
	public ArrayList<MyJourney_bean> getMyjourneyModelParse(String response) {
		ArrayList<MyJourney_bean> list = new ArrayList<MyJourney_bean>();
		// Rows keep the server's order, since nothing here sorts them.
		for (String[] row : rows(response, "journey", "date", "weight", "start_weight", "target_weight", "surgery_type", "surgery_date")) {
			MyJourney_bean bean = new MyJourney_bean();
			bean.setDate(row[0]);
			bean.setWeight(row[1]);
			bean.setStart_weight(row[2]);
			bean.setTarget_weight(row[3]);
			bean.setSurgery_type(row[4]);
			bean.setSurgery_date(row[5]);
			list.add(bean);
		}
		return list;
	}

	public ArrayList<String[]> getInvitationModelParse(String response) {
		return new ArrayList<String[]>();
	}

	/** On success one row {message, msg, user_id, first_name}; otherwise empty. */
	public ArrayList<String[]> getRegistrationModelParse(String response) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		try {
			JSONObject reply = new JSONObject(response).getJSONObject("response");
			// optString without a fallback gives "" for a missing key, so this never sees null.
			// The comparison ignores case, so "Success" also passes.
			if (reply.optString("message").equalsIgnoreCase("success")) {
				list.add(new String[] { reply.optString("message", ""), reply.optString("msg", ""), reply.optString("user_id", ""), reply.optString("first_name", "") });
			}
		} catch (Exception e) {
		}
		return list;
	}

	public ArrayList<Contact_John_Bean> getContactJohnModelParse(String response) {
		ArrayList<Contact_John_Bean> list = new ArrayList<Contact_John_Bean>();
		// Index order for the setters below: name at 0 through image at 11.
		for (String[] row : rows(response, "contact", "name", "first_name", "last_name", "title", "business", "phone_no", "email", "address", "city", "pin", "about", "image")) {
			Contact_John_Bean bean = new Contact_John_Bean();
			bean.setName(row[0]);
			bean.setFirst_name(row[1]);
			bean.setLast_name(row[2]);
			bean.setTitle(row[3]);
			bean.setBusiness(row[4]);
			bean.setPhone_no(row[5]);
			bean.setEmail(row[6]);
			bean.setAddress(row[7]);
			bean.setCity(row[8]);
			bean.setPin(row[9]);
			bean.setAbout(row[10]);
			bean.setImage(row[11]);
			list.add(bean);
		}
		return list;
	}

	public ArrayList<String[]> getEditProfileModelParse(String response) {
		return status(response);
	}

	/**
	 * The clinic's events, {id, title, date "MM-dd-yyyy", time "h:mm a"}. For each one still to
	 * come, an alarm is set for its time the day before, when AlarmReceiver posts the reminder; an
	 * event whose time can't be read counts from the start of its day, one whose date can't be
	 * read gets no alarm. Each event and date has its own alarm, so setting them again replaces
	 * them. The dashboard reads nothing of the result.
	 */
	public ArrayList<LocalEventBean> getLocalNotificationParse(final Context context, String response) {
		ArrayList<LocalEventBean> events = new ArrayList<LocalEventBean>();
		// Reads the same "events" key as getCalendarModelParse, but with an id column as well.
		for (String[] row : rows(response, "events", "id", "title", "date", "time")) {
			LocalEventBean event = new LocalEventBean();
			event.setId(row[0]);
			event.setTitle(row[1]);
			event.setDate(row[2]);
			event.setTime(row[3]);
			// The event is listed before its date is checked, so an event with an unreadable date
			// is still returned.
			events.add(event);
			Calendar reminder = eventStart(row[2], row[3]);
			if (reminder == null) {
				continue;
			}
			// Calendar.add rolls across months. An event on day 1 at 6:30 PM alarms on the
			// previous month's last day at 18:30. An event on day 15 at 6:30 PM alarms on day 14
			// at 18:30.
			reminder.add(Calendar.DAY_OF_MONTH, -1);
			// Reminders already in the past are skipped. Otherwise AlarmManager.set would fire
			// them at once.
			if (reminder.getTimeInMillis() > System.currentTimeMillis()) {
				// The only extra the broadcast carries is the event title.
				Intent intent = new Intent(context, AlarmReceiver.class).putExtra("title", row[1]);
				((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, reminder.getTimeInMillis(),
						PendingIntent.getBroadcast(context, (row[0] + row[2]).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
			}
		}
		return events;
	}

	/** The event's date at its time of day, or at the start of the day; null for no date. */
	private static Calendar eventStart(String date, String time) {
		// The time comes from the device's default time zone, so the alarm follows local time.
		Calendar start = Calendar.getInstance();
		try {
			SimpleDateFormat day = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			// Strict parsing rejects a month 13 instead of rolling it into the next year.
			day.setLenient(false);
			start.setTime(day.parse(date));
		} catch (ParseException e) {
			return null;
		}
		try {
			Calendar clock = Calendar.getInstance();
			// Only the hour and minute are copied from the parsed time. Seconds stay 0 from the
			// midnight that the date parse produced.
			clock.setTime(new SimpleDateFormat("h:mm a", Locale.US).parse(time));
			// HOUR_OF_DAY is on a 24-hour clock: "6:30 PM" gives 18, and "12:15 AM" gives 0.
			start.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
			start.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
		} catch (ParseException e) {
		}
		return start;
	}

	public ArrayList<Map_Bean> getMapModelParse(String response) {
		ArrayList<Map_Bean> list = new ArrayList<Map_Bean>();
		// latitude and longitude stay as text. Callers parse them.
		for (String[] row : rows(response, "locations", "title", "address", "latitude", "longitude")) {
			Map_Bean bean = new Map_Bean();
			bean.setTitle(row[0]);
			bean.setAddress(row[1]);
			bean.setLatitude(row[2]);
			bean.setLongitude(row[3]);
			list.add(bean);
		}
		return list;
	}

	public ArrayList<Calendar_Bean> getCalendarModelParse(String response) {
		ArrayList<Calendar_Bean> list = new ArrayList<Calendar_Bean>();
		// The same "events" key as the notification reply, read without the id.
		for (String[] row : rows(response, "events", "title", "date", "time")) {
			Calendar_Bean bean = new Calendar_Bean();
			bean.setTitle(row[0]);
			bean.setDate(row[1]);
			bean.setTime(row[2]);
			list.add(bean);
		}
		return list;
	}

	public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String response) {
		return new ArrayList<LeaderBoardTodayBean>();
	}

	public ArrayList<String[]> getaddToJoin(String response) {
		return new ArrayList<String[]>();
	}

	public ArrayList<Graph_Bean> getGraph(String response) {
		return new ArrayList<Graph_Bean>();
	}

	public ArrayList<UserBoardTodayBean> getUserBoardToday(String response) {
		return new ArrayList<UserBoardTodayBean>();
	}

	public ArrayList<String[]> getAppointmentModelParse(String response) {
		return new ArrayList<String[]>();
	}
}
