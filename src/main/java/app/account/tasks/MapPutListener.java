/*
 * Maps each non-empty element text to the current ValueBox string, or to the text itself when that
 * string is empty or null. Empty text adds nothing, and a repeated key overwrites its earlier
 * entry.
 */
package app.account.tasks;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.core.ValueBox;

import java.util.HashMap;

public final class MapPutListener implements EndTextElementListener {
    public final HashMap map;
    public final ValueBox value;

    @Override
    public final void end(String str) {
        HashMap map2 = this.map;
        ValueBox box = this.value;
        if (!TextUtils.isEmpty(str)) {
            map2.put(str, TextUtils.isEmpty((CharSequence) box.value) ? str : (String) box.value);
        }
    }

    public MapPutListener(HashMap hashMap, ValueBox valueBox) {
        this.map = hashMap;
        this.value = valueBox;
    }
}
