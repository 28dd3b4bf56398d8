/*
 * Checks the question data and scoring of tests 1 to 8 without any Android screen. Each test is
 * driven through getQuestion, nextQuestion and prevQuestion, answered by copying right answers,
 * and scored with checkResult(29).
 */
package com.eldezo.iqtest;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QuestionsTest {

    /** Walks every question of each test, checks its data and answers it right. */
    @Test
    public void everyTestHasFortyConsistentQuestionsAndScoresFullMarks() throws Exception {
        // 40 right answers: the base of each test's rule plus the time bonus 29 / 5.
        int[] full = {0, 180, 180, 184, 184, 185, 178, 185, 185};
        // full[0] is a placeholder so that full[n] is the expected score of test n.
        for (int n = 1; n <= 8; n++) {
            com.eldezo.iqtest.Test test = new com.eldezo.iqtest.Test(n);
            for (int k = 1; ; k++) {
                Question q = test.getQuestion();
                String where = "test " + n + " question " + k;
                assertTrue(where, q.getText().startsWith(k + ". "));
                // Each question's picture must be the drawable named t<n>q<k>, looked up by
                // reflection on R.drawable.
                assertEquals(where, R.drawable.class.getField("t" + n + "q" + k).getInt(null), q.getPicture());
                // When a question lists its answer variants as a comma-separated list, its right
                // answer must be one of them, compared ignoring case.
                if (!q.getLstAnswers().isEmpty())
                    assertTrue(where, Arrays.asList(q.getLstAnswers().toLowerCase().split(",")).contains(q.getRAnswer().toLowerCase()));
                q.setUserAnswer(q.getRAnswer());
                if (test.isLastQuestion()) break;
                test.nextQuestion();
            }
            // With 40 questions walked, the last one's id is 39.
            assertEquals("test " + n, 39, test.getQuestion().getID());
            assertEquals("test " + n, full[n], test.checkResult(29));
        }
    }

    @Test
    public void fewRightAnswersEarnTheTimeBonusOnlyInTestsFiveSevenAndEight() {
        // Five right answers give 88 in test 1 but 98 in test 5; in test 1, one more right answer
        // adds 7.
        assertEquals(88, score(1, 5, 29));
        assertEquals(95, score(1, 6, 29));
        assertEquals(98, score(5, 5, 29));
        assertEquals(0, score(8, 0, 29));
    }

    @Test
    public void emptyAnswersAreFoundExceptTheLastWhenAsked() {
        // Questions 1 to 39 are answered right and question 40 is left empty, so the only empty
        // answer is the last one.
        com.eldezo.iqtest.Test test = answered(3, 39);
        assertTrue(test.isHasEmptyQuestion());
        assertFalse(test.isHasEmptyQuestionExceptLast());
        test.nextEmptyQuestion();
        assertTrue(test.isLastQuestion());
        String[] given = test.getUserAnswers().split("#");
        assertEquals(40, given.length);
        // Answers are joined with '#', with one slot per question including empty ones, and
        // question 3's stored answer keeps a trailing space.
        assertEquals("74 ", given[2]);
        assertEquals(40, test.getRightAnswers().split("#").length);
    }

    @Test
    public void answersInTheFormTheQuestionAsksForCountAsRight() {
        com.eldezo.iqtest.Test test = new com.eldezo.iqtest.Test(5);
        // Ten steps reach question 11; the later loop's 26 steps reach question 37.
        for (int i = 0; i < 10; i++) test.nextQuestion();
        // Question 11 asks for two numbers separated by a space, question 37 for the nominative.
        test.getQuestion().setUserAnswer("2 5");
        assertTrue(test.getQuestion().checkAnswer());
        for (int i = 10; i < 36; i++) test.nextQuestion();
        test.getQuestion().setUserAnswer("Овидий");
        assertTrue(test.getQuestion().checkAnswer());
    }

    private static int score(int number, int right, int numtime) {
        return answered(number, right).checkResult(numtime);
    }

    /** A test whose first `right` questions are answered right and the rest left empty. */
    private static com.eldezo.iqtest.Test answered(int number, int right) {
        com.eldezo.iqtest.Test test = new com.eldezo.iqtest.Test(number);
        for (int i = 0; i < right; i++) {
            test.getQuestion().setUserAnswer(test.getQuestion().getRAnswer());
            test.nextQuestion();
        }
        while (!test.isFirstQuestion()) test.prevQuestion();
        return test;
    }
}
