/*
 * Checks the app's entry screens under Robolectric: the launcher activity found through the
 * package manager, the main menu's two navigation buttons, and the rating dialog that the main
 * menu shows on start once a result screen has been opened. Activities are built and clicked
 * in-process, and started activities are read back from the shadows' queue of started intents,
 * which each getNextStartedActivity call drains by one. ShadowDialog's latest dialog carries over
 * between activity starts, so the helper resets it before each menu start.
 */
package com.eldezo.iqtest;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The README's start command: opens the launcher activity and prints what its screen shows. */
    @Test
    public void launcherOpensMainMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows
        // whichever activity is declared there instead of naming a class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity menu = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Screen: " + menu.getTitle());
        List<String> texts = Screens.texts(menu.getWindow().getDecorView());
        for (String text : texts) System.out.println(text);

        assertEquals("IQ тест на русском", menu.getTitle().toString());
        // Each click queues one started intent; reading it right after the click pairs that intent
        // with the button that caused it.
        Screens.withText(menu.getWindow().getDecorView(), "Тесты").performClick();
        assertEquals(ChooseTestActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        Screens.withText(menu.getWindow().getDecorView(), "Ответы").performClick();
        assertEquals(ChooseAnswersActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingDialogShowsAfterAResultUntilRefused() {
        // Before any result screen has run, starting the menu shows no dialog.
        assertNull(startMenuDialog());

        Robolectric.buildActivity(ResultActivity.class, new Intent()
                .putExtra(TestActivity.EXTRA_TEST_NUMBER, "1").putExtra(TestActivity.EXTRA_RESULT, "0")).setup();

        // Opening a result screen is enough to make the next menu start show the dialog. Choosing
        // to rate opens the store page and closes it, yet the following start still shows it; only
        // the refusal button further down stops it.
        Dialog dialog = startMenuDialog();
        Screens.withText(dialog.getWindow().getDecorView(), "Поставить оценку").performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.eldezo.iqtest", market.getDataString());
        assertFalse(dialog.isShowing());

        dialog = startMenuDialog();
        Screens.withText(dialog.getWindow().getDecorView(), "Напомнить позже").performClick();
        assertNotNullDialog(startMenuDialog());

        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Нет, спасибо").performClick();
        assertNull(startMenuDialog());
    }

    @Test
    public void rateButtonRefusalOnlyClosesTheDialog() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.withText(menu.getWindow().getDecorView(), "Оценить").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.withText(dialog.getWindow().getDecorView(), "Нет, спасибо").performClick();
        assertFalse(dialog.isShowing());
        // The never-show-again flag in the "apprater" preferences stays at its default false after
        // this refusal.
        assertFalse(menu.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
    }

    /**
     * Resets the recorded latest dialog first, so a dialog left from an earlier start is not
     * mistaken for one from this start; returns null when this start showed none.
     */
    private static Dialog startMenuDialog() {
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowDialog.getLatestDialog();
    }

    private static void assertNotNullDialog(Dialog dialog) {
        assertTrue(dialog != null && dialog.isShowing());
    }
}
