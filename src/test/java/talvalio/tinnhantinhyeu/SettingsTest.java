/*
 * Checks the settings screen: its defaults; that OK saves the signature, its use flag and the
 * accent option, so that the reopened screen shows them; that Cancel drops edits; and that the
 * rate and more-apps buttons open store links. Saving always goes through the screen's own OK
 * button by way of saveSettings.
 */
package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvalio.tinnhantinhyeu.Screens.clickText;
import static talvalio.tinnhantinhyeu.Screens.home;
import static talvalio.tinnhantinhyeu.Screens.next;
import static talvalio.tinnhantinhyeu.Screens.open;
import static talvalio.tinnhantinhyeu.Screens.saveSettings;
import static talvalio.tinnhantinhyeu.Screens.text;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static SignatureActivity settings() {
		return open(home(), R.id.btnOption, SignatureActivity.class);
	}

	@Test
	public void okSavesAndCancelDoesNot() {
		SignatureActivity settings = settings();
		// By default accents are kept, and the signature field is disabled while its checkbox is
		// off.
		assertEquals(R.id.radioCoDau, ((RadioGroup) settings.findViewById(R.id.radioOptionVietnamese))
				.getCheckedRadioButtonId());
		assertFalse(settings.findViewById(R.id.txtSignature).isEnabled());

		// Saves a signature with the ask option chosen; the reopened screen must show all three
		// values and an enabled field.
		saveSettings("Anh Tuấn", R.id.radioLuonHoi);
		settings = settings();
		assertEquals("Anh Tuấn", text(settings, R.id.txtSignature));
		assertTrue(((CheckBox) settings.findViewById(R.id.chkIsUseSignature)).isChecked());
		assertTrue(settings.findViewById(R.id.txtSignature).isEnabled());
		assertEquals(R.id.radioLuonHoi, ((RadioGroup) settings.findViewById(R.id.radioOptionVietnamese))
				.getCheckedRadioButtonId());

		((TextView) settings.findViewById(R.id.txtSignature)).setText("Khác");
		((CheckBox) settings.findViewById(R.id.chkIsUseSignature)).setChecked(false);
		// Cancel returns home; the edits made before it must be gone when the screen is opened
		// again.
		clickText(settings, "Hủy");
		next(settings, HomeScreenActivity.class);
		settings = settings();
		assertEquals("Anh Tuấn", text(settings, R.id.txtSignature));
		assertTrue(((CheckBox) settings.findViewById(R.id.chkIsUseSignature)).isChecked());
	}

	@Test
	public void rateAndMoreAppsOpenTheStore() {
		SignatureActivity settings = settings();
		settings.findViewById(R.id.btnPleaseRate).performClick();
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate link opens the app's own store page through the market scheme.
		assertEquals("market://details?id=talvalio.tinnhantinhyeu", rate.getDataString());
		settings.findViewById(R.id.btnMoreApps).performClick();
		// Only the start of the more-apps link is checked.
		assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("market://developer"));
	}
}
