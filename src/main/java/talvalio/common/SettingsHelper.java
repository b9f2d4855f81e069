package talvalio.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class SettingsHelper {
	/**
	 * Messages longer than this get the smaller text size.
	 */
	private static final int LONG_MESSAGE = 160;

	/**
	 * Kept in the "Signature" preferences under the keys "Signature" and "IsUse"; commit writes
	 * before it returns.
	 */
	public static void saveSignature(String signature, boolean isUse, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("Signature",
				Context.MODE_PRIVATE).edit();
		editor.putString("Signature", signature);
		editor.putBoolean("IsUse", isUse);
		editor.commit();
	}

	/**
	 * The regular message typeface; it also undoes applyAlternateStyle.
	 */
	public static void applyTextFont(TextView view, Activity activity) {
		view.setTypeface(Typeface.DEFAULT);
	}

	/**
	 * Symbols and favourites are shown monospaced, so that symbol art lines up.
	 */
	public static void applyAlternateStyle(TextView view, Activity activity) {
		view.setTypeface(Typeface.MONOSPACE);
	}

	/**
	 * Sizes the text for the message shown, smaller for a long one so that it fits.
	 */
	public static void applyTextStyle(Activity activity, TextView view) {
		// Example: a 161-character text gets 16 sp, while exactly 160 characters still get 20 sp.
		if (view.getText().length() > LONG_MESSAGE) {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		} else {
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}
	}
}
