package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks the app the way a user does: buttons clicked, the started intents followed. */
class Screens {

	static HomeScreenActivity home() {
		// setup runs the activity through to resumed and visible, so each call gives a fresh home
		// screen.
		return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
	}

	/** Clicks the button and starts the screen that it asked for. */
	static <T extends Activity> T open(Activity from, int buttonId, Class<T> expected) {
		from.findViewById(buttonId).performClick();
		return next(from, expected);
	}

	static <T extends Activity> T next(Activity from, Class<T> expected) {
		// Takes the next intent off the queue, so each started screen is followed once; when
		// nothing was started, the null intent fails here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The intent is passed on so the new screen sees its extras.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Clicks the shown view that bears this text, as buttons reached only through android:onClick. */
	static void clickText(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// The first match is clicked; no match throws IndexOutOfBoundsException.
		views.get(0).performClick();
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String clipboard() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The first item of the primary clip; with nothing copied this throws.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** Saves the settings through the settings screen's own OK button. */
	static void saveSettings(String signature, int optionId) {
		SignatureActivity settings = open(home(), R.id.btnOption, SignatureActivity.class);
		((CheckBox) settings.findViewById(R.id.chkIsUseSignature)).setChecked(true);
		((TextView) settings.findViewById(R.id.txtSignature)).setText(signature);
		((RadioButton) settings.findViewById(optionId)).setChecked(true);
		clickText(settings, "Đồng ý");
		// Drops the intent started by OK, so it is not taken for the next screen's.
		shadowOf(settings).getNextStartedActivity();
	}
}
