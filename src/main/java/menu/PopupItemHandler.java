package menu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import premium.ActivityCloser;

/** An item picked in the screen's menu popup acts as the same item of its options menu. */
public final class PopupItemHandler implements PopupMenu.OnMenuItemClickListener {
    public final ActivityCloser closer;

    public PopupItemHandler(ActivityCloser closer) {
        this.closer = closer;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return closer.onOptionsItemSelected(item);
    }
}
