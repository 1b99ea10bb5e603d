/*
 * View contract exposing its Context and a refresh request.
 */
package app.ui;

import android.content.Context;

public interface ContextView {
    Context getContext();

    void refresh();
}
