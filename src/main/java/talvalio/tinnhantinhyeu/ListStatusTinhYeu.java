/*
 * Single list of love statuses read from status_tinhyeu.txt, trimmed to previews and numbered from
 * 1 as in ListMessage. The list is built once in onCreate; tapping an item passes its position as
 * TAB_INDEX to StatusTinhYeuActivity, and both the home button and the back key return to
 * HomeScreenActivity, each navigation finishing this activity.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import talvalio.common.LineFileReader;

public class ListStatusTinhYeu extends Activity {

	private ArrayList<String> statusMessages;
	private Activity activity;
	private int currentIndex = 0;

	private TextView countText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_status_tinhyeu);
		activity = this;

		statusMessages = LineFileReader.readLines("status_tinhyeu.txt", this);
		// Trimming happens before buildItems, so items show previews while positions still index
		// the same entries read from the file.
		trimMessages(statusMessages);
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
		List<StatusItem> statuses = buildItems(statusMessages);
		ColoredSimpleAdapter adapter = new ColoredSimpleAdapter(this, statuses,
				R.layout.mylist,
				new String[] { StatusItem.KEY_INDEX, StatusItem.KEY_CONTENT },
				new int[] { R.id.text1, R.id.text2 });
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity,
						StatusTinhYeuActivity.class);
				// Only the position is sent; it equals the entry's index in statusMessages because
				// buildItems keeps list order.
				intent.putExtra("TAB_INDEX", position);
				activity.startActivity(intent);
				activity.finish();

			}
		});
		// The count is the number of entries read, appended to the label string.
		String text = getResources().getString(R.string.numOfStatusTinhYeu)
				+ statusMessages.size();
		countText.setText(text);
	}

	private List<StatusItem> buildItems(ArrayList<String> listStatus) {
		List<StatusItem> list = new ArrayList<StatusItem>();
		int i = 0;
		// Label i + 1 makes the first item show 1.
		while (i < listStatus.size()) {
			list.add(new StatusItem(String.valueOf(i + 1), listStatus.get(i)));
			i += 1;
		}
		return list;
	}

	/**
	 * Same preview rule as ListMessage: at most 120 characters, shortened when a second newline
	 * falls inside that limit, e.g. newlines at 5 and 40 give length 39. Empty entries stay empty,
	 * as substring(0, 0) is allowed.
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_send_message, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back restarts home because HomeScreenActivity finished itself when it opened this
		// screen.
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
