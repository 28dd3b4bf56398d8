/*
 * Shows the score from a finished test with its band and the share of people it beats, and offers
 * a VK wall post, two store links and the per-question review. onCreate loads a banner ad, bumps a
 * launch counter, fills the score-to-percentage map, keeps the best score per test number, sets
 * the text and button visibility, then restores any saved VK account. Posting needs an access
 * token: without one the login screen is started for a result, and onActivityResult saves the
 * returned account and posts. The post runs on a background thread and reports success back on the
 * UI thread.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.perm.kate.api.Api;

import java.util.HashMap;

public class ResultActivity extends Activity implements View.OnClickListener{

    /**
     * Maps a score string to the percentage of people it beats; loadMap fills it in onCreate
     * before any lookup, and postToWall reads it as well.
     */
    HashMap<String,String> map=new HashMap<String,String>();


    /**
     * Score string from the intent, used both as the map key and as the value stored as best
     * score.
     */
    String message;
    SharedPreferences sPref;
    /**
     * Raw answer strings, kept only to forward to DetailActivity.
     */
    public String ua;
    public String ra;
    AdView adView;

    //<vk api>

    Api api;
    /**
     * Request code matched in onActivityResult to recognise the login result.
     */
    private final int REQUEST_LOGIN = 1;
    Account account = new Account();
    /**
     * Test number from the intent, used to build the preference key "test" followed by the number.
     */
    int TestNum=0;

    //</vk api>

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

        adView = (AdView)this.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // The launch counter in "apprater" grows by one on each creation of this screen; commit
        // writes it synchronously.
        SharedPreferences prefs = getSharedPreferences("apprater", 0);
        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        editor.commit();

        loadMap();
		
        // The extra must be a decimal integer string, or parseInt throws NumberFormatException and
        // creation stops.
        TestNum = Integer.parseInt(getIntent().getStringExtra(TestActivity.EXTRA_TEST_NUMBER));

        message = getIntent().getStringExtra(TestActivity.EXTRA_RESULT);
        ua = getIntent().getStringExtra(TestActivity.EXTRA_USER_ANSWERS);
        ra = getIntent().getStringExtra(TestActivity.EXTRA_RIGHT_ANSWERS);

        sPref = getSharedPreferences("iqt-pref", MODE_PRIVATE);
        // Best score per test is kept as a string, read as "0" when none is stored. Example:
        // stored "95" and new "110" give 110 > 95, so "110" replaces it; a later "100" leaves it
        // unchanged.
        String savedText = sPref.getString("test"+TestNum, "0");
        if(Integer.parseInt(savedText)<Integer.parseInt(message)){
            SharedPreferences.Editor ed = sPref.edit();
            ed.putString("test"+TestNum, message);
            ed.commit();
        }

        // A zero score hides both the post and detail buttons, so neither can be used for it.
        if (message.equalsIgnoreCase("0")){
            TextView txtResult = (TextView) findViewById(R.id.edtResult);
            txtResult.setText("Вы не ответили правильно ни на один вопрос.\n Отвечайте на вопросы в тесте, чтобы определить Ваш IQ");
            Button button = (Button)findViewById(R.id.btnPostVK);
            button.setVisibility(View.GONE);
            button = (Button)findViewById(R.id.btnDetail);
            button.setVisibility(View.GONE);
        }else {
            String sres = "";
            // Bands are inclusive at the top: 85 is in the lowest band, 100 in the second, 110 in
            // the third. A score above 200 matches no branch and leaves sres empty.
            int res = Integer.parseInt(message);
            if (res <= 85)
                sres = "Низкий интеллект";
            else if (res > 85 && res <= 100)
                sres = "Интеллект ниже среднего";
            else if (res > 100 && res <= 115)
                sres = "Интеллект выше среднего";
            else if (res > 115 && res <= 130)
                sres = "Высокий интеллект";
            else if (res > 130 && res <= 145)
                sres = "Очень высокий интеллект";
            else if (res > 145 && res <= 200)
                sres = "Вы одаренный";

            Button button = (Button)findViewById(R.id.btnDetail);
            button.setVisibility(View.VISIBLE);
            button = (Button)findViewById(R.id.btnPostVK);
            button.setVisibility(View.VISIBLE);
            TextView txtResult = (TextView) findViewById(R.id.edtResult);
            // Example: message "110" gives the band for 101 to 115 and map value "74.75%". Keys
            // cover 72 to 185; for any other score get returns null, which the concatenation
            // prints as "null".
            txtResult.setText(sres+"\nВаш IQ\n"+message+"\nВы умнее чем\n"+map.get(message)+"\nлюдей на Земле");
        }

        //<vk api>
        account.restore(getApplicationContext());
        // With a saved token the post button posts at once; without one api stays null until login
        // returns.
        if (account.access_token!=null) {
            api = new Api(account.access_token, Constants.API_ID);
        }
        //</vk api>

        findViewById(R.id.btnPostVK).setOnClickListener(this);
        // All four buttons share onClick, which switches on the view id.
        findViewById(R.id.btnGoR).setOnClickListener(this);
        findViewById(R.id.btnGoIF).setOnClickListener(this);
        findViewById(R.id.btnDetail).setOnClickListener(this);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as the user backing out, leaves account and api unchanged
        // and posts nothing.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                account.access_token = data.getStringExtra("token");
                // user_id falls back to 0 if the extra is absent.
                account.user_id = data.getLongExtra("user_id", 0);
                account.save(getApplicationContext());
                // api is rebuilt with the new token before postToWall uses it.
                api = new Api(account.access_token, Constants.API_ID);
                postToWall();
            }
        }
    }

    /**
     * The outcome arrives in onActivityResult under REQUEST_LOGIN.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * Fixed table for scores 72 to 185; each key is the score as a decimal string so it matches
     * message directly without parsing.
     */
    private void loadMap(){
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

    /**
     * Handed to runOnUiThread by postToWall, since the Toast is shown from the UI thread rather
     * than the worker.
     */
    Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(getApplicationContext(), "Результат успешно опубликован", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The network call runs off the UI thread; api and account.user_id must already be set, which
     * both callers ensure by checking or receiving a token first.
     */
    private void postToWall(){
        new Thread() {
            @Override public void run() {
                try {
                    String msg="Мой IQ - "+ message +"! Я умнее, чем "+map.get(message)+" людей на Земле! " +
                            "Попробуйте пройти http://play.google.com/store/apps/details?id=com.eldezo.iqtest&utm_medium=referral&utm_source=vk.com&utm_campaign=apps"  ;
                    // Posts the text alone to the user's own wall; every other argument is null,
                    // false or 0.
                    api.createWallPost(account.user_id,msg,null,null,false,false, false, null, null, null, 0L, null, null);
                    runOnUiThread(successRunnable);
                } catch (Exception e) {
                    // Any failure is only printed, so a failed post shows the user no message.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPostVK: {
                // A null token sends the user to log in first; posting then continues from
                // onActivityResult.
                if (account.access_token==null)
                    startLoginActivity();
                else
                    postToWall();
                break;
            }
            case R.id.btnGoR: {
                // Opens a store page through a market URI; startActivity throws
                // ActivityNotFoundException if no installed app handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.eldezo.riddleforkids"));
                startActivity(intent);
                break;
            }
            case R.id.btnGoIF: {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.eldezo.interestfacts"));
                startActivity(intent);
                break;
            }
            case R.id.btnDetail: {
                // Passes the raw answer strings on unchanged so DetailActivity can split them
                // itself.
                Intent intent = new Intent(getApplicationContext(),DetailActivity.class);
                intent.putExtra(TestActivity.EXTRA_USER_ANSWERS, ua);
                intent.putExtra(TestActivity.EXTRA_RIGHT_ANSWERS, ra);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the EasyTracker session as the screen becomes visible; onStop ends it.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, resumed after super.onResume and destroyed before
        // super.onDestroy, so it runs only while the screen is active.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
}
