package listeners;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import events.EventTypes;

/** Restyles the article view's texts when the reader changes the font size. */
public final class FontChangedObserver implements Observer<EventTypes.TextScaleChanged> {
    public final ArticleDetailsView view;

    public FontChangedObserver(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onChanged(EventTypes.TextScaleChanged event) {
        view.applyFontStyles();
    }
}
