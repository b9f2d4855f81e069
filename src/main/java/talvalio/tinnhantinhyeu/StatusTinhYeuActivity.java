/*
 * Shows one message at a time from the status text file and lets the user step through it with
 * buttons or horizontal swipes, and send, share or bookmark the message on screen. onCreate reads
 * the signature settings, the message list and the saved favorites, wires the buttons in
 * setupButtons, then initMessage takes the starting index from the launching intent. currentIndex
 * is the shared cursor: showNextMessage and showPreviousMessage wrap it, and showCurrentMessage
 * plus updateIndexLabel then bring the text, background, favorite button and counter into step.
 * Every favorites change is written back through LineFileReader at once.
 */
package talvalio.tinnhantinhyeu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

import talvalio.common.AdHelper;
import talvalio.common.LineFileReader;
import talvalio.common.SettingsHelper;
import talvalio.common.VietnameseConverter;

public class StatusTinhYeuActivity extends Activity {
	/**
	 * The touch-down point is kept until ACTION_UP so the swipe distance can be measured.
	 */
	private float downX, upX;
	private float downY, upY;
	private TextView messageView;
	private TextView indexLabel;
	private Button favoriteButton;
	private Button listButton;
	private Button facebookButton;
	private int currentIndex = 0;
	private int favoriteIndex = 0;
	private LinearLayout parentLayout;
	/**
	 * The list being browsed; onCreate points it at allMessages, and the favorites branches
	 * compare it with favorites by content.
	 */
	private ArrayList<String> messages;
	private ArrayList<String> allMessages;
	private ArrayList<String> favorites;
	/**
	 * Kept in fields because the dialog callbacks read them after the click handler has returned.
	 */
	private String smsBody;
	private String shareText;
	private Intent shareIntent;
	/**
	 * Lets the anonymous listeners use the Activity as a context.
	 */
	private Activity activity;

