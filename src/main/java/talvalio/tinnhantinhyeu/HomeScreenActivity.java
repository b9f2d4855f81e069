/*
 * Main menu: each button either opens ListMessage on a named tab or starts another screen, and
 * this activity finishes itself on every navigation. On creation it may show an AdHelper ad with a
 * 1-in-15 chance and loads an AdManager, which both the exit button and the back key later use
 * through exitWithAd. The AdManager is created in onCreate, before any click or key press can
 * reach exitWithAd.
 */
package talvalio.tinnhantinhyeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.util.Random;

import talvalio.common.AdHelper;
import talvalio.common.AdManager;

public class HomeScreenActivity extends Activity {
	private Activity activity;
	private Button niceMsgButton;
	private Button valentineButton;
	private Button womenDayButton;
	private Button yeuThuongButton;
	private Button englishButton;
	private Button favouriteMsgButton;
	private Button optionButton;
	private Button helpButton;
	private Button exitButton;
	private Button statusButton;
	private Button thangDoButton;
	private AdManager adManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		try {
			Random random = new Random();
			// nextInt(15) yields 0 to 14, so the ad shows on about one creation in 15; any
			// exception from it is swallowed so the menu still gets set up.
			int randomNumber = random.nextInt(15);
			if (randomNumber == 0) {
				new AdHelper(this).show();
			}
		} catch (Exception e) {
		}
		// Kept so the anonymous listeners below can reach the outer activity.
		activity = this;
		niceMsgButton = (Button) findViewById(R.id.btnNiceMsg);
		valentineButton = (Button) findViewById(R.id.btnValentine);
		womenDayButton = (Button) findViewById(R.id.btnWomenDay);
		favouriteMsgButton = (Button) findViewById(R.id.btnFavouriteMsg);
		yeuThuongButton = (Button) findViewById(R.id.btnYeuThuong);
		englishButton = (Button) findViewById(R.id.btnEnglish);
		statusButton = (Button) findViewById(R.id.btnStatusTinhYeu);
		thangDoButton = (Button) findViewById(R.id.btnThangDo);
		helpButton = (Button) findViewById(R.id.btnHelp);
		optionButton = (Button) findViewById(R.id.btnOption);
		exitButton = (Button) findViewById(R.id.btnExit);

		niceMsgButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tab names passed here must match the tab ids ListMessage registers, since it
				// picks its starting tab by looking the name up in its own list.
				openTab("BIEU_TUONG");
			}
		});

		valentineButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTab("VALENTINE");

			}
		});

		womenDayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTab("WOMEN_DAY");

			}
		});

		englishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTab("ENGLISH_TAB");
			}
		});

		favouriteMsgButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTab("FAVORITE_TAB");

			}
		});

		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitWithAd();
			}
		});

		helpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, HelpActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});
		optionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SignatureActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});

		yeuThuongButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openTab("YEU_THUONG");
			}
		});

		thangDoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, RateLoveActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});
		statusButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ListStatusTinhYeu.class);
				activity.startActivity(intent);
				activity.finish();

			}
		});

		adManager = new AdManager(activity);
		adManager.load();
	}

	/**
	 * Every list button funnels through here; TAB_NAME is the only extra, and because this
	 * activity finishes, ListMessage's back key and home button recreate the menu.
	 */
	private void openTab(String tabName) {
		Intent intent = new Intent(activity, ListMessage.class);
		intent.putExtra("TAB_NAME", tabName);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back does not finish directly; it goes through exitWithAd, so whether the app leaves
		// depends on AdManager.showExitAd.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithAd();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Requires onCreate to have run, since adManager is assigned only there.
	 */
	public void exitWithAd() {
		adManager.showExitAd();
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
