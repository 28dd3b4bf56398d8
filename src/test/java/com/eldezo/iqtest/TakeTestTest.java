/*
 * Walks the test flow end to end: choosing a test from the list, answering in TestActivity, ending
 * by button, back press or timer, and reading the IQ on ResultActivity and on the list afterwards.
 * Scores persist in the "iqt-pref" preferences under keys such as "test3", which the list and
 * result screens read and the result screen writes. The intent one screen starts is fed to the
 * next screen's build, so extras flow through as in the app. Time-dependent behaviour is driven by
 * idling the main looper or by moving TestActivity's startTime field back.
 */
package com.eldezo.iqtest;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeTestTest {

    @Test
    public void chooseTakeAndSeeTheResultKeptInTheList() {
        ChooseTestActivity list = Robolectric.buildActivity(ChooseTestActivity.class).setup().get();
        // With no stored score this button is hidden; after a result is saved it appears.
        assertEquals(View.GONE, list.findViewById(R.id.btnctvk).getVisibility());
        ListView rows = (ListView) list.findViewById(R.id.lstTests);
        assertEquals("IQ тест №1\n\t Результат: 0", rows.getAdapter().getItem(0));
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("1", open.getStringExtra(ChooseTestActivity.EXTRA_TEST_NUMBER));

        TestActivity test = Robolectric.buildActivity(TestActivity.class, open).setup().get();
        // Half a second of idling lets the countdown tick once, so the timer text shows 29 whole
        // minutes remaining.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(text(test, R.id.edtTimer).startsWith("Времени осталось 29:"));
        assertTrue(text(test, R.id.editQuestion).startsWith("1. "));
        assertEquals(View.VISIBLE, test.findViewById(R.id.imgQuest).getVisibility());
        Button next = (Button) test.findViewById(R.id.btnNextQuestion);
        // Test 1 has 40 questions; every one is answered, so the final score counts 40 right
        // answers.
        for (int i = 0; i < 40; i++) {
            if (i == 1) {
                // Question 2 offers its words as tappable variants instead of a picture.
                LinearLayout variants = (LinearLayout) test.findViewById(R.id.llA);
                assertEquals(View.GONE, test.findViewById(R.id.imgQuest).getVisibility());
                assertEquals(5, variants.getChildCount());
                variants.getChildAt(3).performClick();
                assertEquals("офис", text(test, R.id.editUserAnswer));
            } else {
                ((TextView) test.findViewById(R.id.editUserAnswer)).setText(test.mManager.getTest().getQuestion().getRAnswer());
            }
            // The last question is not followed by a Next click, leaving the activity on question
            // 40, where the finish button is checked.
            if (i < 39) next.performClick();
        }
        Button finish = (Button) test.findViewById(R.id.btnNextUA);
        // With every question answered this button reads as a check-result button; with gaps it
        // instead finds the first unanswered question.
        assertEquals("Проверить\tрезультат", finish.getText().toString());
        finish.performClick();
        Intent result = shadowOf(test).getNextStartedActivity();
        // 40 right answers in test 1: round(75 + 40 * 2.5) plus the time bonus 29 / 5.
        assertEquals("180", result.getStringExtra(TestActivity.EXTRA_RESULT));

        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("Вы одаренный\nВаш IQ\n180\nВы умнее чем\n99.99%\nлюдей на Земле", text(shown, R.id.edtResult));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btnDetail).getVisibility());

        list = Robolectric.buildActivity(ChooseTestActivity.class).setup().get();
        rows = (ListView) list.findViewById(R.id.lstTests);
        // The list reads the saved 180 back, and with only test 1 taken the total equals that
        // score.
        assertEquals("IQ тест №1\n\t Результат: 180", rows.getAdapter().getItem(0));
        assertEquals("Ваш IQ 180\nВы одаренный", text(list, R.id.edtTotalResult));
        assertEquals(View.VISIBLE, list.findViewById(R.id.btnctvk).getVisibility());
    }

    @Test
    public void answersAreKeptWhenMovingAndTheFirstEmptyIsFound() {
        TestActivity test = startTest("7");
        TextView answer = (TextView) test.findViewById(R.id.editUserAnswer);
        View prev = test.findViewById(R.id.btnPrevQuestion);
        assertTrue(!prev.isEnabled());
        answer.setText("К");
        test.findViewById(R.id.btnNextQuestion).performClick();
        ((LinearLayout) test.findViewById(R.id.llA)).getChildAt(3).performClick();
        test.findViewById(R.id.btnNextQuestion).performClick();
        // Moving back from question 3 shows question 2's chosen variant kept, then question 1's
        // typed answer.
        prev.performClick();
        assertEquals("Гагарин", answer.getText().toString());
        prev.performClick();
        assertEquals("К", answer.getText().toString());

        Button findEmpty = (Button) test.findViewById(R.id.btnNextUA);
        assertEquals("Найти неотвеченный\tвопрос", findEmpty.getText().toString());
        // Question 3 was visited but left empty, so the search lands there rather than on a later
        // question.
        findEmpty.performClick();
        assertTrue(text(test, R.id.editQuestion).startsWith("3. "));
    }

    @Test
    public void backWithYesEndsTheTestCountingTheCurrentAnswer() {
        TestActivity test = startTest("5");
        ((TextView) test.findViewById(R.id.editUserAnswer)).setText(" л ");
        // The padded answer " л " still counts as right, as the expected score below shows; the
        // back press asks for confirmation first.
        test.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's effects run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(test.isFinishing());
        Intent result = shadowOf(test).getNextStartedActivity();
        // One right answer in test 5: round(80 + 2.5) and no time bonus before the first tick.
        assertEquals("83", result.getStringExtra(TestActivity.EXTRA_RESULT));
        assertEquals("5", result.getStringExtra(TestActivity.EXTRA_TEST_NUMBER));
    }

    @Test
    public void theTimerEndsTheTestAfterThirtyMinutes() {
        TestActivity test = startTest("2");
        // Moving the start half an hour back makes the next tick see the full 30 minutes used,
        // ending the test with no answers and a score of 0.
        test.startTime -= 30 * 60 * 1000L;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(test.isFinishing());
        assertEquals("0", shadowOf(test).getNextStartedActivity().getStringExtra(TestActivity.EXTRA_RESULT));
    }

    @Test
    public void aZeroResultHidesDetailAndShareAndKeepsTheBestScore() {
        // A stored best of 110 for test 3 must survive a later result of 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("iqt-pref", 0).edit().putString("test3", "110").commit();
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, new Intent()
                .putExtra(TestActivity.EXTRA_TEST_NUMBER, "3").putExtra(TestActivity.EXTRA_RESULT, "0")).setup().get();
        assertTrue(text(shown, R.id.edtResult).startsWith("Вы не ответили правильно ни на один вопрос."));
        assertEquals(View.GONE, shown.findViewById(R.id.btnDetail).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.btnPostVK).getVisibility());
        assertEquals("110", shown.getSharedPreferences("iqt-pref", 0).getString("test3", null));

        shown.findViewById(R.id.btnGoIF).performClick();
        // The btnGoIF button opens a store page for a different package.
        assertEquals("market://details?id=com.eldezo.interestfacts", shadowOf(shown).getNextStartedActivity().getDataString());
    }

    @Test
    public void theListAveragesTakenTestsAndLocksTestsAfterALowResult() {
        RuntimeEnvironment.getApplication().getSharedPreferences("iqt-pref", 0).edit()
                .putString("test2", "140").putString("test6", "103").commit();
        ChooseTestActivity list = Robolectric.buildActivity(ChooseTestActivity.class).setup().get();
        // Only taken tests count: (140 + 103) / 2 = 121.5, shown rounded as 122.
        assertEquals("Ваш IQ 122\nВысокий интеллект", text(list, R.id.edtTotalResult));
        ListView rows = (ListView) list.findViewById(R.id.lstTests);
        assertEquals("IQ тест №3\n\t Результат: 0", rows.getAdapter().getItem(2));
        // Row 3 is test 4; test 3 has no stored score, so its 0 is below the 138 needed and test 4
        // stays locked.
        assertEquals("Пройдите предыдущий тест\nс результатом не ниже 138", rows.getAdapter().getItem(3));
        shadowOf(rows).performItemClick(3);
        // Tapping a locked row starts nothing and shows a toast instead.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Этот тест пока что недоступен", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts TestActivity directly with the test number extra, skipping the list.
     */
    private static TestActivity startTest(String number) {
        return Robolectric.buildActivity(TestActivity.class, new Intent()
                .putExtra(ChooseTestActivity.EXTRA_TEST_NUMBER, number)).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        // Casts without checking, so the id must name a TextView or a subclass.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
