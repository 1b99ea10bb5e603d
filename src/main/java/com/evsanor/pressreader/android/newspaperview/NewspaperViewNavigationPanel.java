package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core.Resource;

/**
 * The page navigation panel of the newspaper view. It follows the loading of the issue it
 * navigates: its controls work only once the issue has loaded. state is the last load state any
 * panel was updated to: 0 idle, 1 loading, 2 loaded, 3 failed.
 */
public class NewspaperViewNavigationPanel extends LinearLayout {
    public static int state;

    public NewspaperViewNavigationPanel(Context context) {
        super(context);
    }

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void updateFromResource(NewspaperViewNavigationPanel panel, Resource resource) {
        if (resource instanceof Resource.Loading) {
            state = 1;
        } else if (resource instanceof Resource.Success) {
            state = 2;
        } else if (resource instanceof Resource.Error) {
            state = 3;
        } else {
            state = 0;
        }
        boolean enabled = state == 2;
        panel.setEnabled(enabled);
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.getChildAt(i).setEnabled(enabled);
        }
    }
}
