/*
 * Helpers that walk a view tree depth-first. texts collects what a screen visibly shows, withText
 * finds the view that shows a given text, and awaitMain lets work posted from background threads
 * reach the main looper.
 */
package com.eldezo.iqtest;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the texts a screen shows and the view that shows a text. */
public class Screens {
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // A hidden or gone view drops its whole subtree, even children that are marked visible.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    public static View withText(View view, String text) {
        // Unlike texts, this search ignores visibility. It returns the first match in depth-first
        // order, or null when nothing matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Runs what background threads posted to the main thread, waiting up to five seconds for it. */
    public static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms cap the wait at five seconds. On timeout it returns quietly, so
        // callers must assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