	private boolean useSignature;
	private String signature;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status_tinhyeu);
		activity = this;
		indexLabel = (TextView) findViewById(R.id.txtCurrentIndexStatus);
		SharedPreferences sharedPref = getSharedPreferences("Signature",
				MODE_PRIVATE);
		// Read once here, so a signature changed elsewhere shows up only when this activity is
		// created again.
		signature = sharedPref.getString("Signature", "");
		useSignature = sharedPref.getBoolean("IsUse", false);
		// Must come after activity is assigned, because the toast uses it as its context.
		showInfoToast();
		messageView = (TextView) findViewById(R.id.txtMsgStatus);
		// Lets long messages scroll; handleSwipe returns false, so this scrolling still gets the
		// touch events.
		messageView.setMovementMethod(new ScrollingMovementMethod());
		messageView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return handleSwipe(v, event);
			}
		});
		allMessages = LineFileReader.readLines("status_tinhyeu.txt", this);
		favorites = LineFileReader.readFavorites(this);
		setupButtons();

		parentLayout = (LinearLayout) findViewById(R.id.parentSendMsgStatus);
		messages = allMessages;
		// Must run after setupButtons and the parentLayout lookup, because showCurrentMessage
		// changes favoriteButton and the layout background.
		initMessage();
	}

	public void setupButtons() {
		SharedPreferences sharedPref = getSharedPreferences("OptionVietnamese",
				MODE_PRIVATE);
		// Read once when the buttons are set up: "1" always strips accents, "2" asks on each send
		// or share, and any other value sends the text unchanged.
		final String optionVn = sharedPref.getString("OptionVietnamese", "");
		Button sendMsg = (Button) findViewById(R.id.btnSMSStatus);
		sendMsg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Devices without telephony get a toast instead of the SMS screen.
				if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
					smsBody = messageView.getText().toString();
					// The signature is joined straight onto the message with no separator.
					if (useSignature && !signature.equals(""))
						smsBody += signature;

					if (optionVn.equals("1")) {
						smsBody = VietnameseConverter.removeAccents(smsBody);
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.putExtra("sms_body", smsBody);
						sendIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sendIntent);
					} else if (optionVn.equals("2")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								activity);
						// Not cancelable, so the user must pick without accents (positive) or with
						// accents (negative) before anything is sent.
						builder.setMessage(R.string.label_question_tv)
								.setCancelable(false)
								.setPositiveButton(
										R.string.tv_khongdau,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												smsBody = VietnameseConverter
														.removeAccents(smsBody);
												Intent sendIntent = new Intent(
														Intent.ACTION_VIEW);
												sendIntent.putExtra("sms_body",
														smsBody);
												sendIntent.setType("vnd.android-dir/mms-sms");
												startActivity(sendIntent);
											}
										})
								.setNegativeButton(
										R.string.tv_codau,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												Intent sendIntent = new Intent(
														Intent.ACTION_VIEW);
												sendIntent.putExtra("sms_body",
														smsBody);
												sendIntent.setType("vnd.android-dir/mms-sms");
												startActivity(sendIntent);
											}
										}).show();
					} else {
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.putExtra("sms_body", smsBody);
						sendIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sendIntent);
					}
				}else{
					Toast.makeText(activity, R.string.sms_not_support, Toast.LENGTH_LONG).show();
				}
			}
		});
		Button shareButton = (Button) findViewById(R.id.btnShareStatus);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// In every branch the text is copied to the clipboard as well as handed to the
				// share chooser.
				shareIntent = new Intent(Intent.ACTION_SEND);

				shareIntent.setType("text/plain");
				shareText = messageView.getText().toString();
				if (useSignature && !signature.equals(""))
					shareText += signature;

				if (optionVn.equals("1")) {
					shareText = VietnameseConverter.removeAccents(shareText);
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					try {
						// Before Honeycomb only the older text ClipboardManager exists; later
						// versions take a ClipData.
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(shareText);
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							android.content.ClipData clip = android.content.ClipData
									.newPlainText("Copied Text", shareText);
							clipboard.setPrimaryClip(clip);
						}
					} catch (Exception e) {
						Toast.makeText(activity, R.string.error_clipboard,
								Toast.LENGTH_LONG).show();
					}
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				} else if (optionVn.equals("2")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setMessage(R.string.label_question_tv)
							.setCancelable(false)
							.setPositiveButton(
									R.string.tv_khongdau,
									new DialogInterface.OnClickListener() {
										@SuppressWarnings("deprecation")
										@SuppressLint("NewApi")
										public void onClick(
												DialogInterface dialog, int id) {
											shareText = VietnameseConverter
													.removeAccents(shareText);
											shareIntent.putExtra(
													Intent.EXTRA_TEXT,
													shareText);
											try {
												if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
													android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
													clipboard.setText(shareText);
												} else {
													android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
													android.content.ClipData clip = android.content.ClipData
															.newPlainText(
																	"Copied Text",
																	shareText);
													clipboard.setPrimaryClip(clip);
												}
											} catch (Exception e) {
												Toast.makeText(
														activity,
														R.string.error_clipboard,
														Toast.LENGTH_LONG)
														.show();
											}
											startActivity(Intent
													.createChooser(shareIntent,
															"Share via"));
										}
									})
							.setNegativeButton(
									R.string.tv_codau,
									new DialogInterface.OnClickListener() {
										@SuppressWarnings("deprecation")
										@SuppressLint("NewApi")
										public void onClick(
												DialogInterface dialog, int id) {
											shareIntent.putExtra(
													Intent.EXTRA_TEXT,
													shareText);
											try {
												if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
													android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
													clipboard.setText(shareText);
												} else {
													android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
													android.content.ClipData clip = android.content.ClipData
															.newPlainText(
																	"Copied Text",
																	shareText);
													clipboard.setPrimaryClip(clip);
												}
											} catch (Exception e) {
												Toast.makeText(
														activity,
														R.string.error_clipboard,
														Toast.LENGTH_LONG)
														.show();
											}
											startActivity(Intent
													.createChooser(shareIntent,
															"Share via"));
										}
									}).show();
				} else {
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					try {
						if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(shareText);
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							android.content.ClipData clip = android.content.ClipData
									.newPlainText("Copied Text", shareText);
							clipboard.setPrimaryClip(clip);
						}
					} catch (Exception e) {
						Toast.makeText(activity, R.string.error_clipboard,
								Toast.LENGTH_LONG).show();
					}
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				}
			}
		});
		Button nextButton = (Button) findViewById(R.id.btnNextStatus);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showNextMessage();
			}
		});
		Button backButton = (Button) findViewById(R.id.btnBackStatus);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPreviousMessage();
			}
		});
		favoriteButton = (Button) findViewById(R.id.btnFavorStatus);
		favoriteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The tag records the state: "UN_FAVORITE" means the message is not bookmarked, so
				// a click adds it.
				if ("UN_FAVORITE".equals(favoriteButton.getTag())) {
					addFavorite(messageView.getText().toString());
					favoriteButton
							.setBackgroundResource(R.drawable.add_favourite_button);
					favoriteButton.setTag("FAVORITE");
				} else {
					removeFavorite(messageView.getText().toString());
					// When the list on screen is the favorites list, removeFavorite has already
					// redrawn the current message, so the button is not reset here.
					if (!favorites.equals(messages)) {
						favoriteButton
								.setBackgroundResource(R.drawable.add_favourite_button_grey);
						favoriteButton.setTag("UN_FAVORITE");
					}
				}
			}
		});
		listButton = (Button) findViewById(R.id.btnListStatus);
		listButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing here means the list screen replaces this one rather than stacking on
				// it.
				Intent i = new Intent(activity, ListStatusTinhYeu.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		facebookButton = (Button) findViewById(R.id.btnFacebookHelpStatus);
		facebookButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Not finished, so Back from the help screen returns to this message.
				Intent i = new Intent(activity, FacebookHelpActivity.class);
				activity.startActivity(i);
			}
		});

	}
	
	/**
	 * Counts visits in "InfoVn": "" becomes "0" and "0" becomes "1", each with the info toast. Any
	 * other value shows nothing and is written back as it is, so the toast appears on the first
	 * two visits only.
	 */
	private void showInfoToast(){
		SharedPreferences sharedPref = getSharedPreferences("InfoVn",
				MODE_PRIVATE);
		String infoVn = sharedPref.getString("InfoVn", "");
		if (infoVn.equals("")) {
			infoVn = "0";
			Toast.makeText(activity, R.string.info_tv, Toast.LENGTH_LONG).show();
		} else if (infoVn.equals("0")) {
			infoVn = "1";
			Toast.makeText(activity, R.string.info_tv, Toast.LENGTH_LONG).show();
		}
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("InfoVn", infoVn);
		editor.commit();
	}

	/**
	 * Example: down at x=200 and up at x=100 with a vertical change under 30 gives deltaX=100, so
	 * the next message is shown. Down at 100 and up at 200 gives -100, so the previous one is
	 * shown. Every path returns false so the view's own touch handling still runs.
	 */
	public boolean handleSwipe(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event.getY();
			return false; // allow other events like Click to be processed
		}
		case MotionEvent.ACTION_UP: {
			upX = event.getX();
			upY = event.getY();

			float deltaX = downX - upX;
			float deltaY = downY - upY;

			// Horizontal swipe: to the right shows the previous message, to the left the next
			if (Math.abs(deltaY) < 30) {
				if (deltaX < -30) {
					showPreviousMessage();
					return false; // allow other events like Click to be
									// processed
				}

				if (deltaX > 30) {
					showNextMessage();
					return false; // allow other events like Click to be
									// processed
				}
			}
			return false;
		}
		}
		return false;
	}

	private void initMessage() {
		// Defaults to 0 when the intent carries no TAB_INDEX.
		currentIndex = this.getIntent().getIntExtra("TAB_INDEX", 0);
		showCurrentMessage();
		// Text style is applied again on every message change; the font and gravity are set only
		// here.
		SettingsHelper.applyTextStyle(activity, messageView);
		updateIndexLabel();
		SettingsHelper.applyTextFont(messageView, activity);
		messageView.setGravity(Gravity.CENTER);
	}

	/**
	 * Wraps around: with 5 messages, index 4 becomes 5 and is reset to 0.
	 */
	private void showNextMessage() {
		currentIndex++;
		if (currentIndex >= messages.size()) {
			currentIndex = 0;
		}
		showCurrentMessage();
		SettingsHelper.applyTextStyle(activity, messageView);
		updateIndexLabel();
	}

	/**
	 * With 5 messages, index 0 becomes -1 and wraps to 4. An empty list leaves -1, which
	 * showCurrentMessage and updateIndexLabel handle by showing blank text and "00 / 00".
	 */
	private void showPreviousMessage() {
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = messages.size() - 1;
		}
		showCurrentMessage();
		SettingsHelper.applyTextStyle(activity, messageView);
		updateIndexLabel();
	}

	/**
	 * Duplicates are ignored, so the save and the toast happen only when a message is really
	 * added. The whole list is saved each time.
	 */
	private void addFavorite(String msg) {
		if (!favorites.contains(msg)) {
			favorites.add(msg);
			LineFileReader.saveFavorites(favorites, this);
			Toast.makeText(this, R.string.add_bookmark, Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void removeFavorite(String msg) {
		if (favorites.contains(msg)) {
			favorites.remove(msg);
			// Clamps the cursor to the last favorite. Example: three favorites with favoriteIndex
			// 2, remove one and it becomes 1. Removing the last favorite gives -1, which is raised
			// to 0.
			if (favoriteIndex >= favorites.size()) {
				favoriteIndex = favorites.size() - 1;
				if (favoriteIndex < 0) {
					favoriteIndex = 0;
				}
			}
			LineFileReader.saveFavorites(favorites, this);
			Toast.makeText(this, R.string.remove_bookmark, Toast.LENGTH_SHORT)
					.show();
			// Only when the favorites list is on screen does the view jump to favoriteIndex and
			// redraw.
			if (favorites.equals(messages)) {
				currentIndex = favoriteIndex;
				updateIndexLabel();
				showCurrentMessage();
				// Hide the toolbar and the favorite button when no favorites remain
				if (favorites.size() == 0) {
					LinearLayout toolbar = (LinearLayout) findViewById(R.id.toolbarStatus);
					toolbar.setVisibility(View.INVISIBLE);
					favoriteButton.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_send_message, menu);
		return true;
	}

	/**
	 * Both numbers are padded to two digits. Example: index 4 of 7 messages gives "<label> 05 /
	 * 07", and index 11 of 12 gives "<label> 12 / 12". An empty list shows "00 / 00" with no
	 * label.
	 */
	private void updateIndexLabel() {
		String currentIndexString;
		String total = "00 / 00";
		if (messages.size() > 0) {
			if (currentIndex >= 9) {
				currentIndexString = String.valueOf(currentIndex + 1);
			} else {
				currentIndexString = "0" + String.valueOf(currentIndex + 1);
			}
			String currentMessage = getResources().getString(R.string.label_msg);
			total = currentMessage + " " + currentIndexString + " / ";
			if (messages.size() >= 10) {
				total += String.valueOf(messages.size());
			} else {
				total += "0" + String.valueOf(messages.size());
			}
		}
		indexLabel.setText(total);
	}

	private void showCurrentMessage() {
		if (messages.size() > 0) {
			// Occasionally show an ad when the message changes
			Random rand = new Random();
			// The second draw is made only when the first misses, so an ad shows on about 1/30 +
			// (29/30)(1/40), about 5.75%, of message changes.
			if (rand.nextInt(30) == 0) {
				new AdHelper(this).show();
			}else{
				if (rand.nextInt(40) == 2) {
					new AdHelper(this).show();
				}
			}
			String msg = messages.get(currentIndex);
			// The background cycles with the index: 0, 3, 6… use the first image, 1, 4, 7… the
			// second, the rest the third.
			if (currentIndex % 3 == 0) {
				parentLayout.setBackgroundResource(R.drawable.main_background);
			} else if (currentIndex % 3 == 1) {
				parentLayout.setBackgroundResource(R.drawable.background_home);
			} else {
				parentLayout.setBackgroundResource(R.drawable.main_background3);
			}

			messageView.setText(msg);

			// Brings the button's tag and image in line with whether the new message is
			// bookmarked, which the favorite click handler relies on.
			if (favorites.contains(msg)) {
				favoriteButton.setTag("FAVORITE");
				favoriteButton
						.setBackgroundResource(R.drawable.add_favourite_button);
			} else {
				favoriteButton.setTag("UN_FAVORITE");
				favoriteButton
						.setBackgroundResource(R.drawable.add_favourite_button_grey);
			}
		} else {
			messageView.setText("");
		}
		// Resets scrolling so each new message starts at the top.
		messageView.scrollTo(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reuses the list button, so it opens the list screen and finishes this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			listButton.performClick();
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
