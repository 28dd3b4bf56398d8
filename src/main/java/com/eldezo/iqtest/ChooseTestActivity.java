/*
 * Serves as the test menu: each onResume rebuilds the eight list rows from scores stored as
 * strings in "iqt-pref", locks any test from the third on whose predecessor scored too low, and
 * shows the rounded average IQ with a description. Tapping an unlocked row starts TestActivity
 * with its number. The btnctvk button posts the average and its percentile from map to the user's
 * wall through Api, first starting LoginActivity when no access token is saved. The activity also
 * drives a banner ad and reports start and stop to EasyTracker.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.perm.kate.api.Api;

import java.util.HashMap;

public class ChooseTestActivity extends Activity implements View.OnClickListener {
	public final static String EXTRA_TEST_NUMBER = "com.eldezo.iqtest.CTEST";
	SharedPreferences sPref;
	int passedTests;
	/**
	 * Maps an IQ value as a string to the percentage shown as "smarter than" in the wall post; it
	 * is filled by loadMap.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	Account account = new Account();
	Api api;
	private final int REQUEST_LOGIN = 1;
	/**
	 * Holds the sum of passed scores during the onResume loop, then their rounded average.
	 */
	int totalIQ = 0;
	String[] names=new String[8];
	/**
	 * Posted through runOnUiThread after a successful wall post, because the post runs on a worker
	 * thread.
	 */
	Runnable successRunnable=new Runnable()
	    {
	        public void run()
	        {
	       	 Toast.makeText(getApplicationContext(),"Результат успешно опубликован", Toast.LENGTH_SHORT).show();
	        }
	    };
	    AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_test);
		adView=(AdView) this.findViewById(R.id.adView);

	    // Request for ad
		AdRequest adRequest = new AdRequest.Builder().build();

	    // Load ad with the request
	    adView.loadAd(adRequest);
	    // The percentile table is filled before the share button is wired, so a click never sees
	    // an empty map.
	    loadMap();
	    account.restore(getApplicationContext());
	    // Api exists only when a token was saved earlier; otherwise it is created in
	    // onActivityResult after login.
	    if (account.access_token != null) api = new Api(account.access_token, Constants.API_ID);
        Button btn = (Button) findViewById(R.id.btnctvk);
        btn.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
	    super.onResume();  // Always call the superclass method first
	    adView.resume();
 		ListView lstTests;
 		ArrayAdapter<String> adapter;
 		sPref=getSharedPreferences("iqt-pref",0);
	    passedTests=0;
	    totalIQ=0;
	    for (int i=1;i<9;i++)
	    {
	    	String savedText=sPref.getString("test"+String.valueOf(i), "0");
	    	// This is the score the previous test must reach: test 3 needs 135 and test 8 needs
	    	// 150. Tests 1 and 2 skip the check below, so they are always open.
	    	int minRes=150-(8-i)*3;
	    	boolean haveAccess=true;
	    	// Integer.parseInt throws NumberFormatException if a stored value is not numeric.
	    	if (Integer.parseInt(savedText)!=0) {totalIQ=totalIQ+Integer.parseInt(savedText); passedTests++;}
	    	if (i>2)
	    	{
	    		String prevTestResult=sPref.getString("test"+String.valueOf(i-1), "0");
	    		// Example: test 4 has minRes 138, so a stored "137" for test 3 locks it.
	    		if (Integer.valueOf(prevTestResult)<minRes) haveAccess=false;
	    	}
	    	if (haveAccess)
	    	{
	    		names[i-1]="IQ тест №"+String.valueOf(i)+"\n\t Результат: "+savedText;
	    	}
	    	else
	    		names[i-1]="Пройдите предыдущий тест\nс результатом не ниже "+String.valueOf(minRes);
	    }
	    // Only passed tests count: scores 120 and 131 give 251 / 2.0 = 125.5, which rounds to 126.
	    // With no passed tests totalIQ stays 0 and the else branch below runs.
	    if (passedTests!=0) totalIQ=(int) Math.round(totalIQ/(double)passedTests);
		TextView tv=(TextView) findViewById(R.id.edtTotalResult);
	    if (totalIQ>0)
	    {
	    	String desc="";
	    	int res=totalIQ;
	    	// The bands are upper-inclusive; an average above 200 leaves desc empty.
	    	if (res<=85) desc="Низкий интеллект";
	    	else if (res>85 && res<=100) desc="Интеллект ниже среднего";
	    	else if (res>100 && res<=115) desc="Интеллект выше среднего";
	    	else if (res>115 && res<=130) desc="Высокий интеллект";
	    	else if (res>130 && res<=145) desc="Очень высокий интеллект";
	    	else if (res>145 && res<=200) desc="Вы одаренный";
	    	tv.setText("Ваш IQ "+String.valueOf(totalIQ)+"\n"+desc);
	    	// The share button is visible only when there is a score to post.
	    	findViewById(R.id.btnctvk).setVisibility(View.VISIBLE);
	    }
	    else
	    {
		    tv.setText("Ваш IQ ещё не определен.\n\tПроходите тесты!");
	    	findViewById(R.id.btnctvk).setVisibility(View.GONE);
	    }
	    lstTests = (ListView)findViewById(R.id.lstTests);
	    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names); 
	    lstTests.setAdapter(adapter);
	    lstTests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, final View view,
	                int position, long id) {
	               Intent intent = new Intent(getApplicationContext(), TestActivity.class);
	                TextView tv=(TextView)view;
	                String test=tv.getText().toString();
	                // A row is treated as locked by matching the text set for locked rows in the
	                // loop above, so the two strings must stay in sync.
	                if (test.contains("Пройдите предыдущий тест"))
	                {
	    			   Toast.makeText(getApplicationContext(),
	    					   "Этот тест пока что недоступен", Toast.LENGTH_SHORT).show();   
	                }
	                else
	                {
	                    // position + 1 is the test number, for example "1" for the first row.
	                    intent.putExtra(EXTRA_TEST_NUMBER, String.valueOf(position+1));
	                    startActivity(intent);
	                }
	        }
	    });
	}
	/**
	 * Keys run from "72" to "185"; any totalIQ outside that range has no entry, so map.get returns
	 * null in postToWall.
	 */
	private void loadMap() {
		map.put("185","99.99%");
		map.put("184","99.99%");
		map.put("183","99.99%");
		map.put("182","99.99%");
		map.put("182","99.99%");
		map.put("181","99.99%");
		map.put("180","99.99%");
		map.put("179","99.99%");
		map.put("178","99.99%");
		map.put("177","99.99%");
		map.put("176","99.99%");
		map.put("175","99.99%");
		map.put("174","99.99%");
		map.put("173","99.99%");
		map.put("172","99.99%");
		map.put("171","99.99%");
		map.put("170","99.99%");
		map.put("169","99.99%");
		map.put("168","99.99%");
		map.put("167","99.99%");
		map.put("166","99.99%");
		map.put("165","99.99%");
		map.put("164","99.99%");
		map.put("163","99.99%");
		map.put("162","99.99%");
		map.put("161","99.99%");
		map.put("160","99.99%");
		map.put("159","99.99%");
		map.put("158","99.99%");
		map.put("157","99.99%");
		map.put("156","99.99%");
		map.put("155","99.99%");
		map.put("154","99.98%");
		map.put("153","99.98%");
		map.put("152","99.97%");
		map.put("151","99.97%");
		map.put("150","99.96%");
		map.put("149","99.95%");
		map.put("148","99.93%");
		map.put("147","99.91%");
		map.put("146","99.89%");
		map.put("145","99.87%");
		map.put("144","99.83%");
		map.put("143","99.79%");
		map.put("142","99.74%");
		map.put("141","99.69%");
		map.put("140","99.62%");
		map.put("139","99.53%");
		map.put("138","99.44%");
		map.put("137","99.32%");
		map.put("136","99.18%");
		map.put("135","99.02%");
		map.put("134","98.83%");
		map.put("133","98.61%");
		map.put("132","98.36%");
		map.put("131","98.06%");
		map.put("130","97.72%");
		map.put("129","97.34%");
		map.put("128","96.90%");
		map.put("127","96.41%");
		map.put("126","95.85%");
		map.put("125","95.22%");
		map.put("124","94.52%");
		map.put("123","93.74%");
		map.put("122","92.88%");
		map.put("121","91.92%");
		map.put("120","90.88%");
		map.put("119","89.74%");
		map.put("118","88.49%");
		map.put("117","87.15%");
		map.put("116","85.69%");
		map.put("115","84.13%");
		map.put("114","82.47%");
		map.put("113","80.69%");
		map.put("112","78.81%");
		map.put("111","76.83%");
		map.put("110","74.75%");
		map.put("109","72.57%");
		map.put("108","70.31%");
		map.put("107","67.96%");
		map.put("106","65.54%");
		map.put("105","63.06%");
		map.put("104","60.51%");
		map.put("103","57.93%");
		map.put("102","55.30%");
		map.put("101","52.66%");
		map.put("100","50.00%");
		map.put("99","47.34%");
		map.put("98","44.70%");
		map.put("97","42.07%");
		map.put("96","39.49%");
		map.put("95","36.94%");
		map.put("94","34.46%");
		map.put("93","32.04%");
		map.put("92","29.69%");
		map.put("91","27.43%");
		map.put("90","25.25%");
		map.put("89","23.17%");
		map.put("88","21.19%");
		map.put("87","19.31%");
		map.put("86","17.53%");
		map.put("85","15.87%");
		map.put("84","14.31%");
		map.put("83","12.85%");
		map.put("82","11.51%");
		map.put("81","10.26%");
		map.put("80","9.12%");
		map.put("79","8.08%");
		map.put("78","7.12%");
		map.put("77","6.26%");
		map.put("76","5.48%");
		map.put("75","4.78%");
		map.put("74","4.15%");
		map.put("73","3.59%");
		map.put("72","3.09%");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful login is handled; a cancelled result leaves the account unchanged and
		// posts nothing.
		if (requestCode == REQUEST_LOGIN) {
			if (resultCode == RESULT_OK) {
				account.access_token = data.getStringExtra("token");
				account.user_id = data.getLongExtra("user_id", 0);
				// The token and user id are saved, so the next onCreate restores them and skips
				// login; the post then goes out at once.
				account.save(getApplicationContext());
				api = new Api(account.access_token, Constants.API_ID);
				postToWall();
			}
		}
	}
	private void startLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, REQUEST_LOGIN);
	}
	private void postToWall() {

		// Android does not allow network calls on the main thread, so the post runs on its own
		// thread. Any exception is printed and swallowed, and no failure message is shown.
		new Thread() {
			@Override
			public void run() {
				try {
					// totalIQ is the average computed by the most recent onResume.
					String tdt="Мой IQ - "+String.valueOf(totalIQ)+"! Я умнее, чем "+map.get(String.valueOf(totalIQ))+" людей на Земле!"
					+" Попробуйте пройти http://play.google.com/store/apps/details?id=com.eldezo.iqtest&utm_medium=referral&utm_source=vk.com&utm_campaign=apps";
					api.createWallPost(account.user_id, tdt, null, null, false, false, false, null, null, null, 0L, null, null);
					runOnUiThread(successRunnable);
				} catch (Exception ex) { ex.printStackTrace(); }
			}
		}.start();
	}

	public void onClick(View arg0) {
		// Without a saved token the post waits for the login result in onActivityResult.
		if (account.access_token == null) startLoginActivity();
		else postToWall();
		
	}
	@Override
	public void onStart() {
		super.onStart();
	    // Starts the analytics activity tracking; it is paired with activityStop in onStop.
	    EasyTracker.getInstance(this).activityStart(this);
	  }
	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	  @Override
	  public void onPause() {
	    // The banner is paused before the superclass call and resumed in onResume; onDestroy
	    // releases it the same way.
	    adView.pause();
	     super.onPause();
	  }
	  
	  /** Called before the activity is destroyed. */
	  @Override
	  public void onDestroy() {
	    adView.destroy();
	     super.onDestroy();
	  }

}
