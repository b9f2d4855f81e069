/*
 * Computes a playful love percentage from two entered names, shows it with a random rating
 * message, and lets the user copy and share the result. onCreate loads the message lines and the
 * views; OnCaculateLove validates and scores the names, then hides the input panel and shows the
 * result panel; OnReset_Click switches back and clears the inputs. ShareResult reads the result
 * views that OnCaculateLove filled in. The back key and the home button both open
 * HomeScreenActivity and finish this screen.
 */
package talvalio.tinnhantinhyeu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

import talvalio.common.LineFileReader;
import talvalio.common.TextNormalizer;

public class RateLoveActivity extends Activity {

	/**
	 * Holds message lines in groups of three per rating level, seven levels, so indexes 0 to 20
	 * are used.
	 */
	private ArrayList<String> rateMessages;
	private View ratePanel; 
	private View resultPanel;
	private TextView resultText;
	private Random random; 
	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_love);
		
		random = new Random();
		activity = this;
		// Messages are loaded once here and reused for every calculation.
		rateMessages = LineFileReader.readLines("rate.txt", this);
		ratePanel =findViewById(R.id.pnlRate);
		resultPanel =findViewById(R.id.pnlResult);
		resultText = (TextView)findViewById(R.id.love_result);
	}
	
	public void OnCaculateLove(View v) {
		EditText txtBoy = (EditText) findViewById(R.id.txtBoy);
		EditText txtGirl = (EditText) findViewById(R.id.txtGirl);

		String boy = txtBoy.getText().toString();
		String girl = txtGirl.getText().toString();

		InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(txtBoy.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(txtGirl.getWindowToken(), 0);
		// The keyboard is hidden first, so it closes even when the names are rejected.
		if (boy == null || "".equals(boy) || girl == null || "".equals(girl)) {
			//show error
			Toast.makeText(this, R.string.error_emptyNames, Toast.LENGTH_LONG)
					.show();
		} else {
			boy = TextNormalizer.normalize(boy);
			girl = TextNormalizer.normalize(girl);

			float boyAverage = averageCharCode(boy);
			float girlAverage = averageCharCode(girl);

			// The closer the two averages are, the higher the love percentage.
			float lovePercent = 0;
			// The smaller average is divided by the larger one, so the result never exceeds 100;
			// averages 100 and 80 give 80.
			if (boyAverage > girlAverage) {
				lovePercent = girlAverage / boyAverage * 100;
			} else
				lovePercent = boyAverage / girlAverage * 100;

			// The percentage is shown rounded to a whole number, so 79.6 appears as "80 %".
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(0);
			numberFormat.setMaximumFractionDigits(0);
			
			resultText.setText(numberFormat.format(lovePercent) + " %");
			TextView resText = (TextView)findViewById(R.id.txtResult);

			int start=0;
			// Levels come from strict comparisons, so exactly 80 falls into level 4 (above 70),
			// and anything at or below 30 stays at level 0.
			if(lovePercent>90)
				start=6;
				else if(lovePercent>80)
					start=5;
					else if(lovePercent>70)
						start=4;
						else if(lovePercent>50)
							start=3;
							else if(lovePercent>40)
								start=2;
								else if(lovePercent>30)
									start=1;
			
			// three messages per rating level
			start*=3;
			// A level of 4 becomes base index 12, and one of its three messages (12, 13 or 14) is
			// picked at random.
			int i = random.nextInt(3);
			resText.setText(rateMessages.get(start + i));
			ratePanel.setVisibility(View.GONE);
			resultPanel.setVisibility(View.VISIBLE);
		}

	}

	public void OnReset_Click(View v) {
		// Only the visible panel changes here; the previous result texts stay in their views until
		// the next calculation overwrites them.
		resultPanel.setVisibility(View.GONE);
		ratePanel.setVisibility(View.VISIBLE);
		((EditText) findViewById(R.id.txtBoy)).setText("");
		((EditText) findViewById(R.id.txtGirl)).setText("");
	}

	/**
	 * Sums the numeric UTF-16 values of the characters and divides by the length, so "ab" gives
	 * (97 + 98) / 2 = 97.5.
	 */
	private float averageCharCode(String s) {
		float total = 0;
		for (int i = 0; i < s.length(); i++) {
			total += s.charAt(i);
		}
		return total / s.length();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();  // Always call the superclass method first
	}
	@Override
	public void onPause() {
		super.onPause();  // Always call the superclass method first
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back returns to the home screen as a new activity instead of the default back
	    // navigation.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	//back to home
			Intent intent = new Intent(this, HomeScreenActivity.class);
            startActivity(intent);
            finish();
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	public void OnHome_Click(View v) {
		//back to home
		Intent intent = new Intent(this, HomeScreenActivity.class);
        startActivity(intent);
        finish();
	}
	 @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void ShareResult(View v){
		 
		    Intent share = new Intent(Intent.ACTION_SEND);
	        share.setType("text/plain");
	        
	        TextView txtContent = (TextView)findViewById(R.id.txtResult);
	        EditText txtBoy = (EditText) findViewById(R.id.txtBoy);
			EditText txtGirl = (EditText) findViewById(R.id.txtGirl);
			// The names are trimmed but not normalized, so the shared text shows them roughly as
			// typed.
			String boy = txtBoy.getText().toString().trim();
			String girl = txtGirl.getText().toString().trim();
			String sResult =String.format(getResources().getString(R.string.share_result), boy, girl, resultText.getText().toString());
			sResult+="\r\n"+ txtContent.getText().toString()+"\r\n" + getResources().getString(R.string.by_app);
			try {
				// Devices before Honeycomb only offer the older text clipboard API; newer ones
				// take a ClipData.
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					clipboard.setText(sResult);
				}
				else
				{
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", sResult);
					clipboard.setPrimaryClip(clip);
				}
			}
			catch (Exception e) {
				// A clipboard failure only shows a message; sharing continues below.
				Toast.makeText(activity, R.string.error_clipboard, Toast.LENGTH_LONG).show();
			}
			
	        // The same text that was copied is also passed to the share chooser.
	        share.putExtra(android.content.Intent.EXTRA_TEXT, sResult);
	        
	        startActivity(Intent.createChooser(share, "Share via"));
		  }	 
	
}
