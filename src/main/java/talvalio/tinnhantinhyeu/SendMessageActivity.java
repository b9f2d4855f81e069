/*
 * Shows one message at a time from one of six lists picked by tab. The user steps through it by
 * buttons or horizontal swipes, and can send, share, copy or bookmark the shown text. onCreate
 * reads five message files and the favorites, builds the tabs and wires the buttons. refreshTab
 * then points the shared messages/index pair at the selected tab's list and saved position, and
 * showCurrentMessage and updateCounter redraw from that pair. Each tab's position is parked in its
 * own index field when the user leaves it, so returning resumes there; outgoing text gets the
 * stored signature and, by a stored option, loses its Vietnamese accents.
 */
package talvalio.tinnhantinhyeu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import talvalio.common.AdHelper;
import talvalio.common.LineFileReader;
import talvalio.common.SettingsHelper;
import talvalio.common.VietnameseConverter;

public class SendMessageActivity extends Activity {
	private TextView txtMessage;
	private TextView txtIndex;
	private LinearLayout parentLayout;
	/**
	 * One list of lines per tab, filled in onCreate; favorite is also edited in place by
	 * addFavorite and removeFavorite and saved after each change.
	 */
	private ArrayList<String> bieuTuong, valentine, womenDay, yeuThuong, english, favorite;
	/**
	 * Not a copy: refreshTab points it at one of the six lists above, so while the favorite tab is
	 * shown, edits to favorite show up here as well.
	 */
	private ArrayList<String> messages; // Current message list of a tab
	private Button favorButton;
	private Button btnListMsg;
	private Button facebookButton;
	/**
	 * Static, so the no-favorites toast appears at most once while the process lives, even across
	 * new instances of this activity.
	 */
	private static boolean showMsgNoFavoriteMessage = false;

	/**
	 * Touch-down (x1, y1) and touch-up (x2, y2) positions, compared by handleSwipe.
	 */
	private float x1;
	private float x2;
	private float y1;
	private float y2;
	private Intent shareIntent;
	private String smsBody;
	/**
	 * Position in messages of the shown text; the six fields below hold each tab's position while
	 * that tab is not selected.
	 */
	private int index = 0;
	private int indexBieuTuong = 0;
	private int indexValentine = 0;
	private int indexWomenDay = 0;
	private int indexYeuThuong = 0;
	private int indexEnglish = 0;
	private int indexFavorite = 0;

	private String sharedText;
	/**
	 * Read once in onCreate from the Signature preferences; sign is appended to sent, shared and
	 * copied text only when this is true and sign is not empty.
	 */
	private boolean isHasSignature;
	private String sign;
	private Activity context=this;
	/**
	 * Id of the selected tab, one of listTabName; that list's order matches the order tabs are
	 * added, so indexOf gives the tab position.
	 */
	private String tabName = "BIEU_TUONG";
	private List<String> listTabName = Arrays.asList("BIEU_TUONG", "VALENTINE", "WOMEN_DAY", "YEU_THUONG", "ENGLISH_TAB", "FAVORITE_TAB");

