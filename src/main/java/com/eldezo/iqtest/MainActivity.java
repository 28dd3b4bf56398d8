/*
 * Shows the main menu and routes its three buttons through one click handler to the tests list,
 * the answers list or the rating dialog.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main menu: the tests list, the answers list and the rating dialog.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btnTests).setOnClickListener(this);
		findViewById(R.id.btnAnswers).setOnClickListener(this);
		findViewById(R.id.btnRate).setOnClickListener(this);
		// Every creation of the menu, including one after a rotation, is passed on to AppRater.
		AppRater.app_launched(this);
	}

	public void onClick(View view) {
		// Views with any other id are ignored.
		switch (view.getId()) {
			case R.id.btnTests:
				startActivity(new Intent(this, ChooseTestActivity.class));
				break;
			case R.id.btnAnswers:
				startActivity(new Intent(this, ChooseAnswersActivity.class));
				break;
			case R.id.btnRate:
				AppRater.showRateDialog(this, null);
				break;
		}
	}
}
