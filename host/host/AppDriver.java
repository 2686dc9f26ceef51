/*
 * Drives a Robolectric-hosted app the way a device would. It keeps its own stack of activity
 * controllers and a map of running services. Every public action (start, launch, tap, type, back,
 * waitSeconds) ends in settle, which repeats step. Each step drains the main looper, lets follow
 * turn the intents the app queued into started or finished activities and services, and lets play
 * stand in for the web and video engines. current() is the stack's top, and tap, type, back, shot
 * and screen all read views from it, so they need a live activity. startServer sets
 * AppConstants.BASE_URL and the HTTP proxy, so it belongs before launch.
 */
package host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galtaLia.main.MyApplication;
import com.galtaLia.util.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import clinicserver.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app under Robolectric: starts the launcher activity, follows every
 * activity the app starts or finishes and the dialog on top, and taps, types and reads what a
 * user would. The start command and the tests both drive the app through it.
 */
public class AppDriver {
	/**
	 * Controllers of the app's live activities, bottom first; the last one is current(). Only show
	 * adds to it, and only follow removes entries, each when its activity is finishing.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** The request code each activity was started with, -1 when no result is asked for. */
	private final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();
	/**
	 * The application of the running Robolectric environment; the constructor compares it with
	 * installed to tell a fresh environment from a second driver in the same one.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Running services keyed by class name, in start order; a second start of the same name reuses
	 * the controller, and follow reports these names to ActivityManager each round.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<String, ServiceController<? extends Service>>();
	/**
	 * Intents bound outside the app's package, recorded here instead of being started.
	 */
	private final List<Intent> handed = new ArrayList<Intent>();
	/**
	 * Null until startServer; stopServer does nothing while it is null.
	 */
	private ClinicServer server;
	/** How long a video plays: the host has no decoder, so every video it can fetch lasts this long. */
	public static final long VIDEO_MS = 20000;
	/**
	 * Per-view state for play. A WebView maps to the last URL already reported finished. A
	 * VideoView maps to its start time as a Long while it plays, then to "failed" or "ended". Weak
	 * keys let views of destroyed screens drop out.
	 */
	private final Map<View, Object> media = new WeakHashMap<View, Object>();
	/** The application the data folder was last emptied for: each start and test has its own, a fresh install. */
	private static Application installed;