	/**
	 * Order matters: the lists and favorButton must exist before refreshTab runs, and the tab
	 * listener is registered before setCurrentTab so that moving to the requested tab goes through
	 * it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_message);

		txtIndex = (TextView) findViewById(R.id.txtCurrentIndex);
		// check has sign
		SharedPreferences sharedPrefSign = getSharedPreferences("Signature", MODE_PRIVATE);
		sign = sharedPrefSign.getString("Signature", "");
		isHasSignature = sharedPrefSign.getBoolean("IsUse", false);
		// Show the Vietnamese info hint on the first launches
		checkInfoVn();
		// Set up tab
		final TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();

		TabSpec tabSpec1 = tabHost.newTabSpec("BIEU_TUONG");
		tabSpec1.setContent(R.id.tabBieuTuong);
		tabSpec1.setIndicator("", getResources().getDrawable(R.drawable.icon_bieutuong_sms_tab));

		TabSpec tabSpec2 = tabHost.newTabSpec("VALENTINE");
		tabSpec2.setContent(R.id.tabValentine);
		tabSpec2.setIndicator("", getResources().getDrawable(R.drawable.icon_valentine_sms_tab));

		TabSpec tabSpec3 = tabHost.newTabSpec("WOMEN_DAY");
		tabSpec3.setContent(R.id.tabWomenDay);
		tabSpec3.setIndicator("", getResources().getDrawable(R.drawable.icon_woman_sms_tab));

		TabSpec tabSpec4 = tabHost.newTabSpec("YEU_THUONG");
		tabSpec4.setContent(R.id.tabYeuThuong);
		tabSpec4.setIndicator("", getResources().getDrawable(R.drawable.icon_yeuthuong_sms_tab));

		TabSpec tabSpec5 = tabHost.newTabSpec("ENGLISH_TAB");
		tabSpec5.setContent(R.id.tabEnglish);
		tabSpec5.setIndicator("", getResources().getDrawable(R.drawable.icon_english_sms_tab));

		TabSpec tabSpec6 = tabHost.newTabSpec("FAVORITE_TAB");
		tabSpec6.setContent(R.id.tabFavorite);
		tabSpec6.setIndicator("", getResources().getDrawable(R.drawable.icon_favorite_sms_tab));

		tabHost.addTab(tabSpec1);
		tabHost.addTab(tabSpec2);
		tabHost.addTab(tabSpec3);
		tabHost.addTab(tabSpec4);
		tabHost.addTab(tabSpec5);
		tabHost.addTab(tabSpec6);

		txtMessage = (TextView) findViewById(R.id.txtMsg);
		txtMessage.setMovementMethod(new ScrollingMovementMethod());
		txtMessage.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				return handleSwipe(arg0, event);
			}

		});

		// Create message list
		bieuTuong = LineFileReader.readLines("1_BieuTuong.txt", this);
		valentine = LineFileReader.readLines("2_Valentine.txt", this);
		womenDay = LineFileReader.readLines("3_womanday.txt", this);
		yeuThuong = LineFileReader.readLines("4_YeuThuong.txt", this);
		english = LineFileReader.readLines("5_ChucTiengAnh.txt", this);
		favorite = LineFileReader.readFavorites(this);

		setupButtons();


		parentLayout = (LinearLayout) findViewById(R.id.parentSendMsg);
		// Default list until refreshTab below selects the requested one.
		messages = bieuTuong;
		// Event click tab
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// tabName still names the tab being left here, so its current index is parked in
				// that tab's slot before tabName moves to the new tab.
				if ("BIEU_TUONG".equals(tabName)) {
					indexBieuTuong = index;
				} else if ("VALENTINE".equals(tabName))
					indexValentine = index;
				else if ("WOMEN_DAY".equals(tabName))
					indexWomenDay = index;
				else if ("YEU_THUONG".equals(tabName))
					indexYeuThuong = index;
				else if ("ENGLISH_TAB".equals(tabName))
					indexEnglish = index;
				else if ("FAVORITE_TAB".equals(tabName))
					indexFavorite = index;

				tabName = tabId;
				refreshTab(tabHost);
			}

		});

		// The caller passes the tab and position to open; this replaces the field's initial value.
		tabName = getIntent().getStringExtra("TAB_NAME");
		index = getIntent().getIntExtra("TAB_INDEX", 0);
		// When the first tab is requested, setCurrentTab(0) does not change tabs and fires no
		// change event, so the index is stored here; for any other tab the listener stores it,
		// because tabName already names the target when the event fires.
		if ("BIEU_TUONG".equals(tabName))
			indexBieuTuong = index;

		// The explicit refreshTab below covers the first-tab case where no event fired; for other
		// tabs it has already run once from the listener.
		tabHost.setCurrentTab(listTabName.indexOf(tabName));
		refreshTab(tabHost);
	}

	/**
	 * Shows the info_tv hint on the first two calls and then no more, counting in the InfoVn
	 * preference: empty becomes "0", "0" becomes "1", and "1" stays. The value is written back on
	 * every call, even when unchanged.
	 */
	private void checkInfoVn()
	{
		SharedPreferences sharePrefInfoVn = getSharedPreferences("InfoVn",
				Context.MODE_PRIVATE);
		String infoVn = sharePrefInfoVn.getString("InfoVn", "");

		if (infoVn.equals("")) {
			infoVn = "0";
			Toast.makeText(context,R.string.info_tv,Toast.LENGTH_LONG).show();
		} else if (infoVn.equals("0")) {
			infoVn = "1";
			Toast.makeText(context,R.string.info_tv,Toast.LENGTH_LONG).show();
		}
		Editor editor = sharePrefInfoVn.edit();
		editor.putString("InfoVn", infoVn);
		editor.commit();

	}
	/**
	 * Binds every button on the screen. The Vietnamese option is read once here, so a change takes
	 * effect only when the activity is created again; for SMS and share, "1" always strips
	 * accents, "2" asks each time, and any other value keeps them.
	 */
	public void setupButtons() {
		SharedPreferences sharePrefOptionVn = getSharedPreferences("OptionVietnamese",
				Context.MODE_PRIVATE);
		final String optionVn = sharePrefOptionVn.getString("OptionVietnamese", "");
		Button btnSMS = (Button) findViewById(R.id.btnSMS);
		btnSMS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Devices without telephony get a toast instead of the SMS screen.
				if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {

					smsBody = txtMessage.getText().toString();

					// smsBody is a field because the dialog callbacks below read it after this
					// handler has returned.
					if (isHasSignature&&!sign.equals("")) {
						smsBody += sign;
					}
					if (optionVn.equals("1")) {
						smsBody = VietnameseConverter.removeAccents(smsBody);

						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.putExtra("sms_body", smsBody);
						sendIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sendIntent);
					}
					else if (optionVn.equals("2"))
					{
						// Not cancelable, so the user must choose; only the positive button strips
						// the accents before opening the SMS screen.
						new AlertDialog.Builder(context)
								.setMessage(R.string.label_question_tv)
								.setCancelable(false)
								.setPositiveButton(R.string.tv_khongdau, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										smsBody = VietnameseConverter.removeAccents(smsBody);
										Intent sendIntent = new Intent(Intent.ACTION_VIEW);
										sendIntent.putExtra("sms_body", smsBody);
										sendIntent.setType("vnd.android-dir/mms-sms");
										startActivity(sendIntent);
									}
								})
								.setNegativeButton(R.string.tv_codau, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										Intent sendIntent = new Intent(Intent.ACTION_VIEW);
										sendIntent.putExtra("sms_body", smsBody);
										sendIntent.setType("vnd.android-dir/mms-sms");
										startActivity(sendIntent);
									}
								})
								.show();
					}else {
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.putExtra("sms_body", smsBody);
						sendIntent.setType("vnd.android-dir/mms-sms");
						startActivity(sendIntent);
					}
				} else {
					Toast.makeText(context,R.string.sms_not_support, Toast.LENGTH_LONG).show();
				}
			}
		});

		// When a user clicks the share button
		Button btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each share path copies the final text to the clipboard, then opens a chooser; a
				// clipboard failure only shows a toast and the chooser still opens.
				shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				sharedText = txtMessage.getText().toString();
				if (isHasSignature&&!sign.equals("")) {
					sharedText += sign;

				}
				if (optionVn.equals("1")) {
					sharedText = VietnameseConverter.removeAccents(sharedText);
					shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
					try {
						// Before Honeycomb only android.text.ClipboardManager exists; later
						// versions set the clip through ClipData.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(sharedText);
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
							android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", sharedText);
							clipboard.setPrimaryClip(clip);
						}
					} catch (Exception e) {
						// alert error
						Toast.makeText(context,R.string.error_clipboard, Toast.LENGTH_LONG).show();
					}
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				}
				else if (optionVn.equals("2"))
				{
					// Same choice as the SMS dialog; the picked branch puts the text in the
					// intent, copies it and opens the chooser.
					new AlertDialog.Builder(context)
							.setMessage(R.string.label_question_tv)
							.setCancelable(false)
							.setPositiveButton(R.string.tv_khongdau, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									sharedText = VietnameseConverter.removeAccents(sharedText);
									shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
									try {
										if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
											android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
											clipboard.setText(sharedText);
										} else {
											android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
											android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", sharedText);
											clipboard.setPrimaryClip(clip);
										}
									} catch (Exception e) {
										// alert error
										Toast.makeText(context, R.string.error_clipboard, Toast.LENGTH_LONG).show();
									}
									startActivity(Intent.createChooser(shareIntent, "Share via"));
								}
							})
							.setNegativeButton(R.string.tv_codau, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
									try {
										if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
											android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
											clipboard.setText(sharedText);
										} else {
											android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
											android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", sharedText);
											clipboard.setPrimaryClip(clip);
										}
									} catch (Exception e) {
										// alert error
										Toast.makeText(context, R.string.error_clipboard, Toast.LENGTH_LONG).show();
									}
									startActivity(Intent.createChooser(shareIntent, "Share via"));
								}
							})
							.show();
				}else
				{
					// Text goes out with signature and accents kept.
					shareIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
					try {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setText(sharedText);
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
							android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", sharedText);
							clipboard.setPrimaryClip(clip);
						}
					} catch (Exception e) {
						// alert error
						Toast.makeText(context,R.string.error_clipboard, Toast.LENGTH_LONG).show();
					}
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				}

			}
		});
		// Bind event for next button
		Button nextBtn = (Button) findViewById(R.id.btnNext);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNextMessage();
			}
		});
		// Bind event for back button
		Button preBtn = (Button) findViewById(R.id.btnBack);
		preBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPreviousMessage();
			}
		});

		// Bind event for favorite button
		favorButton = (Button) findViewById(R.id.btnFavor);
		favorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag records whether the shown text is in favorite; showCurrentMessage sets
				// it for each message drawn.
				if ("UN_FAVORITE".equals(favorButton.getTag())) {
					addFavorite(txtMessage.getText().toString());
					favorButton.setBackgroundResource(R.drawable.add_favourite_button);
					favorButton.setTag("FAVORITE");
				} else {
					removeFavorite(txtMessage.getText().toString());
					// On the favorite tab the button keeps its marked look, since removeFavorite
					// has already drawn another favorite and set the tag from it, or hidden the
					// button if none are left.
					if (!favorite.equals(messages)) {
						favorButton.setBackgroundResource(R.drawable.add_favourite_button_grey);
						favorButton.setTag("UN_FAVORITE");
					}
				}
			}
		});
		// Bind event for copy button
		Button copyBtn = (Button) findViewById(R.id.btnCopy);
		copyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copy appends the signature but ignores the Vietnamese option, unlike SMS and
				// share.
				String text = txtMessage.getText().toString();
				if (isHasSignature&&!sign.equals("")) {
					text += sign;
				}
				try {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(text);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
						clipboard.setPrimaryClip(clip);
					}
					Toast.makeText(context,R.string.copy_clipboard, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					// alert error
					Toast.makeText(context,R.string.error_clipboard, Toast.LENGTH_LONG).show();
				}
			}
		});

		btnListMsg = (Button) findViewById(R.id.btnHome);
		btnListMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			// Returns to ListMessage on the current tab and closes this screen; the Back key is
			// routed here too.
			Intent backToListMsg = new Intent(context, ListMessage.class);
			backToListMsg.putExtra("TAB_NAME", tabName);
			context.startActivity(backToListMsg);
			context.finish();
			}

		});

		facebookButton = (Button) findViewById(R.id.btnFacebookHelp);
		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FacebookHelpActivity.class);
				context.startActivity(intent);
			}
		});
	}

    /**
     * Treats a touch as a swipe only when the finger moves under 30 pixels vertically and over 30
     * horizontally between down and up. Example: down at (200, 50), up at (120, 60) gives deltaX =
     * 80 and |deltaY| = 10, so the next message shows; up at (280, 60) gives deltaX = -80 and the
     * previous one.
     */
    public boolean handleSwipe(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			y2 = event.getY();
			float deltaX = x1 - x2;
			float deltaY = y1 - y2;
			if (Math.abs(deltaY) < 30) {
				if (deltaX < -30) {
					// left to right
					showPreviousMessage();
				}

				else if (deltaX > 30) {
					// right to left
					showNextMessage();
				}

			}
		}

		// Always false, so the TextView still runs its own touch handling and the text keeps
		// scrolling.
		return false;
	}

	/**
	 * Steps forward and wraps past the end to 0; on an empty list index becomes 1, fails the size
	 * check and returns to 0.
	 */
	private void showNextMessage() {
		// go next
		index++;
		if (index >= messages.size())
			index = 0;

		// load new message
		showCurrentMessage();
		// Text style is reapplied after the new text is set.
		SettingsHelper.applyTextStyle(context, txtMessage);
		updateCounter();
	}

	/**
	 * Steps back and wraps from 0 to the last message: with 5 messages, index 0 becomes 4.
	 */
	private void showPreviousMessage() {
		// go back
		index--;
		// On an empty list this stays at 0; showCurrentMessage does nothing for an empty list, and
		// updateCounter then shows the 00 / 00 placeholder.
		if (index < 0)
			index = Math.max(messages.size() - 1, 0);

		// load new message
		showCurrentMessage();
		SettingsHelper.applyTextStyle(context, txtMessage);
		updateCounter();
	}

	/**
	 * Gives every tab the tab2 background, then the selected one tab3.
	 */
	public static void highlightTab(TabHost tabHost) {
		for (int j = 0; j < tabHost.getTabWidget().getChildCount(); j++) {
			tabHost.getTabWidget().getChildAt(j).setBackgroundResource(R.drawable.tab2);
		}
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.tab3);
	}

	/**
	 * Switches the current message list and index to the selected tab and
	 * refreshes the views.
	 */
	private void refreshTab(TabHost tabHost) {
		// Show ads
		if (new Random().nextInt(20) == 0) {
			// nextInt(20) == 0 shows an ad on about one tab refresh in twenty.
			new AdHelper(this).show();
		}
		// set font
		SettingsHelper.applyTextFont(txtMessage, context);

		// Only the first tab and the favorite tab get the alternate style; every tab picks up its
		// own list and saved index.
		if ("BIEU_TUONG".equals(tabName)) {
			SettingsHelper.applyAlternateStyle(txtMessage, context );
			messages = bieuTuong;
			index = indexBieuTuong;
		} else if ("VALENTINE".equals(tabName)) {
			messages = valentine;
			index = indexValentine;
		} else if ("WOMEN_DAY".equals(tabName)) {
			messages = womenDay;
			index = indexWomenDay;
		} else if ("YEU_THUONG".equals(tabName)) {
			messages = yeuThuong;
			index = indexYeuThuong;
		} else if ("ENGLISH_TAB".equals(tabName)) {
			messages = english;
			index = indexEnglish;
		} else if ("FAVORITE_TAB".equals(tabName)) {
			SettingsHelper.applyAlternateStyle(txtMessage, context);
			messages = favorite;
			index = indexFavorite;
			// With the static flag, an empty favorite list is reported once per process.
			if (!showMsgNoFavoriteMessage) {
				if (messages.size() == 0) {
					Toast.makeText(this, R.string.no_favorite, Toast.LENGTH_LONG).show();
					showMsgNoFavoriteMessage = true;
				}
			}
		}

		// The first tab is left-aligned and vertically centred; the others are centred.
		if ("BIEU_TUONG".equals(tabName)) {
			txtMessage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			txtMessage.setGravity(Gravity.CENTER);
		}

		// The counter is redrawn before the text; both read messages and index as just set.
		updateCounter();

		LinearLayout toolbarLayout = (LinearLayout) findViewById(R.id.toolbar);
		// On an empty list showCurrentMessage clears the text, and the toolbar and favorite button
		// are hidden so no action needs a message.
		if (messages.size() > 0) {
			showCurrentMessage();
			toolbarLayout.setVisibility(View.VISIBLE);
			favorButton.setVisibility(View.VISIBLE);
		} else {
			showCurrentMessage();
			toolbarLayout.setVisibility(View.INVISIBLE);
			favorButton.setVisibility(View.INVISIBLE);

		}
		highlightTab(tabHost);
	}


	// Add a message to the favorite list
	private void addFavorite(String message) {
    	// Texts already present are ignored, so each appears once and storage is written only for
    	// a new one.
    	if (!favorite.contains(message)) {
    		favorite.add(message); // Update the list in memory
            LineFileReader.saveFavorites(favorite, this); // Write it to storage
			Toast.makeText(context,R.string.add_bookmark, Toast.LENGTH_SHORT).show();
    	}
	}

	// Remove a message in favorite list
	private void removeFavorite(String message) {
    	// Removes the first equal entry, which is the only one since addFavorite checks before
    	// adding.
    	if (favorite.contains(message)) {
    		favorite.remove(message); // Update the list in memory
    		// On the favorite tab the removed message's position is the one to keep
    		if (favorite.equals(messages))
    			indexFavorite = index;

    		// Keep a valid index
    		if (indexFavorite >= favorite.size()) {
    			// Clamps to the last element: with favorites [a, b, c] shown at index 2, removing
    			// c leaves size 2 and index 1; removing the only favorite gives -1, raised to 0.
    			indexFavorite = favorite.size() - 1;

    			if (indexFavorite < 0) {
    				indexFavorite = 0;
    			}
    		}
            LineFileReader.saveFavorites(favorite, this); // Write it to storage
			Toast.makeText(context,R.string.remove_bookmark, Toast.LENGTH_SHORT).show();
    		// Only when the favorite list is on screen does the view move to the clamped position
    		// and redraw.
    		if (favorite.equals(messages)) {
    	    	this.index = this.indexFavorite;

    	    	// Update message index text
    	    	updateCounter();
    	        showCurrentMessage();

    	        // Hide button bar if after the remove, favorite list is still empty
    	        if (favorite.size() == 0) {
    	        	LinearLayout toolbarLayout = (LinearLayout) findViewById(R.id.toolbar);
    				toolbarLayout.setVisibility(View.INVISIBLE);
    				favorButton.setVisibility(View.INVISIBLE);
    	        }
    		}
    	}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_send_message, menu);
		return true;
	}

	/**
	 * Builds a 1-based label with at least two digits per number: index 2 of 7 messages gives "03
	 * / 07", index 8 of 12 gives "09 / 12". An empty list shows "00 / 00" without the label.
	 */
	private void updateCounter() {
		String text = "00 / 00";

		if (messages.size() > 0) {
			String pos = "";

			// index >= 9 means the 1-based position is 10 or more and needs no zero.
			if (index >= 9) {
				pos = String.valueOf(index + 1);
			} else {
				pos = "0" + String.valueOf(index + 1);
			}

			String counter = "";

			if (messages.size() >= 10) {
				counter = String.valueOf(messages.size());
			} else {
				counter = "0" + String.valueOf(messages.size());
			}

			text = getResources().getString(R.string.label_msg) + " "
					+ pos + " / " + counter;
		}

		txtIndex.setText(text);
	}

	/**
	 * Draws messages[index] and expects index to lie inside a non-empty list; it also cycles three
	 * backgrounds by index, syncs the favorite button with the text, and scrolls to the top.
	 */
	private void showCurrentMessage() {
		// nextInt(200) == 1 shows an ad on about one message in two hundred; for the background,
		// index 4 gives 4 % 3 = 1, the background_home image.
		if (messages.size() > 0) {
			// Show ads
			if (new Random().nextInt(200) == 1) {
				new AdHelper(this).show();
			}

			// Show new message
			String msg = messages.get(this.index);

			//change background every message
			if (index % 3 == 0)
				parentLayout.setBackgroundResource(R.drawable.main_background);
			else if(index % 3 == 1)
				parentLayout.setBackgroundResource(R.drawable.background_home);
			else
				parentLayout.setBackgroundResource(R.drawable.main_background3);
			txtMessage.setText(msg);


			// Sets the tag the favorite button's click handler reads to choose add or remove.
			if (favorite.contains(msg)) {
				// Message has favorited
				favorButton.setTag("FAVORITE");
				favorButton.setBackgroundResource(R.drawable.add_favourite_button);

			} else {
				favorButton.setTag("UN_FAVORITE");
				favorButton.setBackgroundResource(R.drawable.add_favourite_button_grey);
			}
		} else {
			txtMessage.setText("");
		}
		// Scroll resets so each new message starts at its top.
		txtMessage.scrollTo(0, 0);
	}

	// Android system button event
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back acts like the home button, reopening the list on the current tab instead of just
	    // closing this screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	btnListMsg.performClick();
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}

	// Lifecyle
	@Override
	public void onResume() {
	    // Both lifecycle hooks only pass through to the superclass.
	    super.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	}
}
