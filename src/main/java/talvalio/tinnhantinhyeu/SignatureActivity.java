/*
 * Lets the user edit a signature that is added to outgoing messages, pick how Vietnamese accents
 * are handled, and open the app's store pages. onCreate fills the views from the "Signature" and
 * "OptionVietnamese" preference files and wires the buttons. OnOkClick saves both settings and
 * returns to the home screen, while OnCancelClick and the back key return without saving. The
 * accent option is stored as the checked radio button's tag, which loadOptionVietnamese expects to
 * be "0", "1" or "2".
 */
package talvalio.tinnhantinhyeu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import talvalio.common.SettingsHelper;

public class SignatureActivity extends Activity {

	private CheckBox useSignatureCheckBox;
	private TextView signatureText;
	private RadioGroup optionGroup;
	/**
	 * Reassigned by both the load and the save step; it holds the radio button most recently
	 * looked up.
	 */
	private RadioButton selectedOption;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signature);
		useSignatureCheckBox = (CheckBox) findViewById(R.id.chkIsUseSignature);
		signatureText = (TextView) findViewById(R.id.txtSignature);
		optionGroup = (RadioGroup) findViewById(R.id.radioOptionVietnamese);
		// Both loaders write into the views, so they must run after the findViewById calls above.
		loadSignature();
		loadOptionVietnamese();
		Button pleaseRateButton = (Button) findViewById(R.id.btnPleaseRate);
		pleaseRateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openRatePage();
			}
		});
		Button moreAppButton = (Button) findViewById(R.id.btnMoreApps);
		moreAppButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openDeveloperPage();
			}
		});
		useSignatureCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Keeps the text field editable only while the signature is in use,
						// matching the state loadSignature sets at startup.
						signatureText.setEnabled(isChecked);
					}
				});
	}

	/**
	 * On first run the defaults give an empty signature with the checkbox cleared and the text
	 * field disabled.
	 */
	private void loadSignature() {
		SharedPreferences sharedPref = getSharedPreferences("Signature",
				MODE_PRIVATE);
		String s = sharedPref.getString("Signature", "");
		boolean isUse = sharedPref.getBoolean("IsUse", false);
		signatureText.setText(s);
		useSignatureCheckBox.setChecked(isUse);
		signatureText.setEnabled(isUse);
	}

	private void loadOptionVietnamese() {
		SharedPreferences sharedPref = getSharedPreferences("OptionVietnamese",
				MODE_PRIVATE);
		String s = sharedPref.getString("OptionVietnamese", "");
		// With no stored value, the with-accents option is checked and "0" is written back, so
		// later loads take the "0" branch. A stored value other than "0", "1" or "2" leaves the
		// radio buttons as the layout set them.
		if (s.equals("")) {
			selectedOption = (RadioButton) findViewById(R.id.radioCoDau);
			selectedOption.setChecked(true);

			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("OptionVietnamese", "0");
			editor.commit();
		} else if (s.equals("0")) {
			selectedOption = (RadioButton) findViewById(R.id.radioCoDau);
			selectedOption.setChecked(true);
		} else if (s.equals("1")) {
			selectedOption = (RadioButton) findViewById(R.id.radioKhongDau);
			selectedOption.setChecked(true);
		} else if (s.equals("2")) {
			selectedOption = (RadioButton) findViewById(R.id.radioLuonHoi);
			selectedOption.setChecked(true);
		}
	}

	/**
	 * Saves the signature through SettingsHelper, then the accent option, and finishes so this
	 * screen is not left under the home screen.
	 */
	public void OnOkClick(View view) {
		SettingsHelper.saveSignature(signatureText.getText().toString(),
				useSignatureCheckBox.isChecked(), this);
		saveOptionVietnamese();
		Intent intent = new Intent(this, HomeScreenActivity.class);
		startActivity(intent);
		this.finish();
	}

	public void OnCancelClick(View view) {
		Intent intent = new Intent(this, HomeScreenActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Returns false only when no installed activity can handle the intent, so callers can try
	 * another target.
	 */
	private boolean startIntentSafely(Intent intent) {
		try {
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException ignored) {
			return false;
		}
	}

	/**
	 * Tries the store app's URI first, falls back to the web page for the same app, and shows a
	 * toast only if both fail.
	 */
	public void openRatePage() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("market://details?id=talvalio.tinnhantinhyeu"));
		if (!startIntentSafely(intent)) {
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=talvalio.tinnhantinhyeu"));

			if (!startIntentSafely(intent)) {
				Toast.makeText(
						this,
						"Could not open Android market, please install the market app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Same fallback order as openRatePage, but it opens the developer's page.
	 */
	public void openDeveloperPage() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("market://developer?id=ExampleDeveloper"));
		if (!startIntentSafely(intent)) {
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));

			if (!startIntentSafely(intent)) {
				Toast.makeText(
						this,
						"Could not open Android market, please install the market app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void saveOptionVietnamese() {
		// Takes the checked button from the group and stores its tag, so each radio button's tag
		// must hold the code that loadOptionVietnamese maps back to that button.
		selectedOption = (RadioButton) findViewById(optionGroup
				.getCheckedRadioButtonId());
		SharedPreferences sharedPref = getSharedPreferences("OptionVietnamese",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("OptionVietnamese", selectedOption.getTag().toString());
		editor.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts like Cancel: it returns to the home screen without saving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, HomeScreenActivity.class);
			startActivity(intent);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    @Override
    public void onResume() {
        super.onResume();
    }
 
    @Override
    public void onPause() {
        super.onPause();
    }

}
