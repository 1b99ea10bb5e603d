package com.evsanor.pressreader.android.reading.pelridor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.Map;

import app.events.ActionRunnable;

/**
 * Shows the reading flow's web page as a fragment. Bookmarks the reader adds or removes in the
 * page are reported to the host (a parent fragment or the activity implementing
 * OnBookmarkChangedListener).
 */
public class PelriDorFragment extends Fragment {

    /** Told of a bookmark change: the bookmark's id when added, null when removed. */
    public interface OnBookmarkChangedListener {
        void onBookmarkChanged(String articleId, String bookmarkId);
    }

    public OnBookmarkChangedListener bookmarkListener;
    public ArticleHtmlWebViewRoot webRoot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnBookmarkChangedListener) {
            bookmarkListener = (OnBookmarkChangedListener) getParentFragment();
        } else if (context instanceof OnBookmarkChangedListener) {
            bookmarkListener = (OnBookmarkChangedListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webRoot = new ArticleHtmlWebViewRoot(inflater.getContext());
        webRoot.webView.addJavascriptInterface(new BookmarkBridge(), ArticleHtmlWebViewRoot.SCRIPT_NAME + "Bookmarks");
        webRoot.loadPage();
        return webRoot;
    }

    @Override
    public void onDetach() {
        bookmarkListener = null;
        super.onDetach();
    }

    /**
     * The page's bookmark calls. json holds "artid", "action" ("added" or another) and, for an
     * added bookmark, "bookmarkId".
     */
    public class BookmarkBridge {
        public final PelriDorFragment outer = PelriDorFragment.this;

        @JavascriptInterface
        public void onBookmarkChanged(String json) {
            Map map = new Gson().fromJson(json, Map.class);
            if (map != null && bookmarkListener != null && webRoot != null) {
                webRoot.post(new ActionRunnable(this, map));
            }
        }
    }
}
