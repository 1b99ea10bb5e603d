package com.evsanor.pressreader.android.opinion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The screen for writing a new opinion, laid over the reading flow: a back button (dialog_back),
 * the opinion editor (add_opinion_view) and the button that posts it (create_opinion). Its host
 * wires the buttons and removes the view when done.
 */
public class CreateOpinionView extends FrameLayout {

    public CreateOpinionView(Context context) {
        this(context, null);
    }

    public CreateOpinionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.create_opinion_view, this, true);
    }
}
