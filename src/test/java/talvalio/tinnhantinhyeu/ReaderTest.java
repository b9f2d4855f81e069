/*
 * Exercises the message reader as a list row opens it: wrap-around paging with the buttons and
 * with swipes, the position each tab keeps when tabs are switched, the favourites tab after a
 * change, SMS under the three accent options, sharing, copying and the Facebook help screen.
 * Settings are saved through the real settings screen before each reader is opened. SMS is refused
 * until the telephony feature is switched on in the shadow package manager.
 */
package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvalio.tinnhantinhyeu.Screens.back;
import static talvalio.tinnhantinhyeu.Screens.clipboard;
import static talvalio.tinnhantinhyeu.Screens.home;
import static talvalio.tinnhantinhyeu.Screens.next;
import static talvalio.tinnhantinhyeu.Screens.open;
import static talvalio.tinnhantinhyeu.Screens.saveSettings;
import static talvalio.tinnhantinhyeu.Screens.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
	/**
	 * The fourth and last message of the love tab, on three lines.
	 */
	private static final String LAST_LOVE_MESSAGE = "Đêm nay trời nhiều sao,\nmỗi ngôi sao là một lời nhắn:\nanh nhớ em.";

	/** The reader as the list opens it, at a row of a tab. */
	private static SendMessageActivity reader(int tabButton, int position) {
		ListMessage list = open(home(), tabButton, ListMessage.class);
		// Clicking a row makes the list start the reader at that position; next then builds the
		// started reader.
		shadowOf((ListView) list.findViewById(R.id.lstMsg)).performItemClick(position);
		return next(list, SendMessageActivity.class);
	}

	private static void swipe(SendMessageActivity reader, float fromX, float toX) {
		// A down at fromX and an up at toX 100 ms later, with only 5 px of vertical drift, make
		// one horizontal swipe across the message.
		long now = SystemClock.uptimeMillis();
		reader.findViewById(R.id.txtMsg).dispatchTouchEvent(
				MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		reader.findViewById(R.id.txtMsg).dispatchTouchEvent(
				MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 105, 0));
	}

	private static Intent smsFrom(SendMessageActivity reader) {
		// Besides returning the started intent, smsFrom checks that it is an ACTION_VIEW aimed at
		// the SMS app type; the text is in its sms_body extra.
		reader.findViewById(R.id.btnSMS).performClick();
		Intent sms = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		return sms;
	}

	@Test
	public void readerWrapsAroundCountsAndKeepsEachTabsPosition() {
		SendMessageActivity reader = reader(R.id.btnYeuThuong, 3);
		String label = reader.getString(R.string.label_msg);
		assertEquals(LAST_LOVE_MESSAGE, text(reader, R.id.txtMsg));
		// Row 3 opens as message 4 of 4, both numbers padded to two digits, together with a hint
		// toast.
		assertEquals(label + " 04 / 04", text(reader, R.id.txtCurrentIndex));
		assertEquals(reader.getString(R.string.info_tv), ShadowToast.getTextOfLatestToast());

		// Next on the last message wraps to the first, and back on the first wraps to the last.
		reader.findViewById(R.id.btnNext).performClick();
		assertEquals(label + " 01 / 04", text(reader, R.id.txtCurrentIndex));
		reader.findViewById(R.id.btnBack).performClick();
		assertEquals(label + " 04 / 04", text(reader, R.id.txtCurrentIndex));
		// A swipe from right to left moves forward, here from 04 round to 01; the opposite swipe
		// moves back to 04.
		swipe(reader, 300, 100);
		assertEquals("Anh yêu em không phải vì em là ai, mà vì anh là ai khi ở bên em.",
				text(reader, R.id.txtMsg));
		swipe(reader, 100, 300);
		assertEquals(LAST_LOVE_MESSAGE, text(reader, R.id.txtMsg));

		TabHost tabs = (TabHost) reader.findViewById(R.id.tabhost);
		// Tab 4 is the English tab and tab 3 the love tab; returning to tab 3 shows 04 again, so
		// each tab keeps its own position.
		tabs.getTabWidget().getChildAt(4).performClick();
		assertEquals("Every day with you is my favourite day.", text(reader, R.id.txtMsg));
		tabs.getTabWidget().getChildAt(3).performClick();
		assertEquals(label + " 04 / 04", text(reader, R.id.txtCurrentIndex));

		// Back from the reader starts the list of the tab in use, the love tab with its four
		// messages.
		back(reader);
		ListMessage list = next(reader, ListMessage.class);
		assertEquals(list.getString(R.string.numOfLoveMsg) + "4", text(list, R.id.txtNumOfMsg));
	}

	@Test
	public void favouritesTabLeftAfterASwipeWhileEmptyShowsTheFavouriteAddedLater() {
		SendMessageActivity reader = reader(R.id.btnYeuThuong, 3);
		TabHost tabs = (TabHost) reader.findViewById(R.id.tabhost);
		tabs.getTabWidget().getChildAt(5).performClick();
		// The favourites tab is empty when swiped; after a favourite is added on the love tab, the
		// favourites tab must still show it, as 01 / 01.
		swipe(reader, 100, 300);
		tabs.getTabWidget().getChildAt(3).performClick();
		reader.findViewById(R.id.btnFavor).performClick();
		tabs.getTabWidget().getChildAt(5).performClick();
		assertEquals(LAST_LOVE_MESSAGE, text(reader, R.id.txtMsg));
		assertEquals(reader.getString(R.string.label_msg) + " 01 / 01", text(reader, R.id.txtCurrentIndex));
	}

	@Test
	public void smsNeedsTelephonyAndFollowsTheAccentOption() {
		SendMessageActivity reader = reader(R.id.btnYeuThuong, 1);
		// Without the telephony feature the SMS button shows a not-supported toast and starts
		// nothing.
		reader.findViewById(R.id.btnSMS).performClick();
		assertEquals(reader.getString(R.string.sms_not_support), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reader).getNextStartedActivity());

		// From here on the shadow package manager reports telephony, so SMS goes through.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		// With accents kept, the body is the message followed by the signature as written.
		saveSettings(" - Tuấn", R.id.radioCoDau);
		reader = reader(R.id.btnYeuThuong, 1);
		assertEquals("Chỉ cần em cười, cả thế giới của anh bừng sáng. - Tuấn",
				smsFrom(reader).getStringExtra("sms_body"));

		// Without accents, both the message and the signature lose their marks.
		saveSettings(" - Tuấn", R.id.radioKhongDau);
		reader = reader(R.id.btnYeuThuong, 1);
		assertEquals("Chi can em cuoi, ca the gioi cua anh bung sang. - Tuan",
				smsFrom(reader).getStringExtra("sms_body"));

		// With the ask option, nothing starts until the dialog's positive button is clicked;
		// idling the main looper runs the work queued by that click, and the SMS then carries the
		// accentless text.
		saveSettings(" - Tuấn", R.id.radioLuonHoi);
		reader = reader(R.id.btnYeuThuong, 1);
		reader.findViewById(R.id.btnSMS).performClick();
		assertNull(shadowOf(reader).getNextStartedActivity());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(reader).getNextStartedActivity();
		assertEquals("Chi can em cuoi, ca the gioi cua anh bung sang. - Tuan", sms.getStringExtra("sms_body"));
	}

	@Test
	public void shareOpensTheChooserAndFillsTheClipboard() {
		// Accents are kept, so the signature stays as written in both the shared text and the
		// clipboard.
		saveSettings(" - Tuấn", R.id.radioCoDau);
		SendMessageActivity reader = reader(R.id.btnEnglish, 0);
		reader.findViewById(R.id.btnShare).performClick();
		// Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent carrying the text.
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Every day with you is my favourite day. - Tuấn", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Every day with you is my favourite day. - Tuấn", clipboard());
	}

	@Test
	public void copyPutsMessageAndSignatureOnTheClipboard() {
		// The no-accent option is set, yet the copied text keeps its accents and its line break,
		// with the signature appended as written.
		saveSettings(" ♥ Lan", R.id.radioKhongDau);
		SendMessageActivity reader = reader(R.id.btnWomenDay, 2);
		reader.findViewById(R.id.btnCopy).performClick();
		assertEquals("8/3 vui vẻ nhé em!\nHôm nay em là nữ hoàng của anh. ♥ Lan", clipboard());
		assertEquals(reader.getString(R.string.copy_clipboard), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookHelpOpensAndCloses() {
		SendMessageActivity reader = reader(R.id.btnNiceMsg, 0);
		// The help screen opens from the reader, and its exit button finishes it.
		FacebookHelpActivity help = open(reader, R.id.btnFacebookHelp, FacebookHelpActivity.class);
		help.findViewById(R.id.btnExitHelp).performClick();
		assertTrue(help.isFinishing());
	}
}