	public AppDriver() {
		// Any sound the app plays is taken as a one-second clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Registers MediaStoreStandIn under the media store authority, so media store calls and
		// inserts made on this device resolve through it.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		// A mail app on the device: the screens hand an e-mail to an activity whose name holds "mail".
		ComponentName mail = new ComponentName("host.device", "host.device.MailCompose");
		// Only ACTION_SEND of text/plain in the default category matches this filter, so a send of
		// another type finds no activity and is still recorded as handed.
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			send.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new IllegalStateException(e);
		}
		// The activity is added only if absent, so a second driver in the same environment does
		// not register it twice before its filter is attached.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, send);
		// The app's data folder where the app's code looks for it, empty on a fresh install.
		File data = new File("/data/data/" + app.getPackageName());
		// installed is static while the application instance is new per Robolectric environment,
		// so the folder is wiped once per test or start, not once per driver; a second AppDriver
		// in the same test keeps the data written so far.
		if (app != installed) {
			installed = app;
			delete(data);
			// A new process: no screen of the app is started yet.
			MyApplication.startedScreens = 0;
		}
		// Recreates the folder after a wipe; mkdirs changes nothing when it already exists.
		data.mkdirs();
	}

	/**
	 * Deletes depth first, because a non-empty folder cannot be deleted. listFiles returns null
	 * for a plain file or a missing path, so the loop is skipped and the file itself is deleted.
	 * Failed deletes are ignored.
	 */
	private static void delete(File file) {
		File[] inside = file.listFiles();
		for (int i = 0; inside != null && i < inside.length; i++) {
			delete(inside[i]);
		}
		file.delete();
	}

	/** Starts the clinic server stand-in and points the app's web services and image hosts at it. */
	public ClinicServer startServer() {
		// Port 0 lets the server pick a free port; baseUrl and port are then read back from it.
		server = ClinicServer.start(0);
		AppConstants.BASE_URL = server.baseUrl();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}

	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Starts an activity that the manifest declares, by its class name (package left out), as the system would. */
	public void start(String activity) {
		// A name with a dot is taken as fully qualified; otherwise the package name and a dot are
		// prefixed to the short name.
		show(new Intent().setClassName(app, activity.contains(".") ? activity : app.getPackageName() + "." + activity));
		settle();
	}

	/** Starts the manifest's launcher activity and lets the splash delay pass. */
	public void launch() {
		show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Activity splash = current();
		// Steps until a different activity is on top or six seconds pass, whichever comes first;
		// if the splash never moves on, settle still runs and the splash stays current.
		long end = System.currentTimeMillis() + 6000;
		while (current() == splash && System.currentTimeMillis() < end) {
			step();
		}
		settle();
	}

	public Activity current() {
		// Null once every activity has finished; AppHost treats that as the app having closed.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The intents the app handed to the system (calls, maps, mail), oldest first. */
	public List<Intent> handed() {
		// Returns the live list, so later hand-offs appear in a list fetched earlier.
		return handed;
	}

	/** The dialog on top of the current activity, or null; a closed activity's dialogs go with it. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			// A dialog's context can be a wrapper around its activity, so base contexts are
			// unwrapped until an Activity or a non-wrapper is reached. Walking from the newest
			// shown dialog, the first that still shows and whose activity, if any, is not
			// destroyed wins.
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (shown.get(i).isShowing() && (!(owner instanceof Activity) || !((Activity) owner).isDestroyed())) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Runs what the app has posted until nothing has happened for half a second. */
	public void settle() {
		// quietSince moves forward each time step reports work, so settle returns about 500 ms
		// after the last busy step. For example, busy steps at 0, 100 and 300 ms end it near 800
		// ms. The 15 second end caps a screen that never goes quiet, such as a repeating timer.
		long quietSince = System.currentTimeMillis(), end = quietSince + 15000;
		while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
			if (step()) {
				quietSince = System.currentTimeMillis();
			}
		}
	}

	/** Lets the time pass: the app's delayed work and timers run, then each alarm that is due fires. */
	public void waitSeconds(double seconds) {
		// The first loop lets real time pass for web calls and AsyncTasks while the looper is
		// drained.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			step();
		}
		// idleFor then advances the looper's clock by the same span, so delayed posts and timers
		// due within it run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Alarms are compared with wall-clock time, and only those due by now fire.
			if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
				alarms.fireAlarm(alarm);
			}
		}
		settle();
	}

	/**
	 * One round of the loop that settle, launch and waitSeconds repeat. It reports busy when the
	 * looper had work, an AsyncTask thread was active, a picture was loading, or follow or play
	 * changed something. The 25 ms sleep gives background threads time between rounds.
	 */
	private boolean step() {
		// An AsyncTask still at work (a slow web call on a loaded machine) counts as busy too.
		boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
				|| pictureLoading();
		// idle() runs everything posted up to the current clock, so busy must be read before it;
		// read afterwards, the looper would always look idle.
		shadowOf(Looper.getMainLooper()).idle();
		busy |= follow();
		busy |= play();
		try {
			Thread.sleep(25);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return busy;
	}

	/**
	 * Whether Universal Image Loader (behind the app's com.galtaLia.util.ImageLoader) is still
	 * fetching a picture for a view shown on the current screen or its dialog: the view waits for
	 * a picture that is not in the loader's memory cache yet, and one of the loader's own threads is
	 * at work (they wait for tasks when idle, and a failed picture leaves none at work).
	 */
	private boolean pictureLoading() {
		ImageLoader loader = ImageLoader.getInstance();
		// With no screen, or a loader that was never initialised, nothing can be loading.
		if (current() == null || !loader.isInited()) {
			return false;
		}
		List<View> shown = views(current().getWindow().getDecorView());
		Dialog dialog = dialog();
		if (dialog != null) {
			shown.addAll(views(dialog.getWindow().getDecorView()));
		}
		boolean waiting = false;
		for (View v : shown) {
			// getLoadingUriForView gives the memory-cache key of a task the loader has open for
			// that view. A view counts as waiting only while that key has no bitmap cached, and
			// hidden views are ignored.
			String key = v instanceof ImageView && v.isShown() ? loader.getLoadingUriForView((ImageView) v) : null;
			waiting |= key != null && loader.getMemoryCache().get(key) == null;
		}
		// The thread scan is skipped when no view waits. A pool thread that is runnable or blocked
		// counts as loading.
		for (Thread t : waiting ? Thread.getAllStackTraces().keySet() : new ArrayList<Thread>()) {
			if (t.getName().startsWith("uil-pool-") && t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Starts each activity and service the app has asked for, closes each one that has finished
	 * or been stopped, and tells the app's ActivityManager what runs.
	 */
	private boolean follow() {
		boolean changed = false;
		Intent next;
		// Stops are drained before starts, so a stop and a start of one service queued in the same
		// round leave it running on a fresh controller.
		while ((next = shadowOf(app).getNextStoppedService()) != null) {
			changed = true;
			// A stop for a name never started removes nothing; a null component maps to the null
			// key, which is never stored.
			ServiceController<? extends Service> gone = services.remove(next.getComponent() == null ? null : next.getComponent().getClassName());
			if (gone != null) {
				gone.destroy();
			}
		}
		while ((next = shadowOf(app).getNextStartedService()) != null) {
			changed = true;
			// A start without a component is drained but never runs.
			if (next.getComponent() != null) {
				startService(next);
			}
		}
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			changed = true;
			// Each start is logged in both lists, newest last, so this is the same start's code.
			ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
			// -1 marks a plain startActivity, so no result is delivered when that activity
			// finishes.
			int requestCode = forResult == null ? -1 : forResult.requestCode;
			// A camera request with an output uri, and a pick from a media images uri, are
			// answered at once by takePicture and pickPicture, and no activity is pushed.
			if (next.getComponent() == null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())
					&& next.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null) {
				takePicture(next, requestCode);
			} else if (Intent.ACTION_PICK.equals(next.getAction()) && String.valueOf(next.getData()).matches("content://media/\\w+/images/media")) {
				pickPicture(next, requestCode);
			} else if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
				handed.add(next);
				String[] to = next.getStringArrayExtra(Intent.EXTRA_EMAIL);
				System.out.println("(handed to the system: " + next.getAction() + " " + (to != null ? "mailto:" + TextUtils.join(",", to) : next.getDataString()) + ")");
			} else if (!clearTop(next)) {
				show(next);
				requestCodes.put(current(), requestCode);
			}
		}
		// Walks top down, so removing by index leaves lower indexes valid. Only the top activity
		// gets the full sequence: pause, its result delivered to the new top, restart and resume
		// of the one below, then stop. An activity finishing below the top was stopped already and
		// is only destroyed.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				changed = true;
				boolean top = i == stack.size() - 1;
				ActivityController<? extends Activity> gone = stack.remove(i);
				// As on a device, the screen below starts before the finishing one stops.
				if (top) {
					gone.pause();
				}
				Integer requestCode = requestCodes.remove(gone.get());
				// A result goes back only when the finishing activity was on top and was started
				// for a result.
				if (top && !stack.isEmpty() && requestCode != null && requestCode >= 0) {
					shadowOf(current()).callOnActivityResult(requestCode, shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
				}
				if (top && !stack.isEmpty()) {
					// restart() then resume() brings the stopped activity below back to the
					// resumed state.
					stack.get(stack.size() - 1).restart().resume();
				}
				if (top) {
					gone.stop();
				}
				gone.destroy();
			}
		}
		// Runs every round, so ActivityManager mirrors the stack and the service set even in
		// rounds where nothing changed.
		reportTop(current() == null ? null : current().getComponentName());
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (String name : services.keySet()) {
			// Each entry carries only the service component; its other fields keep their defaults.
			running.add(new ActivityManager.RunningServiceInfo());
			running.get(running.size() - 1).service = new ComponentName(app, name);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
		return changed;
	}

	/** Tells the app's ActivityManager which activity is on top of the task, as the system does. */
	private void reportTop(ComponentName top) {
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
		// No activity left leaves the task list empty.
		if (top != null) {
			tasks.add(new ActivityManager.RunningTaskInfo());
			tasks.get(0).topActivity = top;
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
	}

	/**
	 * Does the web and video engines' part on the current screen: each page a web view is given
	 * finishes loading, and each video started is fetched and prepared, then ends after VIDEO_MS
	 * (or reports an error when it can't be fetched).
	 */
	private boolean play() {
		boolean changed = false;
		// Only the current activity's window is scanned, so a web view or video in a dialog, or on
		// a screen below, is not driven.
		for (View v : current() == null ? new ArrayList<View>() : views(current().getWindow().getDecorView())) {
			// media.put returns the previous URL, so the callbacks fire once for each new URL, and
			// loading the same URL again counts as already finished.
			if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null
					&& !shadowOf((WebView) v).getLastLoadedUrl().equals(media.put(v, shadowOf((WebView) v).getLastLoadedUrl()))) {
				WebViewClient client = shadowOf((WebView) v).getWebViewClient();
				if (client != null) {
					// No page is fetched; started and finished are reported back to back with no
					// favicon.
					client.onPageStarted((WebView) v, shadowOf((WebView) v).getLastLoadedUrl(), null);
					client.onPageFinished((WebView) v, shadowOf((WebView) v).getLastLoadedUrl());
				}
				changed = true;
			} else if (v instanceof VideoView && !media.containsKey(v) && shadowOf((VideoView) v).getCurrentVideoState() == ShadowVideoView.START) {
				ShadowVideoView video = shadowOf((VideoView) v);
				media.put(v, System.currentTimeMillis());
				changed = true;
				try {
					// The whole stream is read only to prove the URI can be fetched; any
					// exception, from a bad URI to a network error, marks the video failed.
					InputStream in = new URL(video.getVideoURIString()).openStream();
					while (in.read() != -1) {
					}
					in.close();
				} catch (Exception e) {
					media.put(v, "failed");
				}
				// A fetched video is reported prepared with a null player; a failed one gets
				// onError with what 1, MediaPlayer.MEDIA_ERROR_UNKNOWN, and extra 0.
				if (media.get(v) instanceof Long && video.getOnPreparedListener() != null) {
					video.getOnPreparedListener().onPrepared(null);
				} else if (!(media.get(v) instanceof Long) && video.getOnErrorListener() != null) {
					video.getOnErrorListener().onError(null, 1, 0);
				}
			} else if (v instanceof VideoView && media.get(v) instanceof Long && System.currentTimeMillis() - (Long) media.get(v) >= VIDEO_MS) {
				media.put(v, "ended");
				changed = true;
				if (shadowOf((VideoView) v).getOnCompletionListener() != null) {
					shadowOf((VideoView) v).getOnCompletionListener().onCompletion(null);
				}
			}
		}
		return changed;
	}

	/** Creates the service unless it runs already, then hands it the intent, as the system does. */
	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		// Class.forName loads the class named in the intent; a name not on the class path becomes
		// an IllegalStateException.
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> service = services.get(name);
		try {
			if (service == null) {
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, service);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Every start reaches onStartCommand with flags 0 and start id 1.
		service.withIntent(intent).startCommand(0, 1);
	}

	/** The device's camera: writes a small picture where the request asks, and answers OK. */
	private void takePicture(Intent request, int requestCode) {
		// getPath reads the output uri as a file uri, so the picture goes to that file path.
		String path = ((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		writePicture(path, 0xff4fc3f7);
		System.out.println("(the camera took a picture: " + path + ")");
		// The result data is an empty intent, because the picture already sits at the requested
		// path.
		shadowOf(current()).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent());
	}

	/**
	 * The device's gallery: the picture picked is a small one it writes to the pictures folder and
	 * adds to the media store, and it answers OK with the picture's uri there.
	 */
	private void pickPicture(Intent request, int requestCode) {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		folder.mkdirs();
		// A millisecond timestamp keeps the file names of successive picks apart.
		String path = new File(folder, "gallery_" + System.currentTimeMillis() + ".jpg").getPath();
		writePicture(path, 0xffffb74d);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		Uri picked = app.getContentResolver().insert(request.getData(), values);
		System.out.println("(the gallery gave a picture: " + picked + " " + path + ")");
		shadowOf(current()).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(picked));
	}

	private static void writePicture(String path, int colour) {
		// A 64 by 48 picture filled with one colour, saved as JPEG at quality 80; a failed write
		// stops the action with an IllegalStateException.
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		try {
			FileOutputStream out = new FileOutputStream(path);
			picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Handles FLAG_ACTIVITY_CLEAR_TOP by finding the highest stack entry of the target class and
	 * finishing what lies above it. The finishes take effect in follow's later pass over the
	 * stack. Without a match it returns false, so the intent is pushed like a plain start.
	 */
	private boolean clearTop(Intent next) {
		if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
			return false;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
				// Without SINGLE_TOP the activity found is finished too and started anew.
				boolean singleTop = (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
				// For example, with stack A, B, C, D and a clear-top start of B: with SINGLE_TOP,
				// D and C finish and true keeps B; without it, D, C and B finish and false lets
				// follow push a new B.
				for (int j = stack.size() - 1; j > i || (j == i && !singleTop); j--) {
					stack.get(j).get().finish();
				}
				return singleTop;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private void show(Intent intent) {
		// As on a device, the screen below pauses, the new one starts, then the one below stops.
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.pause();
		}
		// The new component is reported as top before its onCreate runs, so its lifecycle code
		// already sees itself on top.
		reportTop(intent.getComponent());
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the new activity through create, start and resume and makes it visible
			// before it joins the stack.
			stack.add(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (below != null) {
			below.stop();
		}
	}

	/**
	 * Taps, typing and lookups go to the top dialog when one shows, else to the current window;
	 * with no current activity this throws.
	 */
	private View root() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
	}

	/** Taps the view whose id name, shown text, description or image name is given. */
	public void tap(String what) {
		View v = find(root(), what);
		AbsListView rows = list(root());
		// When nothing matches, the first visible list is moved one row at a time, up to its item
		// count, with a fresh lookup after each move, so rows built only on scrolling are searched
		// too.
		for (int i = 0; v == null && rows != null && i < rows.getCount(); i++) {
			rows.setSelection(i);
			v = find(root(), what);
		}
		if (v == null) {
			throw new IllegalArgumentException("nothing to tap called " + what);
		}
		View target = v;
		// A check box or toggle reacts to a tap by itself, listener or not.
		while (target != null && !target.hasOnClickListeners() && !(target instanceof CompoundButton) && !(target.getParent() instanceof AdapterView)) {
			target = target.getParent() instanceof View ? (View) target.getParent() : null;
		}
		// When no ancestor handles taps, the matched view's own performClick still runs, and the
		// screen still settles.
		if (target == null) {
			v.performClick();
		} else if (target.hasOnClickListeners() || target instanceof CompoundButton) {
			target.performClick();
		} else {
			// A row is clicked through its AdapterView, so the item click listener gets the row's
			// position and id.
			AdapterView<?> list = (AdapterView<?>) target.getParent();
			int position = list.getPositionForView(target);
			list.performItemClick(target, position, list.getItemIdAtPosition(position));
		}
		settle();
	}

	/** Types into a text field, or moves a seek bar to the number given. */
	public void type(String id, String text) {
		// Matches by id name, shown text or image name as tap does, but only in the top root and
		// without scrolling lists. A seek bar takes the text as an integer, and a non-number
		// throws NumberFormatException, which AppHost prints.
		View v = find(root(), id);
		if (v instanceof SeekBar) {
			((SeekBar) v).setProgress(Integer.parseInt(text.trim()));
		} else if (v instanceof EditText) {
			((EditText) v).setText(text);
		} else {
			throw new IllegalArgumentException("no text field or seek bar called " + id);
		}
		settle();
	}

	public void back() {
		// The top dialog gets back first, as on a device; otherwise the current activity does,
		// which throws when there is none.
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.onBackPressed();
		} else {
			current().onBackPressed();
		}
		settle();
	}

	/** A picture of the current window, the dialog on top drawn over it. */
	public void shot(String file) throws Exception {
		// Lays out the window at display size and draws it, then draws the dialog centred over it
		// at its own measured size, and writes a PNG at quality 100.
		View screen = current().getWindow().getDecorView();
		layout(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		Dialog dialog = dialog();
		if (dialog != null) {
			View top = dialog.getWindow().getDecorView();
			layout(top);
			// For example, a 1080 by 1920 screen and a 900 by 600 dialog translate the canvas by
			// 90 and 660.
			canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** The current activity's name and the text of its visible views, then the dialog on top. */
	public String screen() {
		// The first line names the activity class; each visible, non-empty label follows, indented
		// two spaces.
		StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
		describe(current().getWindow().getDecorView(), out);
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("-- dialog\n");
			describe(dialog.getWindow().getDecorView(), out);
		}
		return out.toString();
	}

	private void describe(View root, StringBuilder out) {
		// Measures and lays out the tree before reading it, so views reflect their current sizes.
		layout(root);
		for (View v : views(root)) {
			String label = label(v);
			if (v.isShown() && label.length() > 0) {
				out.append("  ").append(label).append('\n');
			}
		}
	}

	private static String label(View v) {
		// EditText is tested before TextView because it is one; a field with no text shows its
		// hint in parentheses after its id name, as in [id: (hint)].
		if (v instanceof EditText) {
			EditText field = (EditText) v;
			return "[" + idName(v) + ": " + (field.length() > 0 ? field.getText() : "(" + field.getHint() + ")") + "]";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().trim();
		}
		if (v instanceof SeekBar) {
			return "[" + idName(v) + ": " + ((SeekBar) v).getProgress() + "]";
		}
		if (v instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) v);
			// Data loaded with a base URL wins over plain loaded data, and either wins over a
			// loaded URL.
			String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
					: web.getLastLoadData() != null ? web.getLastLoadData().data : web.getLastLoadedUrl();
			// Tags become spaces and runs of whitespace collapse: "<b>Hi</b>\n<p>there</p>" gives
			// "Hi there".
			return html == null ? "" : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
		}
		if (v instanceof ImageView) {
			String name = imageName(v);
			return name.length() > 0 ? "[" + name + "]" : "";
		}
		return "";
	}

	private static String imageName(View v) {
		// The content description wins; otherwise the name comes from the drawable's resource
		// entry, and only when that resource is in the app's package, so framework drawables give
		// no name.
		if (v.getContentDescription() != null) {
			return v.getContentDescription().toString();
		}
		// The picture, else the background, as an on/off switch shows its state.
		Drawable d = ((ImageView) v).getDrawable() != null ? ((ImageView) v).getDrawable() : v.getBackground();
		// A picture set from no bitmap (setImageBitmap(null)) shows nothing and has no name.
		int res = d == null || d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() == null ? 0 : shadowOf(d).getCreatedFromResId();
		// A drawable not made from a resource gives 0, and so an empty name.
		return res > 0 && v.getResources().getResourcePackageName(res).equals(v.getContext().getPackageName())
				? v.getResources().getResourceEntryName(res) : "";
	}

	private static String idName(View v) {
		try {
			// Views with no id, or an id with no resource entry, give an empty name, since
			// getResourceEntryName throws for the latter.
			return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		} catch (Exception e) {
			return "";
		}
	}

	private View find(View root, String what) {
		layout(root);
		// Breadth-first order, so the shallowest visible match wins. A match is an exact id name,
		// a TextView's trimmed text compared ignoring case, or an image name.
		for (View v : views(root)) {
			if (v.isShown() && (what.equals(idName(v)) || (v instanceof TextView && what.equalsIgnoreCase(((TextView) v).getText().toString().trim()))
					|| (v instanceof ImageView && what.equals(imageName(v))))) {
				return v;
			}
		}
		return null;
	}

	/** The first list shown, scrolled like a user would to reach a row out of sight. */
	private static AbsListView list(View root) {
		// Breadth-first, so the outermost visible list wins.
		for (View v : views(root)) {
			if (v instanceof AbsListView && v.isShown()) {
				return (AbsListView) v;
			}
		}
		return null;
	}

	private static List<View> views(View root) {
		// Breadth-first flattening: the list grows while it is read, so each group's children are
		// appended and visited later. The root is always first.
		List<View> all = new ArrayList<View>();
		all.add(root);
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i) instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) all.get(i);
				for (int c = 0; c < group.getChildCount(); c++) {
					all.add(group.getChildAt(c));
				}
			}
		}
		return all;
	}

	private void layout(View root) {
		int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
		// Any root other than the current window's decor view is measured as a dialog: at most
		// display size, so it keeps its wrapped size. The current window is measured at exactly
		// display size; a current activity is required.
		boolean dialog = root != current().getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(w, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
	}
}
