/*
 * Tabbed message browser: six tabs each show a list of messages read from an asset text file or
 * the saved favorites, cut to a short preview by trimMessages and numbered from 1. The TAB_NAME
 * extra chooses the starting tab; on each tab change the listener saves the outgoing tab's
 * position, and refreshList swaps in the incoming tab's list, count label, highlight and a new
 * adapter. Tapping an item hands the tab name and item position to SendMessageActivity, and back
 * or home returns to HomeScreenActivity; each navigation finishes this activity.
 */
package talvalio.tinnhantinhyeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import talvalio.common.AdHelper;
import talvalio.common.LineFileReader;

public class ListMessage extends Activity {

	private Activity activity;
	private ArrayList<String> niceMessages;
	private ArrayList<String> valentineMessages;
	private ArrayList<String> womanDayMessages;
	private ArrayList<String> yeuThuongMessages;
	private ArrayList<String> englishMessages;
	private ArrayList<String> favoriteMessages;
	/**
	 * Refers to one of the six lists above rather than a copy, so its positions match the indices
	 * sent to SendMessageActivity.
	 */
	private ArrayList<String> currentMessages;
	private TextView countText;

	/**
	 * Working position for the shown tab; the per-tab fields below hold each tab's value while
	 * another tab is shown.
	 */
	private int currentIndex = 0;
	private int niceIndex = 0;
	private int valentineIndex = 0;
	private int womanDayIndex = 0;
	private int yeuThuongIndex = 0;
	private int englishIndex = 0;
	private int favoriteIndex = 0;
	private String currentTab = "BIEU_TUONG";
	/**
	 * Order must match the addTab order below, since indexOf on this list is used as the TabHost
	 * tab index.
	 */
	private List<String> tabNames = Arrays.asList("BIEU_TUONG", "VALENTINE",
			"WOMEN_DAY", "YEU_THUONG", "ENGLISH_TAB", "FAVORITE_TAB");
	/**
	 * Static, so the empty-favorites toast appears at most once per process, even across new
	 * instances of this activity.
	 */
	private static boolean favoriteWarningShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_message);
		activity = this;
		final TabHost tabHost = (TabHost) findViewById(R.id.tabHostListView);
		tabHost.setup();
		TabHost.TabSpec spec1 = tabHost.newTabSpec("BIEU_TUONG");
		spec1.setContent(R.id.tabBieuTuong);
		spec1.setIndicator("",
				getResources().getDrawable(R.drawable.icon_bieutuong_sms_tab));
		TabHost.TabSpec spec2 = tabHost.newTabSpec("VALENTINE");
		spec2.setContent(R.id.tabValentine);
		spec2.setIndicator("",
				getResources()
						.getDrawable(R.drawable.icon_valentine_sms_tab));
		TabHost.TabSpec spec3 = tabHost.newTabSpec("WOMEN_DAY");
		spec3.setContent(R.id.tabWomenDay);
		spec3.setIndicator("",
				getResources().getDrawable(R.drawable.icon_woman_sms_tab));
		TabHost.TabSpec spec4 = tabHost.newTabSpec("YEU_THUONG");
		spec4.setContent(R.id.tabYeuThuong);
		spec4.setIndicator("",
				getResources().getDrawable(R.drawable.icon_yeuthuong_sms_tab));
		TabHost.TabSpec spec5 = tabHost.newTabSpec("ENGLISH_TAB");
		spec5.setContent(R.id.tabEnglish);
		spec5.setIndicator("", getResources().getDrawable(
				R.drawable.icon_english_sms_tab));
		TabHost.TabSpec spec6 = tabHost.newTabSpec("FAVORITE_TAB");
		spec6.setContent(R.id.tabFavorite);
		spec6.setIndicator("",
				getResources()
						.getDrawable(R.drawable.icon_favorite_sms_tab));

		// Push all the Tabs into tabHost
		tabHost.addTab(spec1);
		tabHost.addTab(spec2);
		tabHost.addTab(spec3);
		tabHost.addTab(spec4);
		tabHost.addTab(spec5);
		tabHost.addTab(spec6);

		// Lists are read once per creation, so favorites saved later show up only when this
		// activity is created again.
		niceMessages = LineFileReader.readLines("1_BieuTuong.txt", this);
		valentineMessages = LineFileReader.readLines("2_Valentine.txt", this);
		womanDayMessages = LineFileReader.readLines("3_womanday.txt", this);
		yeuThuongMessages = LineFileReader.readLines("4_YeuThuong.txt", this);
		englishMessages = LineFileReader
				.readLines("5_ChucTiengAnh.txt", this);
		favoriteMessages = LineFileReader.readFavorites(this);

		trimMessages(niceMessages);
		trimMessages(valentineMessages);
		trimMessages(womanDayMessages);
		trimMessages(yeuThuongMessages);
		trimMessages(englishMessages);
		trimMessages(favoriteMessages);
		currentMessages = niceMessages;
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {

				// currentTab still names the tab being left, so its position is saved before
				// currentTab is overwritten with tabId.
				if ("BIEU_TUONG".equals(currentTab)) {
					niceIndex = currentIndex;
				} else if ("VALENTINE".equals(currentTab)) {
					valentineIndex = currentIndex;
				} else if ("WOMEN_DAY".equals(currentTab)) {
					womanDayIndex = currentIndex;
				} else if ("YEU_THUONG".equals(currentTab)) {
					yeuThuongIndex = currentIndex;
				} else if ("ENGLISH_TAB".equals(currentTab)) {
					englishIndex = currentIndex;
				} else if ("FAVORITE_TAB".equals(currentTab)) {
					favoriteIndex = currentIndex;
				}

				currentTab = tabId;
				refreshList(tabHost);
			}
		});

		Button goHomeButton = (Button) findViewById(R.id.btnListHome);
		goHomeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, HomeScreenActivity.class);
				activity.startActivity(intent);
				activity.finish();

			}
		});
		countText = (TextView) findViewById(R.id.txtNumOfMsg);

		ListView lv = (ListView) findViewById(R.id.lstMsg);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, SendMessageActivity.class);
				intent.putExtra("TAB_NAME", currentTab);
				intent.putExtra("TAB_INDEX", position);
				activity.startActivity(intent);
				activity.finish();

			}
		});
		String tabName = getIntent().getStringExtra("TAB_NAME");
		// currentTab is set before setCurrentTab, so a change event from that call saves position
		// 0 into the new tab's slot, which is already 0. A missing or unknown TAB_NAME gives
		// indexOf -1 and matches no branch in refreshList, leaving the nice messages assigned
		// earlier in the list.
		this.currentTab = tabName;
		tabHost.setCurrentTab(tabNames.indexOf(currentTab));
		// Called directly so the list is filled even when the requested tab is already current and
		// no change event follows.
		refreshList(tabHost);
	}

	/**
	 * Cuts each message in place to at most 120 characters, or shorter when its second newline
	 * falls inside that limit. Example: newlines at 10 and 30 set the length to 29, so substring
	 * keeps characters 0 to 28; with no newline a 200-character message keeps 120. A newline at
	 * index 0 is not counted as the first.
	 */
	private void trimMessages(ArrayList<String> messages) {
		int maxLength = 120;
		int messageCount = messages.size();
		for (int index = 0; index < messageCount; index++) {
			int messageLength = messages.get(index).length();

			if (messageLength > maxLength) {
				messageLength = maxLength;
			}
			int firstNewline = messages.get(index).indexOf("\n");
			if (firstNewline > 0 && firstNewline < messageLength) {
				int secondNewline = messages.get(index).indexOf("\n", firstNewline + 1);
				if (secondNewline > 0 && secondNewline < messageLength) {
					messageLength = secondNewline - 1;
				}
			}
			messages.set(index, messages.get(index)
					.substring(0, messageLength));
		}
	}

	/**
	 * Resets every tab indicator to the unselected background, then marks only the current one, so
	 * it must run after the current tab has changed.
	 */
	public static void highlightTab(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.drawable.tab2); // unselected
		}
		tabHost.getTabWidget()
				.getChildAt(tabHost.getCurrentTab())
				.setBackgroundResource(R.drawable.tab3); // selected
	}

	private void refreshList(TabHost tabHost) {
		Random random = new Random();
		// nextInt(20) gives 0 to 19, so an ad may show on about one refresh in 20, including the
		// one at creation.
		int randomNumber = random.nextInt(20);
		if (randomNumber == 0) {
			new AdHelper(this).show();
		}
		String text;
		if ("BIEU_TUONG".equals(currentTab)) {
			currentMessages = niceMessages;
			currentIndex = niceIndex;
			text = getResources().getString(R.string.numOfNiceMsg)
					+ currentMessages.size();
			countText.setText(text);
		} else if ("VALENTINE".equals(currentTab)) {
			currentMessages = valentineMessages;
			currentIndex = valentineIndex;
			text = getResources().getString(R.string.numOfValentineMsg)
					+ currentMessages.size();
			countText.setText(text);
		} else if ("WOMEN_DAY".equals(currentTab)) {
			currentMessages = womanDayMessages;
			currentIndex = womanDayIndex;
			text = getResources().getString(R.string.numOfWomanMsg)
					+ currentMessages.size();
			countText.setText(text);
		} else if ("YEU_THUONG".equals(currentTab)) {
			currentMessages = yeuThuongMessages;
			currentIndex = yeuThuongIndex;
			text = getResources().getString(R.string.numOfLoveMsg)
					+ currentMessages.size();
			countText.setText(text);
		} else if ("ENGLISH_TAB".equals(currentTab)) {
			currentMessages = englishMessages;
			currentIndex = englishIndex;
			text = getResources().getString(R.string.numOfEnglishMsg)
					+ currentMessages.size();
			countText.setText(text);
		} else if ("FAVORITE_TAB".equals(currentTab)) {
			currentMessages = favoriteMessages;
			currentIndex = favoriteIndex;
			text = getResources().getString(R.string.numOfFavouriteMsg)
					+ currentMessages.size();
			countText.setText(text);
			// The toast needs both the favorites tab and an empty list; the flag is set only once
			// it is shown.
			if (!favoriteWarningShown && currentMessages.size() == 0) {
				Toast.makeText(this, R.string.no_favorite, Toast.LENGTH_LONG)
						.show();
				favoriteWarningShown = true; // Only showed once
			}
		}

		highlightTab(tabHost);
		List<StatusItem> statuses = buildItems(currentMessages);
		ColoredSimpleAdapter adapter = new ColoredSimpleAdapter(this, statuses,
				R.layout.mylist,
				new String[] { StatusItem.KEY_INDEX, StatusItem.KEY_CONTENT },
				new int[] { R.id.text1, R.id.text2 });
		ListView view = (ListView) findViewById(R.id.lstMsg);
		view.setAdapter(adapter);
	}

	/**
	 * Pairs each message with a 1-based label in list order: index 0 gets "1", so ListView
	 * positions equal list indices.
	 */
	private List<StatusItem> buildItems(ArrayList<String> listStatus) {
		List<StatusItem> list = new ArrayList<StatusItem>();
		int i = 0;
		while (i < listStatus.size()) {
			list.add(new StatusItem(String.valueOf(i + 1), listStatus.get(i)));
			i += 1;
		}
		return list;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_send_message, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes home explicitly instead of just finishing, since HomeScreenActivity finished
		// itself when it opened this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, HomeScreenActivity.class));
			finish();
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
