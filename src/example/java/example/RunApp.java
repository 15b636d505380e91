package example;

import com.seltarel.xbllpay.MainActivity;
import com.taltaren.android.AppApplication;
import com.taltaren.android.avos.TbuCloudUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import testsupport.Renderer;
import testsupport.StandIn;

/**
 * Runs the app in Robolectric against the stand-in servers (not part of the test suite): starts
 * the launcher, lets the cloud, the ad config and the ads arrive, stands in for the WebView
 * renderer, and prints what came back. README: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Renderer.class)
public class RunApp {
	@BeforeClass
	public static void server() {
		StandIn.start();
	}

	@Test
	public void run() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for both a stored player id and at least four MainActivity log lines before going
		// on.
		StandIn.until("the player and the ads", () -> !TbuCloudUtil.getPlayerId(AppApplication.getInstance()).isEmpty()
				&& ShadowLog.getLogsForTag("MainActivity").size() >= 4);
		// Lets the pages held by the Renderer shadow finish before waiting for the banner's log
		// line.
		Renderer.finishAll();
		StandIn.until("the banner", () -> ShadowLog.getLogsForTag("MainActivity").toString().contains("layer 2 of baidu shown"));
		System.out.println("player id: " + TbuCloudUtil.getPlayerId(AppApplication.getInstance()));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
			System.out.println("app: " + item.msg);
		}
	}
}
