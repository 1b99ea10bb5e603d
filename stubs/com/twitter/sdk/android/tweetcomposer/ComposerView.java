package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the Twitter Kit SDK's tweet composer view: its text and its callbacks.
 */
public class ComposerView extends LinearLayout {

    public a_2.b_2 j;
    private final EditText text;

    public ComposerView(Context context) {
        super(context);
        text = new EditText(context);
        addView(text);
    }

    public String getTweetText() {
        return text.getText().toString();
    }
}
