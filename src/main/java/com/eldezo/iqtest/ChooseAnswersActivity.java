/*
 * Lists the answer sets for eight tests and opens AnswersActivity for the tapped one, but only
 * when a result for that test is stored in the "iqt-pref" preferences. Otherwise it shows a toast
 * saying the test has not been passed yet.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class ChooseAnswersActivity extends Activity {
	public final static String EXTRA_TEST_NUMBER = "com.eldezo.iqtest.CANSWERS";
	
	String[] names={"Ответы на тест №1","Ответы на тест №2","Ответы на тест №3","Ответы на тест №4",
			"Ответы на тест №5","Ответы на тест №6","Ответы на тест №7","Ответы на тест №8"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_answers);
 		ListView lstTests = (ListView)findViewById(R.id.lstATests);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names); 
		lstTests.setAdapter(adapter);
		lstTests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, final View view,
		                int position, long id) {
		               SharedPreferences sPref;
		               Intent intent;
		    		   sPref=ChooseAnswersActivity.this.getSharedPreferences("iqt-pref",0);
		    		   // The list position is 0-based and the keys are 1-based, so position 0
		    		   // reads "test1"; the default "0" means no result is stored.
		    		   String savedText=sPref.getString("test"+String.valueOf(position+1), "0");
		    		   if(savedText.equalsIgnoreCase("0"))
		    		   {
		    			   Toast.makeText(getApplicationContext(),
		    					   "Вы ещё не прошли этот тест", Toast.LENGTH_SHORT).show();   
		    		   }
		    		   else
		    		   {
		    		    intent = new Intent(getApplicationContext(), AnswersActivity.class);
		    		    // The test number goes as a string, for example "3" for position 2.
		    		    intent.putExtra(EXTRA_TEST_NUMBER, String.valueOf(position+1));
			            startActivity(intent);
		    		   }
		        }
		    });
	}
}
