/*
 * Adds each non-empty element text to a shared list unless an equal string is already there.
 */
package app.catalog;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import java.util.List;

public final class UniqueTextListener implements EndTextElementListener {
    public final List list;

    public UniqueTextListener(List list) {
        this.list = list;
    }

    @Override
    public final void end(String body) {
        // contains scans the whole list, so each check takes time linear in its length.
        if (!TextUtils.isEmpty(body) && !this.list.contains(body)) {
            this.list.add(body);
        }
    }
}
