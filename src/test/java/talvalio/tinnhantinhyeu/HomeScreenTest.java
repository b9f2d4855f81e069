/*
 * Drives the home screen through the Screens helpers: each menu button must start its target
 * activity, and both the exit button and the back key must finish the home screen. The tab buttons
 * all start ListMessage and differ only in the TAB_NAME extra they pass.
 */
package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvalio.tinnhantinhyeu.Screens.back;
import static talvalio.tinnhantinhyeu.Screens.home;
import static talvalio.tinnhantinhyeu.Screens.open;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void eachMenuButtonOpensItsScreen() {
		// The two arrays go in step: the button at each index must pass the tab name at the same
		// index.
		int[] tabButtons = { R.id.btnNiceMsg, R.id.btnValentine, R.id.btnWomenDay, R.id.btnYeuThuong,
				R.id.btnEnglish, R.id.btnFavouriteMsg };
		String[] tabNames = { "BIEU_TUONG", "VALENTINE", "WOMEN_DAY", "YEU_THUONG", "ENGLISH_TAB",
				"FAVORITE_TAB" };
		for (int i = 0; i < tabButtons.length; i++) {
			// A new home screen for each round, since each tab button is expected to finish the
			// screen it was pressed on.
			Activity home = home();
			home.findViewById(tabButtons[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(ListMessage.class.getName(), intent.getComponent().getClassName());
			assertEquals(tabNames[i], intent.getStringExtra("TAB_NAME"));
			assertTrue(home.isFinishing());
		}
		open(home(), R.id.btnStatusTinhYeu, ListStatusTinhYeu.class);
		open(home(), R.id.btnThangDo, RateLoveActivity.class);
		open(home(), R.id.btnOption, SignatureActivity.class);
		open(home(), R.id.btnHelp, HelpActivity.class);
	}

	@Test
	public void exitButtonAndBackLeaveTheApp() {
		Activity home = home();
		home.findViewById(R.id.btnExit).performClick();
		assertTrue(home.isFinishing());

		home = home();
		// The back key must leave the app the same way the exit button does.
		back(home);
		assertTrue(home.isFinishing());
	}

	@Test
	public void helpGoesBackHome() {
		// The help screen's home button starts the home screen and finishes help itself.
		HelpActivity help = open(home(), R.id.btnHelp, HelpActivity.class);
		open(help, R.id.btnGoHome, HomeScreenActivity.class);
		assertTrue(help.isFinishing());
	}
}
