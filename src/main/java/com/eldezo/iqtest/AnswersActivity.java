package com.eldezo.iqtest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists every question of one test with its right answer. The test number comes as a one-based
 * string in ChooseAnswersActivity.EXTRA_TEST_NUMBER.
 */
public class AnswersActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answers);
		Test test = new Test(Integer.parseInt(getIntent().getStringExtra(ChooseAnswersActivity.EXTRA_TEST_NUMBER)));
		ArrayList<String> rows = new ArrayList<String>();
		while (true) {
			rows.add(test.getQuestion().getText() + "\nОтвет: " + test.getQuestion().getRAnswer());
			if (test.isLastQuestion()) break;
			test.nextQuestion();
		}
		ListView list = (ListView) findViewById(R.id.lstAnswers);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
