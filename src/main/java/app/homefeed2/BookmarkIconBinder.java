/*
 * Styles an article row's bookmark icon as a one-argument Kotlin function that takes an
 * ArticleBaseViewHolder. Depending on app settings it may first hide the source label, then it
 * picks a filled green icon or an outlined grey one from the row's article. It keeps no state, so
 * the single INSTANCE is shared by every holder that a factory switches to it through
 * useSharedBookmarkBinder.
 */
package app.homefeed2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.reading2.Article;
import compat.ContextCompatHelper;
import deviceid.AppConfig;
import feed.ArticleItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BookmarkIconBinder extends Lambda implements Function1 {
    public static final BookmarkIconBinder INSTANCE = new BookmarkIconBinder();

    public BookmarkIconBinder() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // Any other argument type throws ClassCastException.
        ArticleBaseViewHolder holder = (ArticleBaseViewHolder) o;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        AppConfig appConfig = serviceLocator.getAppSettings();
        // The source label is only hidden when device flags are enabled and the feed is not a
        // publications RSS feed; this method never makes it visible again.
        if (appConfig.deviceFlags.enabled
                && appConfig.feedSettings.feedType != AppConfig.FeedType.PublicationsRSSFeed) {
            TextView sourceLabel = holder.sourceLabel;
            if (sourceLabel != null) {
                sourceLabel.setVisibility(View.GONE);
            }
        }

        ArticleItem articleItem = holder.articleItem;
        Article article;
        String title;
        if (articleItem != null && (article = articleItem.article) != null) {
            title = article.legacyTitle;
        } else {
            title = null;
        }
        Article selectedArticle;
        // The icon is outlined grey only when there is no legacyTitle and no article with
        // selections. For example, a null legacyTitle with hasSelections true gives the filled
        // green icon.
        if (title == null && (articleItem == null || (selectedArticle = articleItem.article) == null || !selectedArticle.hasSelections())) {
            ImageView bookmarkIcon = holder.bookmarkIcon;
            if (bookmarkIcon != null) {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                // SRC_IN keeps the drawable's alpha and replaces its colour with the tint.
                bookmarkIcon.setColorFilter(new PorterDuffColorFilter(ContextCompatHelper.getColor(bookmarkIcon.getContext(), R.color.grey_light),
                        PorterDuff.Mode.SRC_IN));
            }
        } else {
            ImageView bookmarkIcon = holder.bookmarkIcon;
            if (bookmarkIcon != null) {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_filled);
                bookmarkIcon.setColorFilter(new PorterDuffColorFilter(ContextCompatHelper.getColor(bookmarkIcon.getContext(), R.color.pressreader_main_green),
                        PorterDuff.Mode.SRC_IN));
            }
        }
        return Unit.INSTANCE;
    }
}
