package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server and reads back what it received. */
public class StandIn {
	public static void start() {
		try {
			StandInServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The received lines that start with what. */
	public static List<String> received(String what) {
		List<String> found = new ArrayList<String>();
		try {
			InputStream in = new URL("http://localhost/standin/received").openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			in.close();
			for (String line : out.toString("UTF-8").split("\n")) {
				if (line.startsWith(what)) {
					found.add(line);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return found;
	}

	/** Waits up to ten seconds for at least count lines starting with what, and gives them. */
	public static List<String> await(String what, int count) {
		long end = System.currentTimeMillis() + 10000;
		List<String> found = received(what);
		while (found.size() < count && System.currentTimeMillis() < end) {
			sleep(50);
			found = received(what);
		}
		return found;
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
