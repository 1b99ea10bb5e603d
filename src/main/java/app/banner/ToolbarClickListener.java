/*
 * Click handler holding a local store toolbar and an action code. Every action reaches the default
 * branch, which only requires the toolbar reference to be non-null and otherwise throws
 * NullPointerException.
 */
package app.banner;

import android.view.View;

import com.evsanor.pressreader.android.localstore.LocalStoreToolBar;

import java.util.Objects;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int action;
    public final LocalStoreToolBar toolbar;

    public ToolbarClickListener(LocalStoreToolBar toolbar, int action) {
        this.action = action;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            default:
                Objects.requireNonNull(toolbar);
                break;
        }
    }
}
