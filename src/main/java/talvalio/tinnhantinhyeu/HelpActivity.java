/*
 * Help screen with two ways out, the home button and the back key, both of which start
 * HomeScreenActivity and finish this activity.
 */
package talvalio.tinnhantinhyeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class HelpActivity extends Activity {
	private Activity activity;
	private Button goHomeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		activity = this;
		goHomeButton = (Button) findViewById(R.id.btnGoHome);
		goHomeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, HomeScreenActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// HomeScreenActivity finishes itself when it opens this screen, so back is turned into an
		// explicit restart of home instead of the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			startActivity(new Intent(this, HomeScreenActivity.class));
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
