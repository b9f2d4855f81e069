/*
 * Checks the message list screen: the count label, the preview text its adapter gives for each
 * row, the reader intent that a row click starts, and the ways back home. Previews are taken
 * straight from the adapter's StatusItem rows, so what is checked is the text itself, whatever the
 * row layout does with it. The last test goes through the reader to add and then remove a
 * favourite and follows it on the favourites tab.
 */
package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvalio.tinnhantinhyeu.Screens.back;
import static talvalio.tinnhantinhyeu.Screens.home;
import static talvalio.tinnhantinhyeu.Screens.next;
import static talvalio.tinnhantinhyeu.Screens.open;
import static talvalio.tinnhantinhyeu.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

	private static String preview(Activity list, int position) {
		ListAdapter adapter = ((ListView) list.findViewById(R.id.lstMsg)).getAdapter();
		// Each row is a StatusItem whose KEY_CONTENT value is the preview text.
		return ((StatusItem) adapter.getItem(position)).get(StatusItem.KEY_CONTENT);
	}

	@Test
	public void tabShowsCountAndPreviewsAndOpensTheReader() {
		ListMessage list = open(home(), R.id.btnEnglish, ListMessage.class);
		// The count text is the tab's label string followed by the number of messages, here three
		// English messages.
		assertEquals(list.getString(R.string.numOfEnglishMsg) + "3", text(list, R.id.txtNumOfMsg));
		assertEquals("Every day with you is my favourite day.", preview(list, 0));

		// A row click must pass the tab name and the clicked position, so that the reader opens on
		// that message.
		shadowOf((ListView) list.findViewById(R.id.lstMsg)).performItemClick(1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(SendMessageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ENGLISH_TAB", intent.getStringExtra("TAB_NAME"));
		assertEquals(1, intent.getIntExtra("TAB_INDEX", -1));

		// Both the list's home button and the back key must lead to the home screen.
		list = open(home(), R.id.btnEnglish, ListMessage.class);
		open(list, R.id.btnListHome, HomeScreenActivity.class);
		list = open(home(), R.id.btnEnglish, ListMessage.class);
		back(list);
		next(list, HomeScreenActivity.class);
	}

	@Test
	public void previewsStopAt120CharactersOrBeforeTheSecondLineBreak() {
		ListMessage list = open(home(), R.id.btnValentine, ListMessage.class);
		String longMessage = "Valentine này anh không có hoa hồng, không có sô-cô-la, chỉ có một trái tim"
				+ " luôn hướng về em. Chúc em một ngày lễ tình nhân thật ngọt ngào bên anh!";
		// A message longer than 120 characters with no line break is cut to its first 120
		// characters.
		assertEquals(longMessage.substring(0, 120), preview(list, 0));
		// This message stops before its second line break, so only its first two lines are kept.
		assertEquals("Gửi em yêu:\nChúc Valentine vui vẻ", preview(list, 2));

		ListStatusTinhYeu statuses = open(home(), R.id.btnStatusTinhYeu, ListStatusTinhYeu.class);
		// The status list follows the same preview rules: two lines here, and a cut at 120
		// characters for the long third status.
		assertEquals("Yêu xa không đáng sợ,\nđáng sợ là lòng người xa", preview(statuses, 3));
		assertEquals(120, preview(statuses, 2).length());
	}

	@Test
	public void favouriteAddedInTheReaderIsOnTheFavouritesTab() {
		ListMessage list = open(home(), R.id.btnYeuThuong, ListMessage.class);
		// Row 3 of the love tab is a message of three lines.
		shadowOf((ListView) list.findViewById(R.id.lstMsg)).performItemClick(3);
		SendMessageActivity reader = next(list, SendMessageActivity.class);
		String message = text(reader, R.id.txtMsg);
		reader.findViewById(R.id.btnFavor).performClick();

		list = open(home(), R.id.btnFavouriteMsg, ListMessage.class);
		assertEquals(list.getString(R.string.numOfFavouriteMsg) + "1", text(list, R.id.txtNumOfMsg));
		// The favourites tab shows that favourite as the only row, previewed with its first two
		// lines.
		assertEquals("Đêm nay trời nhiều sao,\nmỗi ngôi sao là một lời nhắn", preview(list, 0));

		shadowOf((ListView) list.findViewById(R.id.lstMsg)).performItemClick(0);
		reader = next(list, SendMessageActivity.class);
		assertEquals(message, text(reader, R.id.txtMsg));
		// Pressing the favourite button again on the favourites tab removes the message; the test
		// then expects the toolbar hidden and the saved favourites empty.
		reader.findViewById(R.id.btnFavor).performClick();
		assertEquals(View.INVISIBLE, reader.findViewById(R.id.toolbar).getVisibility());
		assertTrue(talvalio.common.LineFileReader.readFavorites(reader).isEmpty());
	}
}
