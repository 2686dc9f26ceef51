/*
 * Stand-in for the clinic's web server, which can't be had here: it answers every call the app
 * makes under /apps/WebServices2/ (form posts, the JSON post of push_messages and multipart
 * uploads) in the reply shapes the app reads, and serves placeholder images under /apps/uploads/.
 * The clinic's content (menu, doctors, pages, recipes, ...) comes from clinic-data.json beside
 * this file; what the app sends (registrations, weights, requests, uploads) is kept in memory.
 * Start it with ClinicServer.start(port) (0 = a free port) or run main(); point
 * AppConstants.BASE_URL at baseUrl(), and plain-http image hosts at it with http.proxyHost/Port.
 */
package clinicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ClinicServer {

	private static final String SERVICES = "/apps/WebServices2/";
	private static final String UPLOADS = "/apps/uploads/";
	private static final String SEMINAR_VIDEO = "/apps/online_seminar.mp4";

	/** Item keys of each list reply; every key is always sent, "" when the data lacks it. */
	private static final String[] PERSON = { "image", "first_name", "last_name", "title", "business", "phone_no", "address", "email", "about", "city", "pin" };
	private static final String[] CONTACT = { "name", "first_name", "last_name", "title", "business", "phone_no", "email", "address", "city", "pin", "about", "image" };
	private static final String[] PAGE = { "is_url", "url", "is_facebook", "title", "content", "image" };
	private static final String[] ARTICLE = { "name", "content", "picture" };
	private static final String[] EVENT = { "id", "title", "date", "time", "venue", "description" };
	private static final String[] FOOD = { "id", "name", "brand", "serving", "calories", "protein", "carbs", "fat", "upc" };
	private static final String[] SERVING = { "serving", "calories", "protein", "carbs", "fat" };
	private static final String[] DATE_FORMATS = { "MM-dd-yyyy", "yyyy-MM-dd", "MM/dd/yyyy" };

	private final HttpServer server;
	private final ExecutorService executor;
	private final JSONObject data;
	private final byte[] profileImage = png(0x4A90C2);
	private final byte[] otherImage = png(0x8BC34A);

	// What the app has sent; guarded by this.
	private final List<JSONObject> users = new ArrayList<JSONObject>();
	private final Map<String, JSONArray> weights = new HashMap<String, JSONArray>();
	private final Map<String, String> checks = new HashMap<String, String>();
	private final Map<String, List<Map<String, String>>> calls = new LinkedHashMap<String, List<Map<String, String>>>();
	private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	private int nextUserId = 100;

	private ClinicServer(int port) throws Exception {
		data = new JSONObject(text(ClinicServer.class.getResourceAsStream("clinic-data.json")));
		JSONArray seeded = data.getJSONArray("users");
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject user = seeded.getJSONObject(i);
			users.add(user);
			weights.put(user.getString("user_id"), user.optJSONArray("weights") == null ? new JSONArray() : user.getJSONArray("weights"));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "clinic-server");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(executor);
		server.createContext(SERVICES, this::services);
		server.createContext(UPLOADS, this::images);
		server.createContext(SEMINAR_VIDEO, this::video);
		server.start();
	}

	public static ClinicServer start(int port) {
		try {
			return new ClinicServer(port);
		} catch (Exception e) {
			throw new IllegalStateException("clinic server could not start", e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + SERVICES;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The fields of every call made to endpoint so far, oldest first. */
	public synchronized List<Map<String, String>> calls(String endpoint) {
		List<Map<String, String>> made = calls.get(endpoint);
		return made == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(made);
	}

	/** Uploaded files by file name. */
	public synchronized Map<String, byte[]> uploads() {
		return new LinkedHashMap<String, byte[]>(uploads);
	}

	public static void main(String[] args) {
		ClinicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.baseUrl());
	}

	// ---- HTTP ----

	private void services(HttpExchange exchange) throws IOException {
		try {
			String endpoint = exchange.getRequestURI().getPath().substring(SERVICES.length());
			byte[] body = bytes(exchange.getRequestBody());
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			String reply;
			synchronized (this) {
				Map<String, String> fields = new LinkedHashMap<String, String>();
				form(exchange.getRequestURI().getRawQuery(), fields);
				if (type.startsWith("multipart/form-data")) {
					multipart(body, type.substring(type.indexOf("boundary=") + 9), fields);
				} else if (type.startsWith("application/json")) {
					JSONObject json = new JSONObject(new String(body, "UTF-8"));
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						fields.put(key, json.optString(key, ""));
					}
				} else {
					form(new String(body, "UTF-8"), fields);
				}
				reply = answer(endpoint, fields);
				if (reply != null) {
					if (!calls.containsKey(endpoint)) {
						calls.put(endpoint, new ArrayList<Map<String, String>>());
					}
					calls.get(endpoint).add(fields);
				}
			}
			if (reply == null) {
				send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
			} else {
				send(exchange, 200, reply.startsWith("{") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8", reply.getBytes("UTF-8"));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/** Any image under /apps/uploads/: a blue square for profile pictures, green for the rest. */
	private void images(HttpExchange exchange) throws IOException {
		bytes(exchange.getRequestBody());
		boolean profile = exchange.getRequestURI().getPath().contains("/profile/");
		send(exchange, 200, "image/png", profile ? profileImage : otherImage);
	}

	/** The seminar video: a placeholder holding only an MP4 file's first box. */
	private void video(HttpExchange exchange) throws IOException {
		bytes(exchange.getRequestBody());
		send(exchange, 200, "video/mp4", new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' });
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	// ---- Replies ----

	/** The reply to one call, or null when the endpoint is unknown. */
	private String answer(String endpoint, Map<String, String> f) throws Exception {
		switch (endpoint) {
		case "mainMenu": {
			JSONArray menu = new JSONArray();
			JSONArray ids = data.getJSONArray("menu");
			for (int i = 0; i < ids.length(); i++) {
				menu.put(new JSONObject().put("id", ids.getString(i)));
			}
			return ok("menu", menu);
		}
		case "localNotification":
			return ok("events", monthly(get(f, "month_year"), 2));
		case "calendar":
			return ok("events", monthly(get(f, "month_year"), 1));
		case "supportGroup": {
			JSONObject pages = data.getJSONObject("pages");
			JSONObject page = pages.optJSONObject(get(f, "menu_id"));
			JSONObject reply = row(page == null ? pages.getJSONObject("default") : page, PAGE);
			reply.put("message", "success").put("VitaminSupplement", rows(data.getJSONArray("vitamin_supplements"), "title", "content", "image"));
			return response(reply);
		}
		case "ditician":
			return ok("list", rows(data.getJSONArray("dietitians"), PERSON));
		case "socialWorker":
			return ok("list", rows(data.getJSONArray("counselors"), PERSON));
		case "bariatric":
			return ok("bariatric", new JSONArray().put(row(data.getJSONObject("bariatric_doctor"), "first_name", "last_name", "image", "clinic_name", "title")));
		case "contact_john":
			return ok("contact", new JSONArray().put(row(data.getJSONObject("contact_doctor"), CONTACT)));
		case "surgeons":
			return ok("surgeons", rows(data.getJSONArray("surgeons"), CONTACT));
		case "map":
			return ok("locations", rows(data.getJSONArray("map_places"), "title", "address", "latitude", "longitude"));
		case "receips":
			return ok("recipes", rows(data.getJSONArray("recipes"), ARTICLE));
		case "preOfDietNewPost":
			return ok("diet", rows(data.getJSONArray("post_op_diet"), ARTICLE));
		case "dischargeNewPost":
			return ok("discharge_papers", rows(data.getJSONArray("discharge_pages"), ARTICLE));
		case "beforeAndAfter":
			return ok("patients", rows(data.getJSONArray("patient_stories"), "id", "description", "before_image", "after_image", "name"));
		case "DisCharge":
			return discharge(get(f, "user_id"));
		case "discharge_content_check":
			checks.put(get(f, "user_id") + "|" + get(f, "check_id"), "1".equals(get(f, "check")) ? "1" : "0");
			return done("Saved");
		case "registerUser":
			return register(f);
		case "allReadyExistgetUser": {
			JSONObject user = user("email", get(f, "email"));
			if (user == null) {
				return response(new JSONObject().put("message", "failed").put("msg", "User not found").put("user_id", "").put("first_name", ""));
			}
			return response(new JSONObject().put("message", "success").put("msg", "Welcome back").put("user_id", user.getString("user_id")).put("first_name", user.getString("first_name")));
		}
		case "edit_profile": {
			JSONObject user = user("user_id", get(f, "user_id"));
			if (user != null) {
				for (Map.Entry<String, String> field : f.entrySet()) {
					if (!field.getKey().equals("user_id") && !field.getKey().equals("token")) {
						user.put(field.getKey(), field.getValue());
					}
				}
			}
			return response(new JSONObject().put("message", user == null ? "failed" : "success").put("msg", user == null ? "User not found" : "Profile updated"));
		}
		case "Quote_Data": {
			JSONArray quotes = data.getJSONArray("quotes");
			JSONObject quote = quotes.getJSONObject(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % quotes.length());
			return response(row(quote, "name", "quote_description").put("message", "success"));
		}
		case "weigh_me": {
			// One weight a day: a second one for the same date replaces the first.
			JSONArray list = weightsOf(get(f, "user_id"));
			int at = list.length();
			for (int i = 0; i < list.length(); i++) {
				if (list.getJSONObject(i).optString("date").equals(get(f, "dateSelected"))) {
					at = i;
				}
			}
			list.put(at, new JSONObject().put("weight", get(f, "weight")).put("date", get(f, "dateSelected")));
			return done("Weight saved");
		}
		case "graph_show": {
			JSONArray inner = new JSONArray();
			JSONArray list = weightsOf(get(f, "user_id"));
			for (int i = 0; i < list.length(); i++) {
				inner.put(new JSONObject().put("Weight", row(list.getJSONObject(i), "weight", "date")));
			}
			return ok("weights", new JSONArray().put(inner));
		}
		case "new_graph_show":
			return newGraph(get(f, "user_id"), get(f, "range"));
		case "product_brand_list":
			return ok("brands", rows(data.getJSONArray("vitamin_brands"), "id", "name"));
		case "product_list": {
			JSONArray brands = data.getJSONArray("vitamin_brands");
			JSONArray products = new JSONArray();
			for (int i = 0; i < brands.length(); i++) {
				if (brands.getJSONObject(i).getString("id").equals(get(f, "brand_id"))) {
					products = rows(brands.getJSONObject(i).getJSONArray("products"), "id", "name", "link");
				}
			}
			return ok("products", products);
		}
		case "newbieTodoList":
			return response(rows(data.getJSONArray("newbie_todo"), "description"));
		case "push_messages":
			return ok("push_message", rows(data.getJSONArray("push_messages"), "msg", "date"));
		case "nut_FoodSearch":
			return foods("name", get(f, "lFoodString"));
		case "nut_UPCFoodSearch":
			return foods("upc", get(f, "lUPCString"));
		case "nut_FoodServing":
			return servings(get(f, "fatSecretFoodID"));
		case "upload":
		case "nut_shareData":
			return "success";
		case "appointment":
		case "seminarEmail":
		case "seminarEmail_galtalia":
		case "supportGroupForAddloin":
		case "invitation":
		case "requestPassword":
		case "autoLoginForPN":
		case "surdery_details":
		case "nut_FoodUpload":
		case "nut_WaterUpload":
			return done("Request received");
		case "myJourney":
			return journey(get(f, "user_id"));
		case "leader_board_today":
		case "leader_board_weekly":
		case "leader_board_monthly":
		case "leader_board_yesterday":
		case "user_board":
		case "user_board_today":
		case "user_board_weekly":
		case "user_board_monthly":
			return ok("board", new JSONArray());
		default:
			return null;
		}
	}

	private String register(Map<String, String> f) throws Exception {
		if (user("email", get(f, "email")) != null) {
			return response(new JSONObject().put("message", "failed").put("msg", "Email already exist"));
		}
		JSONObject user = new JSONObject();
		for (Map.Entry<String, String> field : f.entrySet()) {
			user.put(field.getKey(), field.getValue());
		}
		user.put("user_id", String.valueOf(nextUserId++));
		user.put("registered_on", new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date()));
		users.add(user);
		return response(new JSONObject().put("message", "success").put("msg", "Registration successful")
				.put("user_id", user.getString("user_id")).put("first_name", get(f, "first_name")));
	}

	/** The discharge checklist with this user's ticks, plus the discharge pages. */
	private String discharge(String userId) throws Exception {
		JSONObject list = data.getJSONObject("discharge_checklist");
		JSONArray items = rows(list.getJSONArray("items"), "id", "content", "check_id");
		for (int i = 0; i < items.length(); i++) {
			String check = checks.get(userId + "|" + items.getJSONObject(i).getString("check_id"));
			items.getJSONObject(i).put("check", check == null ? "0" : check);
		}
		return response(new JSONObject().put("message", "success").put("is_url", "0").put("url", "")
				.put("title", list.optString("title", "")).put("image", list.optString("image", ""))
				.put("content_details", items).put("Discharge", rows(data.getJSONArray("discharge_pages"), ARTICLE)));
	}

	/**
	 * The user's journey, oldest first: the starting weight on the day of registration, then each
	 * weigh-in; every entry carries the user's starting and target weights and surgery.
	 */
	private String journey(String userId) throws Exception {
		JSONObject user = user("user_id", userId);
		String profile = row(user == null ? new JSONObject() : user, "start_weight", "target_weight", "surgery_type", "surgery_date").toString();
		JSONArray journey = new JSONArray();
		if (user != null && user.optString("start_weight").length() > 0) {
			journey.put(new JSONObject(profile).put("date", user.optString("registered_on")).put("weight", user.getString("start_weight")));
		}
		JSONArray list = weightsOf(userId);
		for (int i = 0; i < list.length(); i++) {
			journey.put(new JSONObject(profile).put("date", list.getJSONObject(i).optString("date")).put("weight", list.getJSONObject(i).optString("weight")));
		}
		return ok("journey", journey);
	}

	/**
	 * The clinic's events fall on the same day every month: their dates in the month asked for
	 * ("M-yyyy") and the months after it (the reminders ask for two, so that those for early next
	 * month are set in time; the calendar for one).
	 */
	private JSONArray monthly(String monthYear, int months) throws Exception {
		JSONArray events = rows(data.getJSONArray("events"), EVENT);
		JSONArray dated = new JSONArray();
		Calendar month = Calendar.getInstance();
		month.clear();
		month.set(Integer.parseInt(monthYear.split("-")[1]), Integer.parseInt(monthYear.split("-")[0]) - 1, 1);
		for (int m = 0; m < months; m++, month.add(Calendar.MONTH, 1)) {
			for (int i = 0; i < events.length(); i++) {
				Calendar day = Calendar.getInstance();
				day.setTime(date(events.getJSONObject(i).getString("date")));
				Calendar on = (Calendar) month.clone();
				on.set(Calendar.DAY_OF_MONTH, Math.min(day.get(Calendar.DAY_OF_MONTH), on.getActualMaximum(Calendar.DAY_OF_MONTH)));
				dated.put(new JSONObject(events.getJSONObject(i).toString()).put("date", new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(on.getTime())));
			}
		}
		return dated;
	}

	/** The user's weights within range ("1 Month", "3 Month", "6 Month", "1 Year"; else all). */
	private String newGraph(String userId, String range) throws Exception {
		int months = range.startsWith("1 Y") ? 12 : range.endsWith("Month") ? Integer.parseInt(range.substring(0, 1)) : 0;
		Calendar from = Calendar.getInstance();
		from.add(Calendar.MONTH, -months);
		JSONArray list = weightsOf(userId);
		JSONArray points = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			JSONObject weight = list.getJSONObject(i);
			Date date = date(weight.optString("date"));
			if (months == 0 || date == null || !date.before(from.getTime())) {
				points.put(new JSONObject().put("date", weight.optString("date")).put("weight", weight.optString("weight"))
						.put("Patient_id", userId).put("date_month_year", date == null ? "" : new SimpleDateFormat("MMM yyyy", Locale.US).format(date)));
			}
		}
		return ok("weights", points);
	}

	/** Foods whose key matches: names by part, ids and UPCs exactly. */
	private String foods(String key, String wanted) throws Exception {
		JSONArray all = rows(data.getJSONArray("foods"), FOOD);
		JSONArray found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			String value = all.getJSONObject(i).getString(key);
			if (key.equals("name") ? !wanted.isEmpty() && value.toLowerCase(Locale.US).contains(wanted.toLowerCase(Locale.US)) : value.equals(wanted)) {
				found.put(all.getJSONObject(i));
			}
		}
		return ok("foods", found);
	}

	/** The servings of the food with this id; a food without a list has its own serving only. */
	private String servings(String id) throws Exception {
		JSONArray foods = data.getJSONArray("foods");
		JSONArray found = new JSONArray();
		for (int i = 0; i < foods.length(); i++) {
			JSONObject food = foods.getJSONObject(i);
			if (food.getString("id").equals(id)) {
				found = rows(food.has("servings") ? food.getJSONArray("servings") : new JSONArray().put(food), SERVING);
			}
		}
		return ok("servings", found);
	}

	private JSONObject user(String key, String value) {
		if (value.trim().isEmpty()) {
			return null;
		}
		for (JSONObject user : users) {
			if (user.optString(key).trim().equalsIgnoreCase(value.trim())) {
				return user;
			}
		}
		return null;
	}

	private JSONArray weightsOf(String userId) {
		if (!weights.containsKey(userId)) {
			weights.put(userId, new JSONArray());
		}
		return weights.get(userId);
	}

	private static String response(Object response) throws Exception {
		return new JSONObject().put("response", response).toString();
	}

	private static String ok(String key, JSONArray list) throws Exception {
		return response(new JSONObject().put("message", "success").put(key, list));
	}

	private static String done(String msg) throws Exception {
		return response(new JSONObject().put("message", "success").put("msg", msg));
	}

	/** A copy of item holding exactly keys, as strings ("" when missing). */
	private static JSONObject row(JSONObject item, String... keys) throws Exception {
		JSONObject row = new JSONObject();
		for (String key : keys) {
			row.put(key, item.optString(key, ""));
		}
		return row;
	}

	private static JSONArray rows(JSONArray items, String... keys) throws Exception {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			rows.put(row(items.getJSONObject(i), keys));
		}
		return rows;
	}

	// ---- Request bodies ----

	private static String get(Map<String, String> fields, String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	private static void form(String text, Map<String, String> fields) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Text parts become fields; a file part is kept in uploads and its name put in the field. */
	private void multipart(byte[] body, String boundary, Map<String, String> fields) throws Exception {
		// ISO-8859-1 maps each byte to one char, so file bytes survive the round trip.
		String raw = new String(body, "ISO-8859-1");
		for (String part : raw.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				uploads.put(fileName, content.getBytes("ISO-8859-1"));
				fields.put(name, fileName);
			} else if (name != null) {
				fields.put(name, new String(content.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
	}

	private static String attribute(String headers, String name) {
		int at = headers.indexOf(" " + name + "=\"");
		if (at < 0) {
			at = headers.indexOf(";" + name + "=\"");
		}
		if (at < 0) {
			return null;
		}
		int start = at + name.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private static Date date(String text) {
		for (String format : DATE_FORMATS) {
			try {
				SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
				parser.setLenient(false);
				return parser.parse(text);
			} catch (Exception e) {
			}
		}
		return null;
	}

	private static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static String text(InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("clinic-data.json is not on the class path beside ClinicServer");
		}
		return new String(bytes(in), "UTF-8");
	}

	/** A small solid-colour PNG. */
	private static byte[] png(int rgb) {
		try {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					image.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
