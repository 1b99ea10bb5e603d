package auth;

import android.content.Context;

import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The app's texts by key, in the current locale, for screens that build texts into links or web
 * pages (KymNavigation puts the BUY text into the purchase URL).
 */
public final class Strings {

    public enum Key {
        BUY(R.string.btn_buy);

        public final int resId;

        Key(int resId) {
            this.resId = resId;
        }
    }

    public final Context context;

    public Strings(Context context) {
        this.context = context;
    }

    public String get(Key key) {
        return context.getString(key.resId);
    }
}
