package com.perm.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * A tappable answer variant of a test question.
 */
public class IQTextView extends TextView {
    public IQTextView(Context context) {
        super(context);
    }
}
