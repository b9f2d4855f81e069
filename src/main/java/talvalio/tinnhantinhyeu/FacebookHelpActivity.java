/*
 * Shows the Facebook help layout; its exit button only finishes the activity, returning to
 * whatever screen lies beneath it.
 */
package talvalio.tinnhantinhyeu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FacebookHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_help);
		Button exitButton= (Button) findViewById(R.id.btnExitHelp);
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
