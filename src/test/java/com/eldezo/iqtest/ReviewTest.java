/*
 * Drives the review screens under Robolectric. It goes from a result screen to the per-question
 * details list with its marks and toasts, and from the answers menu to the list of right answers,
 * which opens only once the test has a stored score.
 */
package com.eldezo.iqtest;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void detailsShowEachAnswerWithItsMark() {
        // Question 1 gets its right answer and question 2 a wrong one; the toast below shows that
        // question 2's right answer is 3.
        com.eldezo.iqtest.Test test = new com.eldezo.iqtest.Test(2);
        test.getQuestion().setUserAnswer("24");
        test.nextQuestion();
        test.getQuestion().setUserAnswer("5");
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, new Intent()
                .putExtra(TestActivity.EXTRA_TEST_NUMBER, "2").putExtra(TestActivity.EXTRA_RESULT, "78")
                .putExtra(TestActivity.EXTRA_USER_ANSWERS, test.getUserAnswers())
                .putExtra(TestActivity.EXTRA_RIGHT_ANSWERS, test.getRightAnswers())).setup().get();
        result.findViewById(R.id.btnDetail).performClick();

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.list);
        // populateItems lays out the ListView's rows so that getChildAt returns them.
        shadowOf(list).populateItems();
        assertEquals(40, list.getAdapter().getCount());
        View right = list.getChildAt(0);
        // The user's answer keeps the trailing space it was stored with.
        assertEquals("Ваш ответ: 24 ", ((TextView) right.findViewById(R.id.userAnswer)).getText().toString());
        assertEquals("Правильный ответ: 24", ((TextView) right.findViewById(R.id.rightAnswer)).getText().toString());
        assertEquals(R.drawable.ra, mark(right));
        assertEquals(R.drawable.wa, mark(list.getChildAt(1)));

        // The tap goes through the row listener set in CustomAdapter to
        // DetailActivity.onItemClick, and the toast below is what that tap shows.
        list.getChildAt(1).performClick();
        assertEquals("Ваш ответ: 5  Image:wa RightAnswer:Правильный ответ: 3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersOpenOnlyForATakenTest() {
        ChooseAnswersActivity choose = Robolectric.buildActivity(ChooseAnswersActivity.class).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.lstATests);
        // Position 3 is test 4, which has no stored score yet.
        shadowOf(list).performItemClick(3);
        assertEquals("Вы ещё не прошли этот тест", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).getNextStartedActivity());

        // Once a score is saved under test4 in the iqt-pref preferences, the same tap opens
        // AnswersActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("iqt-pref", 0).edit().putString("test4", "95").commit();
        shadowOf(list).performItemClick(3);
        AnswersActivity answers = Robolectric.buildActivity(AnswersActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) answers.findViewById(R.id.lstAnswers);
        assertEquals(40, rows.getAdapter().getCount());
        assertEquals("1. Вставьте пропущенное число\nОтвет: 12", rows.getAdapter().getItem(0));
        assertTrue(rows.getAdapter().getItem(39).toString().endsWith("\nОтвет: 112"));
    }

    /**
     * Returns the drawable resource id the row's mark image was created from, which tells ra from
     * wa.
     */
    private static int mark(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }
}
