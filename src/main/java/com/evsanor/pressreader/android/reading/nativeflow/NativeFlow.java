package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;

import app.articleview.ActivityResultHandler;
import app.flow.ActivityResultListener;
import app.reading2.Article;
import contextmenu.MenuOptions;

/**
 * The native flow's article actions as a screen holds them: besides the actions, the handler of
 * the results of the screens the last popup opened, which the screen forwards its results to.
 */
public class NativeFlow extends ArticleActionsController {

    /** Takes the results of the screens the last popup opened; null before any popup. */
    public ActivityResultHandler resultHandler;
    /** Passes a screen's result, with its result code, on to resultHandler. */
    public final ActivityResultListener resultListener = (requestCode, resultCode, data) -> {
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
    };

    public NativeFlow(Context context) {
        super(context);
    }

    @Override
    public ActivityResultHandler createPopup(Article article, MenuOptions options) {
        resultHandler = super.createPopup(article, options);
        return resultHandler;
    }
}
