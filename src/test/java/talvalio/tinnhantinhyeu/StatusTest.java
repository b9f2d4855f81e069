/*
 * Covers the love-status list and its reader: the count, opening at a row, paging with next and
 * back, the ways back, and sending, sharing and keeping a status as a favourite. The no-accent
 * option is saved first, so that the SMS body, the shared text and the clipboard all carry the
 * accentless status with the signature.
 */
package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvalio.tinnhantinhyeu.Screens.back;
import static talvalio.tinnhantinhyeu.Screens.clipboard;
import static talvalio.tinnhantinhyeu.Screens.home;
import static talvalio.tinnhantinhyeu.Screens.next;
import static talvalio.tinnhantinhyeu.Screens.open;
import static talvalio.tinnhantinhyeu.Screens.saveSettings;
import static talvalio.tinnhantinhyeu.Screens.text;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvalio.common.LineFileReader;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
	private static final String LONG_STATUS = "Có những ngày mệt mỏi chỉ muốn tựa vào vai một người, không cần nói gì,"
			+ " chỉ cần người ấy hiểu rằng mình đang cần một chút bình yên và một cái ôm thật chặt.";

	/**
	 * Opens a new status list and then the reader at the given row.
	 */
	private static StatusTinhYeuActivity status(int position) {
		ListStatusTinhYeu list = open(home(), R.id.btnStatusTinhYeu, ListStatusTinhYeu.class);
		shadowOf((ListView) list.findViewById(R.id.lstMsg)).performItemClick(position);
		return next(list, StatusTinhYeuActivity.class);
	}

	@Test
	public void listOpensTheReaderAtTheRowAndNextMovesOn() {
		ListStatusTinhYeu list = open(home(), R.id.btnStatusTinhYeu, ListStatusTinhYeu.class);
		// The count label is followed by the number of statuses, four.
		assertEquals(list.getString(R.string.numOfStatusTinhYeu) + "4", text(list, R.id.txtNumOfMsg));

		StatusTinhYeuActivity reader = status(2);
		String label = reader.getString(R.string.label_msg);
		// Row 2 opens the long status as 03 of 04.
		assertEquals(LONG_STATUS, text(reader, R.id.txtMsgStatus));
		assertEquals(label + " 03 / 04", text(reader, R.id.txtCurrentIndexStatus));
		reader.findViewById(R.id.btnNextStatus).performClick();
		assertEquals(label + " 04 / 04", text(reader, R.id.txtCurrentIndexStatus));
		// Next on the last status and then back must show 04 again.
		reader.findViewById(R.id.btnNextStatus).performClick();
		reader.findViewById(R.id.btnBackStatus).performClick();
		assertEquals(label + " 04 / 04", text(reader, R.id.txtCurrentIndexStatus));

		// The reader's list button starts the status list; the back key must do the same.
		open(reader, R.id.btnListStatus, ListStatusTinhYeu.class);
		reader = status(0);
		back(reader);
		next(reader, ListStatusTinhYeu.class);
		// The home button of the first list opened must still start the home screen.
		open(list, R.id.btnListHome, HomeScreenActivity.class);
	}

	@Test
	public void statusIsSentWithoutAccentsSharedAndKeptAsFavourite() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		// The signature holds Đ, which the no-accent option turns into D.
		saveSettings(" - Đức", R.id.radioKhongDau);
		StatusTinhYeuActivity reader = status(0);
		reader.findViewById(R.id.btnSMSStatus).performClick();
		Intent sms = shadowOf(reader).getNextStartedActivity();
		assertEquals("Yeu la khi nhin thay mot nguoi va thay ca bau troi diu lai. - Duc",
				sms.getStringExtra("sms_body"));

		reader.findViewById(R.id.btnShareStatus).performClick();
		Intent share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Share and the clipboard carry the same text as the SMS body.
		assertEquals(sms.getStringExtra("sms_body"), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(sms.getStringExtra("sms_body"), clipboard());

		// The favourite button toggles: the first press stores the shown status in the favourites
		// file, the second removes it.
		reader.findViewById(R.id.btnFavorStatus).performClick();
		assertTrue(LineFileReader.readFavorites(reader).contains(text(reader, R.id.txtMsgStatus)));
		reader.findViewById(R.id.btnFavorStatus).performClick();
		assertTrue(LineFileReader.readFavorites(reader).isEmpty());
	}
}
