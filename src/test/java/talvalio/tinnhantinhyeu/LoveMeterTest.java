/*
 * Runs the love meter screen: two names are typed in, the measure button is clicked by its label,
 * and then the percentage, the level message, sharing, measuring again and the refusal of an empty
 * name are checked. The level messages come from rate.txt in groups of three lines per level, so
 * assertResult only checks that the shown message belongs to the expected level's group.
 */
package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talvalio.tinnhantinhyeu.Screens.back;
import static talvalio.tinnhantinhyeu.Screens.clickText;
import static talvalio.tinnhantinhyeu.Screens.clipboard;
import static talvalio.tinnhantinhyeu.Screens.home;
import static talvalio.tinnhantinhyeu.Screens.next;
import static talvalio.tinnhantinhyeu.Screens.open;
import static talvalio.tinnhantinhyeu.Screens.text;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import talvalio.common.LineFileReader;

@RunWith(RobolectricTestRunner.class)
public class LoveMeterTest {

	private static RateLoveActivity measure(String boy, String girl) {
		// Each measurement starts from a new home screen and a new meter.
		RateLoveActivity meter = open(home(), R.id.btnThangDo, RateLoveActivity.class);
		((TextView) meter.findViewById(R.id.txtBoy)).setText(boy);
		((TextView) meter.findViewById(R.id.txtGirl)).setText(girl);
		clickText(meter, "Đo tình yêu");
		return meter;
	}

	/** The percentage shown, and a message from the three lines of that level in rate.txt. */
	private static void assertResult(RateLoveActivity meter, String percent, int level) {
		assertEquals(percent, text(meter, R.id.love_result));
		List<String> rates = LineFileReader.readLines("rate.txt", meter);
		assertTrue(rates.subList(level * 3, level * 3 + 3).contains(text(meter, R.id.txtResult)));
	}

	@Test
	public void equalNamesGiveAHundredPercentAndTheTopLevelsMessage() {
		// The second name differs only in case and surrounding spaces, so the two compare as equal
		// and give 100 %.
		RateLoveActivity meter = measure("Minh Anh", " minh anh ");
		assertResult(meter, "100 %", 6);
		assertEquals(View.VISIBLE, meter.findViewById(R.id.pnlResult).getVisibility());

		clickText(meter, "Chia sẻ");
		// The shared text holds the first name as typed and the second one trimmed, then the
		// result message and the app line, joined by \r\n.
		String shared = String.format(meter.getString(R.string.share_result), "Minh Anh", "minh anh", "100 %");
		assertEquals(shared + "\r\n" + text(meter, R.id.txtResult) + "\r\n" + meter.getString(R.string.by_app),
				clipboard());

		// Measuring again must clear the name fields and show the input panel once more.
		clickText(meter, "Đo lại");
		assertEquals("", text(meter, R.id.txtBoy));
		assertEquals(View.VISIBLE, meter.findViewById(R.id.pnlRate).getVisibility());
		clickText(meter, "Trang chủ");
		next(meter, HomeScreenActivity.class);
	}

	@Test
	public void levelFollowsThePercentageAndEmptyNameIsRefused() {
		// "a" and "~" give 97 / 126, about 77 %: the level above 70.
		RateLoveActivity meter = measure("a", "~");
		assertResult(meter, "77 %", 4);

		// An empty second name must show the error toast and leave the result panel hidden.
		meter = measure("Hoa", "");
		assertEquals(meter.getString(R.string.error_emptyNames), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, meter.findViewById(R.id.pnlResult).getVisibility());
		// Back from the meter must start the home screen.
		back(meter);
		next(meter, HomeScreenActivity.class);
	}
}
