/*
 * Launches the app the way the launcher does and checks that the splash screen hands over to the
 * home screen after a delay, finishes itself and counts the launch in the apprater preferences.
 * The launching activity is taken from the package's launch intent, so the test also checks that
 * FlashActivity is the one the manifest declares.
 */
package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: the splash, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsSplashThenHome() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager, as the launcher gets it.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage("talvalio.tinnhantinhyeu");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		assertEquals(FlashActivity.class, launcher);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Started " + launcher.getSimpleName());

		// Moves the main looper's clock on by 1600 ms, so that any step the splash delays by no
		// more than that has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeScreenActivity.class.getName(), started.getComponent().getClassName());
		System.out.println("Then started " + started.getComponent().getShortClassName());
		assertTrue(splash.isFinishing());
		// The launch count starts from its default of 0 and must be 1 after this single launch.
		assertEquals(1, context.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
	}
}
