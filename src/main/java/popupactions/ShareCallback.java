package popupactions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import kotlin.Triple;

/**
 * Runs the share that a menu opened from origin asks for, through the popup (which asks the
 * reader to sign in first when needed). The request is (article, selection, ids).
 */
public final class ShareCallback {
    public final ArticleContextPopup popup;
    public final int origin;

    public ShareCallback(ArticleContextPopup popup, int origin) {
        this.popup = popup;
        this.origin = origin;
    }

    public void share(Triple request) {
        popup.share(request);
    }
}
