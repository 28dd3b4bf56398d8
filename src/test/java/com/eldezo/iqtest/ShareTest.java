/*
 * Checks posting a result to the VK wall under Robolectric. The first post starts LoginActivity
 * for a result, feeds it a redirect URL and hands the result back, while a later screen posts with
 * no login. Posts show up as lines logged under the tag Api and as toasts, and the tests wait for
 * both.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void resultIsPostedAfterLoginAndAtOnceLater() throws Exception {
        ResultActivity result = resultScreen();
        result.findViewById(R.id.btnPostVK).performClick();
        // The redirect's fragment carries the token tok and the user id 42, which the post then
        // uses.
        login(result, "https://oauth.vk.com/blank.html#access_token=tok&expires_in=0&user_id=42");
        awaitPosts(1);
        // The logged line gives the user id, the running post number, then the text; the IQ of 120
        // from the extras appears with 90.88%.
        assertEquals("wall 42 post 1: Мой IQ - 120! Я умнее, чем 90.88% людей на Земле! Попробуйте пройти "
                + "http://play.google.com/store/apps/details?id=com.eldezo.iqtest&utm_medium=referral&utm_source=vk.com&utm_campaign=apps",
                ShadowLog.getLogsForTag("Api").get(0).msg);
        assertEquals("Результат успешно опубликован", ShadowToast.getTextOfLatestToast());

        // A new screen, as after a restart, posts with the saved account and no login.
        ResultActivity again = resultScreen();
        again.findViewById(R.id.btnPostVK).performClick();
        // The second screen starts no login activity this time.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        awaitPosts(2);
        assertTrue(ShadowLog.getLogsForTag("Api").get(1).msg.startsWith("wall 42 post 2: "));
    }

    @Test
    public void theListPostsTheAverageIq() throws Exception {
        // Scores of 110 and 120 for tests 1 and 2 are expected to be posted as their average, 115.
        RuntimeEnvironment.getApplication().getSharedPreferences("iqt-pref", 0).edit()
                .putString("test1", "110").putString("test2", "120").commit();
        ChooseTestActivity list = Robolectric.buildActivity(ChooseTestActivity.class).setup().get();
        list.findViewById(R.id.btnctvk).performClick();
        login(list, "https://oauth.vk.com/blank.html#access_token=t2&expires_in=0&user_id=7");
        awaitPosts(1);
        assertTrue(ShadowLog.getLogsForTag("Api").get(0).msg.startsWith("wall 7 post 1: Мой IQ - 115! Я умнее, чем 84.13% людей"));
    }

    @Test
    public void aRefusedLoginReturnsCanceled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView web = (WebView) shadowOf(login).getContentView();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("response_type=token"));
        // A redirect whose fragment has an error and no token yields RESULT_CANCELED and finishes
        // the screen.
        shadowOf(web).getWebViewClient().onPageStarted(web,
                "https://oauth.vk.com/blank.html#error=access_denied&error_reason=user_denied", null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    private static ResultActivity resultScreen() {
        return Robolectric.buildActivity(ResultActivity.class, new Intent()
                .putExtra(TestActivity.EXTRA_TEST_NUMBER, "1").putExtra(TestActivity.EXTRA_RESULT, "120")).setup().get();
    }

    /** Runs the login screen that `caller` started up to VK's redirect, and hands its result back. */
    private static void login(Activity caller, String redirect) {
        // The intent the caller passed to startActivityForResult builds the LoginActivity, whose
        // result is then delivered back to that caller.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        WebView web = (WebView) shadowOf(login).getContentView();
        // onPageStarted is called directly with the redirect URL, as the WebView would call it on
        // reaching that page.
        shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(caller).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private static void awaitPosts(int count) throws InterruptedException {
        // Waits until both the Api log lines and the toasts reach the count. It then requires
        // exactly that many posts, so an extra post fails the test.
        Screens.awaitMain(() -> ShadowLog.getLogsForTag("Api").size() >= count && ShadowToast.shownToastCount() >= count);
        assertEquals(count, ShadowLog.getLogsForTag("Api").size());
    }
}
