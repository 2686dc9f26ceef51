/*
 * Runs AppDriver interactively as a single Robolectric test. main runs it through JUnit, prints
 * the traces of any failures and exits with 0 or 1. The test starts the server, launches the app
 * and prints its screen. It then reads commands and reprints the screen after each, until quit,
 * end of input, or the app's last activity closing, and finally stops the server.
 */
package host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start command: runs the app with Robolectric as its host, against the clinic server
 * stand-in, and reads one command a line from standard input:
 * tap WHAT, type ID TEXT, back, wait SECONDS, shot FILE.png, start ACTIVITY, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(AppHost.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		AppDriver app = new AppDriver();
		System.out.println("clinic server stand-in at " + app.startServer().baseUrl());
		app.launch();
		System.out.print(app.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			// The command word is split off once, so tap keeps spaces inside a label.
			String[] words = line.trim().split("\\s+", 2);
			// A command missing its argument throws ArrayIndexOutOfBoundsException, a
			// RuntimeException, so it is printed after "!" and the loop goes on.
			try {
				if (words[0].equals("tap")) {
					app.tap(words[1]);
				} else if (words[0].equals("type")) {
					String[] field = words[1].split("\\s+", 2);
					app.type(field[0], field.length > 1 ? field[1] : "");
				} else if (words[0].equals("back")) {
					app.back();
				} else if (words[0].equals("wait")) {
					app.waitSeconds(Double.parseDouble(words[1]));
				} else if (words[0].equals("shot")) {
					app.shot(words[1]);
				} else if (words[0].equals("start")) {
					app.start(words[1]);
				} else if (words[0].length() > 0) {
					System.out.println("commands: tap WHAT, type ID TEXT, back, wait SECONDS, shot FILE.png, start ACTIVITY, quit");
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println("! " + e.getMessage());
			}
			if (app.current() == null) {
				System.out.println("(the app has closed)");
				break;
			}
			System.out.print(app.screen());
		}
		app.stopServer();
	}
}
