/*
 * Runs one timed test on screen: onCreate builds a TestManager from the test number in the
 * launching Intent, and resetInterface redraws the question, answer choices and buttons from the
 * Test's current question. Navigation handlers first save the answer field into the current
 * question, then move the Test's cursor, then call resetInterface again. A Handler ticks every 500
 * ms while the activity is resumed to count down from 30 minutes. Finishing by button, by
 * back-press confirmation or by timeout all start ResultActivity with the score, test number and
 * both answer lists as extras.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.perm.utils.IQTextView;

public class TestActivity extends Activity implements View.OnClickListener {
    /**
     * Keys under which the score, test number and user and right answer lists are handed to
     * ResultActivity.
     */
    public final static String EXTRA_RESULT = "com.eldezo.iqtest.RESULT";
    public final static String EXTRA_TEST_NUMBER = "com.eldezo.iqtest.TNUM";
    public final static String EXTRA_USER_ANSWERS = "com.eldezo.iqtest.UA";
    public final static String EXTRA_RIGHT_ANSWERS = "com.eldezo.iqtest.RA";
    AdView adView;
    TestManager mManager;
    String testNum;
    /**
     * Kept so each generated answer view can be sized to its own content in both directions.
     */
    int wrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;

    long startTime = 0;
    TextView timerTextView;
    TextView answerTextView;

    /**
     * Written by the timer tick and passed to checkResult, so the score uses the minutes left at
     * the last tick.
     */
    int remainingMinutes;
    int remainingSeconds;

    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this)
                .setMessage("Вы уверены что хотите закончить выполнение теста?")
                .setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        // Stores the text in the answer field as the current question's answer
                        // before the result is computed, so the last edit is counted.
                        mManager.getTest().getQuestion().setUserAnswer(answerTextView.getText().toString());
                        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                        intent.putExtra(EXTRA_RESULT, String.valueOf(mManager.getTest().checkResult(remainingMinutes)));
                        intent.putExtra(EXTRA_TEST_NUMBER, testNum);
                        intent.putExtra(EXTRA_USER_ANSWERS, mManager.getTest().getUserAnswers());
                        intent.putExtra(EXTRA_RIGHT_ANSWERS, mManager.getTest().getRightAnswers());
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        testNum = intent.getStringExtra(ChooseTestActivity.EXTRA_TEST_NUMBER);

        setContentView(R.layout.activity_test);

        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // testNum must hold a decimal integer, or parseInt throws and creation fails.
        mManager = new TestManager(Integer.parseInt(testNum));

        // Runs before answerTextView is looked up below; the answer-view listeners it installs
        // only read that field when tapped, by which time it is set.
        resetInterface();
        Button prevButton = (Button) this.findViewById(R.id.btnPrevQuestion);
        prevButton.setOnClickListener(this);
        Button nextButton = (Button) this.findViewById(R.id.btnNextQuestion);
        nextButton.setOnClickListener(this);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        timerTextView = (TextView) findViewById(R.id.edtTimer);
        answerTextView = (TextView) findViewById(R.id.editUserAnswer);

        // Counting starts here and is never reset, so time spent paused still counts against the
        // limit.
        startTime = System.currentTimeMillis();
    }

    /**
     * Rebuilds every question-dependent view; it must be called after any change to the Test's
     * current question.
     */
    public void resetInterface() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.llA);
        ll.removeAllViews();
        // An empty answer list means the question has no choices, so the picture is shown instead
        // of tappable answers.
        if (mManager.getTest().getQuestion().getLstAnswers().equalsIgnoreCase("")) {
            ImageView imgView = (ImageView) findViewById(R.id.imgQuest);
            imgView.setVisibility(View.VISIBLE);
        } else {
            ImageView imgView = (ImageView) findViewById(R.id.imgQuest);
            imgView.setVisibility(View.GONE);

            // Each comma-separated variant becomes one tappable view; for "A,B,C" three views are
            // added, the first with a 20 px top margin and the others with 8 px.
            String[] variants = mManager.getTest().getQuestion().getLstAnswers().split(",");
            for (int i = 0; i < variants.length; i++) {
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
                lParams.gravity = Gravity.CENTER_HORIZONTAL;
                if (i == 0) {
                    lParams.setMargins(0, 20, 0, 8);
                } else {
                    lParams.setMargins(0, 8, 0, 8);
                }
                IQTextView qv = new IQTextView(TestActivity.this);
                qv.setTextSize(60f);
                qv.setEnabled(true);
                qv.setText(variants[i]);

                // Tapping a variant only copies its text into the answer field; it is saved to the
                // question when the user navigates or finishes.
                qv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answerTextView.setText(((IQTextView) v).getText());
                    }
                });

                ll.addView(qv, lParams);
            }
        }

        // While some question is still blank the bottom button jumps to one; otherwise it submits
        // the test.
        if (mManager.getTest().isHasEmptyQuestion()) {
            Button nextUnansweredButton = (Button) this.findViewById(R.id.btnNextUA);
            nextUnansweredButton.setText("Найти неотвеченный	вопрос");
            nextUnansweredButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current answer is saved first, so the question being left is not found
                    // blank by nextEmptyQuestion when it was just filled in.
                    mManager.getTest().getQuestion().setUserAnswer(answerTextView.getText().toString());
                    mManager.getTest().nextEmptyQuestion();
                    resetInterface();
                }
            });
        } else {
            Button nextUnansweredButton = (Button) this.findViewById(R.id.btnNextUA);
            nextUnansweredButton.setText("Проверить	результат");
            nextUnansweredButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    mManager.getTest().getQuestion().setUserAnswer(answerTextView.getText().toString());
                    Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                    intent.putExtra(EXTRA_RESULT, String.valueOf(mManager.getTest().checkResult(remainingMinutes)));
                    intent.putExtra(EXTRA_TEST_NUMBER, testNum);
                    intent.putExtra(EXTRA_USER_ANSWERS, mManager.getTest().getUserAnswers());
                    intent.putExtra(EXTRA_RIGHT_ANSWERS, mManager.getTest().getRightAnswers());
                    startActivity(intent);
                }
            });
        }

        if (mManager.getTest().isFirstQuestion()) {
            Button prevButton = (Button) this.findViewById(R.id.btnPrevQuestion);
            prevButton.setEnabled(false);
        } else {
            Button prevButton = (Button) this.findViewById(R.id.btnPrevQuestion);
            prevButton.setEnabled(true);
        }

        // On the last question the next button is disabled, and if only this question can still be
        // blank, the bottom button submits instead of searching, so the user is not sent back to
        // the question already on screen.
        if (mManager.getTest().isLastQuestion()) {
            Button nextButton = (Button) this.findViewById(R.id.btnNextQuestion);
            nextButton.setEnabled(false);
            if (!mManager.getTest().isHasEmptyQuestionExceptLast()) {
                Button nextUnansweredButton = (Button) this.findViewById(R.id.btnNextUA);
                nextUnansweredButton.setText("Проверить	результат");
                nextUnansweredButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        mManager.getTest().getQuestion().setUserAnswer(answerTextView.getText().toString());
                        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                        intent.putExtra(EXTRA_RESULT, String.valueOf(mManager.getTest().checkResult(remainingMinutes)));
                        intent.putExtra(EXTRA_TEST_NUMBER, testNum);
                        intent.putExtra(EXTRA_USER_ANSWERS, mManager.getTest().getUserAnswers());
                        intent.putExtra(EXTRA_RIGHT_ANSWERS, mManager.getTest().getRightAnswers());
                        startActivity(intent);
                    }
                });
            }
        } else {
            Button nextButton = (Button) this.findViewById(R.id.btnNextQuestion);
            nextButton.setEnabled(true);
        }

        ImageView imgView = (ImageView) this.findViewById(R.id.imgQuest);
        // getPicture is used as a drawable resource id, so each question must return a valid one
        // even when its picture is hidden.
        imgView.setImageDrawable(getResources().getDrawable(mManager.getTest().getQuestion().getPicture()));

        TextView question = (TextView) findViewById(R.id.editQuestion);
        question.setText(mManager.getTest().getQuestion().getText());

        TextView ua = (TextView) findViewById(R.id.editUserAnswer);

        // Numeric keyboard when the right answer is a number
        try {
            // Only the parse result matters: an integer right answer such as "42" gives a numeric
            // keyboard, while "abc" throws and selects text input.
            Integer.parseInt(mManager.getTest().getQuestion().getRAnswer());
            ua.setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (NumberFormatException nfe) {
            ua.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Refills the answer field with what was saved for this question, so answers survive
        // moving back and forth.
        ua.setText(mManager.getTest().getQuestion().getUserAnswer());
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();

        // Stops the countdown while hidden; onResume posts it again, so only one tick chain runs
        // at a time.
        timerHandler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume() {
        // The first tick after resuming comes 500 ms later, so the timer text can be stale for up
        // to half a second.
        timerHandler.postDelayed(timerRunnable, 500);
        super.onResume();

        adView.resume();
    }

    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Elapsed whole minutes and seconds since startTime; for example 95 000 ms gives
            // minutes 1 and seconds 35.
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            // Counts down from 29:59, so 95 s elapsed shows 28:24; remainingMinutes turns negative
            // once 30 full minutes have passed.
            remainingMinutes = 29 - minutes;
            remainingSeconds = 59 - seconds;

            // Timeout submits the test exactly as the submit button does, with remainingMinutes at
            // -1.
            if (remainingMinutes < 0) {
                finish();
                mManager.getTest().getQuestion().setUserAnswer(answerTextView.getText().toString());
                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                intent.putExtra(EXTRA_RESULT, String.valueOf(mManager.getTest().checkResult(remainingMinutes)));
                intent.putExtra(EXTRA_TEST_NUMBER, testNum);
                intent.putExtra(EXTRA_USER_ANSWERS, mManager.getTest().getUserAnswers());
                intent.putExtra(EXTRA_RIGHT_ANSWERS, mManager.getTest().getRightAnswers());
                startActivity(intent);
            }

            timerTextView.setText(String.format("Времени осталось %d:%02d", remainingMinutes, remainingSeconds));

            // Reschedules itself, so the tick repeats until onPause removes it.
            timerHandler.postDelayed(this, 500);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPrevQuestion:
                // Both buttons save the current field before moving so the answer stays with the
                // question it was typed for; resetInterface then shows the new question.
                mManager.getTest().getQuestion().setUserAnswer(answerTextView.getText().toString());
                mManager.getTest().prevQuestion();
                resetInterface();
                break;
            case R.id.btnNextQuestion:
                mManager.getTest().getQuestion().setUserAnswer(answerTextView.getText().toString());
                mManager.getTest().nextQuestion();
                resetInterface();
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen's start and stop to Google Analytics, paired with onStop below.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
}
