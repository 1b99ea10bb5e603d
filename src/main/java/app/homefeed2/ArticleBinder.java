/*
 * Binds an Article into a feed row view and supplies the text helpers the feed uses. bindArticle
 * and bindCompact fill in defaults and delegate to bindView. bindView looks up each optional child
 * by id and sets its text, visibility, sizes and click listeners, and loads the main image through
 * Glide. The source label follows one path: bindSourceLabel or loadMastheadImage picks a colour or
 * white masthead, then setTextWithImage shows the title and swaps in the loaded bitmap as a left
 * compound drawable. formatIssueDate, formatPostTime and highlightText only format text, and the
 * configuration used for feature switches is read once when the class loads.
 */
package app.homefeed2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomViewTarget;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.thanthi.dtnext.dtnextapplication.R;

import app.article.ItemCountHelper;
import feed.ArticleItem;
import catalog.ImageAsset;
import app.compat.ContextCompatHelper;
import deviceid.AppConfig;
import deviceid.UserSettings;
import app.di2.ServiceLocator;
import app.feed.callbacks.ReadingFlowListener;
import app.image.ArticleImageTransformation;
import app.reading2.Article;
import app.reading2.ArticleBlock;
import app.reading2.Issue;
import app.recyclerview.RecyclerViewUtils;
import util.Dimens;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.disposables.DisposableContainer;

public final class ArticleBinder {

    /**
     * Shared instance; bindView calls its helpers through it, and the class has no instance
     * fields, so one instance serves every row.
     */
    public static final ArticleBinder INSTANCE = new ArticleBinder();

    /**
     * Read once during class initialisation, so ServiceLocator must already return a configuration
     * at that point; every bind reads the features and social switches from this one object.
     */
    public static final AppConfig appConfiguration = ServiceLocator.getInstance().getAppConfiguration();

    /**
     * Full binding with the caller's line limit; hasEllipsis is always true here, so the title
     * gets maxLines - 1 lines, and null options become default display options.
     */
    public final void bindArticle(ReadingFlowListener listener, View converView, Article article,
                                  int maxLines, ArticleItem.ArticleDisplayOptions options) {
        bindView(listener, converView, article, true, maxLines,
                options != null ? options : new ArticleItem.ArticleDisplayOptions());
    }

    public final void bindCompact(ReadingFlowListener listener, View view, Article article) {
        bindCompact(listener, view, article, new ArticleItem.ArticleDisplayOptions());
    }

    /**
     * Compact layout fixes the limit at 4, which with hasEllipsis true leaves the title 3 lines.
     */
    public final void bindCompact(ReadingFlowListener listener, View view, Article article,
                                  ArticleItem.ArticleDisplayOptions options) {
        bindView(listener, view, article, true, 4,
                options != null ? options : new ArticleItem.ArticleDisplayOptions());
    }

    /**
     * bindCompact with its defaults: bit 8 of mask takes the default display options in place of
     * the options passed.
     */
    public static void bindViewWithDefaults(ArticleBinder binder, ReadingFlowListener listener, View view,
                                            Article article, ArticleItem.ArticleDisplayOptions options, int mask) {
        binder.bindCompact(listener, view, article, (mask & 8) != 0 ? new ArticleItem.ArticleDisplayOptions() : options);
    }

    /**
     * Fills one row view from the article. Most branches set visibility both ways, since a reused
     * row would otherwise keep the last article's state. Children looked up by id are skipped when
     * absent, except status, which must exist whenever the article has a publication. The root
     * must be a ViewGroup for the final cast.
     */
    public final void bindView(ReadingFlowListener listener, View view, Article article,
                               boolean hasEllipsis, int maxLines,
                               ArticleItem.ArticleDisplayOptions options) {
        TextView status = (TextView) view.findViewById(R.id.status);
        Issue issue = article.publication;
        // With no publication, status and status_line2 are left as they are.
        if (issue != null) {
            if (options.hideStatus) {
                status.setVisibility(View.GONE);
            } else {
                // The feed passes isSubscribed false, so the colour masthead shows unless access
                // is allowed.
                INSTANCE.bindSourceLabel(issue, status, false);
                status.setVisibility(View.VISIBLE);
            }
            if (options.showCustomSubtitle) {
                TextView statusLine2 = (TextView) view.findViewById(R.id.status_line2);
                if (statusLine2 != null) {
                    // Subtitle falls back from the kicker text to the publication's display name,
                    // then to an empty string.
                    ArticleBlock kicker = article.resolveKicker();
                    String subtitle;
                    if (kicker == null || (subtitle = kicker.text) == null) {
                        Issue publication = article.publication;
                        subtitle = publication != null ? publication.getDisplayName() : null;
                    }
                    statusLine2.setText(subtitle == null ? "" : subtitle);
                }
            } else {
                TextView statusLine2 = (TextView) view.findViewById(R.id.status_line2);
                if (statusLine2 != null) {
                    Context context = view.getContext();
                    // Without the custom subtitle, the second line shows the issue date in
                    // abbreviated form.
                    statusLine2.setText(INSTANCE.formatIssueDate(context, issue));
                }
            }
        }

        TagsPanel mTagsPanel = (TagsPanel) view.findViewById(R.id.tags_panel);
        if (mTagsPanel != null) {
            if (article.notes.isEmpty()) {
                // INVISIBLE rather than GONE keeps the panel's space reserved in the layout when
                // there are no notes.
                mTagsPanel.setVisibility(View.INVISIBLE);
            } else {
                mTagsPanel.setVisibility(View.VISIBLE);
            }
            float textSize = Dimens.sp(14);
            mTagsPanel.setClickable(true);
            mTagsPanel.setExplicitTextSize(textSize);
            mTagsPanel.setTags(article.notes);
            mTagsPanel.setListener(new TagsListener(listener));
        }

        TextView statusSimilar = (TextView) view.findViewById(R.id.status_similar);
        TextView statusSimilarCaption = (TextView) view.findViewById(R.id.status_similar_caption);
        if (statusSimilar != null) {
            // article.similarCount is the count shown in "more articles". The link appears only
            // when the count is above zero and the feature is enabled.
            boolean hasSimilarArticles = article.similarCount > 0
                    && appConfiguration.features.similarArticlesEnabled;
            if (hasSimilarArticles) {
                statusSimilar.setVisibility(View.VISIBLE);
                statusSimilar.setText(statusSimilar.getResources()
                        .getString(R.string.more_articles, article.similarCount));
                // The counter and its caption each get a listener; the caption's listener is also
                // told whether the counter is shown.
                statusSimilar.setOnClickListener(new ItemClickListener(article, statusSimilar,
                        listener, statusSimilarCaption, options));
            } else {
                statusSimilar.setVisibility(View.GONE);
            }

            if (statusSimilarCaption != null) {
                statusSimilarCaption.setVisibility(hasSimilarArticles && !options.hideSimilarCaption
                        ? View.VISIBLE : View.GONE);
                statusSimilarCaption.setOnClickListener(new ClickDelegate(hasSimilarArticles, article,
                        statusSimilar, listener, statusSimilarCaption, options));
            }
        }

        TextView statusComments = (TextView) view.findViewById(R.id.status_comments);
        TextView statusCommentsCaption = (TextView) view.findViewById(R.id.status_comments_caption);
        if (statusComments != null) {
            // The number shown is article.order; the counter appears only when it is positive and
            // comments are enabled in the social configuration.
            boolean hasComments = article.order > 0
                    && appConfiguration.social.commentsEnabled;
            if (hasComments) {
                statusComments.setVisibility(View.VISIBLE);
                statusComments.setText(String.valueOf(article.order));
                statusComments.setOnClickListener(new CommentsClickListener(article, listener,
                        statusCommentsCaption, options, statusComments));
            } else {
                statusComments.setVisibility(View.GONE);
            }

            if (statusCommentsCaption != null) {
                // Caption text is the comments string lowercased with the device's default locale.
                statusCommentsCaption.setText(statusCommentsCaption.getResources().getString(R.string.comments)
                        .toLowerCase(Locale.getDefault()));
                statusCommentsCaption.setVisibility(hasComments && !options.hideCommentsCaption
                        ? View.VISIBLE : View.GONE);
                statusCommentsCaption.setOnClickListener(new TextViewClickRelay(hasComments, article, listener,
                        statusCommentsCaption, options, statusComments));
            }
        }

        TextView title = (TextView) view.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
        TextView description = (TextView) view.findViewById(R.id.description);
        View statusFrame = view.findViewById(R.id.status_frame);
        View contextMenuView = view.findViewById(R.id.image_contextMenu);
        if (contextMenuView != null) {
            contextMenuView.setOnClickListener(new ContextMenuClickListener(listener, article));
        }
        if (title != null) {
            // The layout's default size comes from a String tag under R.id.defaultTextSize. A
            // missing or non-String tag parses as 0 and falls back to 20 sp, and a string that is
            // not an integer throws NumberFormatException. Example: tag "18" passes 18 to
            // ItemCountHelper.getItemCount, whose result is applied in sp.
            Object tag = title.getTag(R.id.defaultTextSize);
            String tagValue = tag instanceof String ? (String) tag : null;
            int defaultTextSize = Integer.parseInt(tagValue == null ? "0" : tagValue);
            if (defaultTextSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ItemCountHelper.getItemCount(
                        "ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", defaultTextSize));
                title.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ItemCountHelper.getItemCount(
                        "ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 20));
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        if (description != null) {
            // Same tag rule as the title, with 16 sp as the fallback size.
            Object tag = description.getTag(R.id.defaultTextSize);
            String tagValue = tag instanceof String ? (String) tag : null;
            int defaultTextSize = Integer.parseInt(tagValue != null ? tagValue : "0");
            if (defaultTextSize > 0) {
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, ItemCountHelper.getItemCount(
                        "ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", defaultTextSize));
            } else {
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, ItemCountHelper.getItemCount(
                        "ServiceLocator.getInstance()", "ServiceLocator.getInstance().userSettings", 16));
            }
        }
        if (title != null) {
            // The layout-change listener receives the title, description, status frame, context
            // menu view, ellipsis flag and line limit, so it can act on them after each layout of
            // the title.
            title.addOnLayoutChangeListener(new LayoutChangeListener(title, hasEllipsis, description, view,
                    statusFrame, contextMenuView, article, maxLines));
        }

        if (title != null) {
            ArticleBlock titleBlock = article.getTitle();
            String titleText;
            // A missing title block or text binds an empty string, clearing text left from an
            // earlier binding.
            if (titleBlock == null || (titleText = titleBlock.text) == null) {
                titleText = "";
            }
            title.setText(titleText);
        }
        if (title != null) {
            // One line is held back when hasEllipsis is set: maxLines 4 gives the title 3 lines.
            title.setMaxLines(hasEllipsis ? maxLines - 1 : maxLines);
        }
        ImageView image = (ImageView) view.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.image);
        if (image != null && article.mainImage == null) {
            // Cancels any pending request and clears the view, so an image from an earlier article
            // cannot appear in this row.
            Glide.with(image).clear(image);
        }
        if (image != null && article.mainImage != null) {
            // Blanks the view first so the earlier picture is not visible while the new request
            // loads.
            image.setImageDrawable(null);
            // Requests the scaled URL with 800; if that fails, the error request loads the
            // full-size URL. Both pass through ArticleImageTransformation, and only the first
            // cross-fades.
            Glide.with(image).load(RecyclerViewUtils.scaledUrl(null, article.mainImage, 800))
                    .apply(RequestOptions.bitmapTransform(new ArticleImageTransformation()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(Glide.with(image).load(RecyclerViewUtils.fullSizeUrl(null, article.mainImage))
                            .apply(RequestOptions.bitmapTransform(new ArticleImageTransformation())))
                    .into(image);
        }
        ((ViewGroup) view).setOnClickListener(v -> listener.onArticleChanged(article, article.mainImage));
    }

    /**
     * Shows newspaperTitle at once, then, when imgUrl is given, loads the bitmap at its original
     * size into a target bound to the view. Because Glide ties the target to the view, a later
     * load or clear on the same view replaces this one.
     */
    public final void setTextWithImage(String newspaperTitle, String imgUrl, TextView textView) {
        Context context = textView.getContext();
        if (imgUrl != null) {
            textView.setText(newspaperTitle);
            Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .override(Target.SIZE_ORIGINAL)
                    .into(new CustomViewTarget<TextView, Bitmap>(textView) {
                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // the title text stays when the masthead cannot be loaded
                        }

                        @Override
                        protected void onResourceCleared(Drawable placeholder) {
                            // Glide may reuse a cleared bitmap, so the drawable built from it is
                            // taken off the view.
                            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Resources res = context.getResources();
                            textView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(res, resource),
                                    null, null, null);
                            textView.setCompoundDrawablePadding(Dimens.dp(8));
                            // Text is cleared when this dimension resolves to 0 or the bitmap is
                            // wider than it. With a 120 px limit, a 300 px wide masthead clears
                            // the title, and a 100 px one leaves the title beside it.
                            int maxWidth = context.getResources()
                                    .getDimensionPixelOffset(R.dimen.feed_source_max_icon_width);
                            // The masthead replaces the title unless it is too wide to be shown as an icon
                            if (maxWidth == 0 || resource.getWidth() > maxWidth) {
                                textView.setText("");
                            }
                        }
                    });
        } else {
            // With no URL, cancels any earlier masthead load on this view so its result cannot
            // arrive later, then shows the plain title.
            Glide.with(context).clear(textView);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            textView.setText(newspaperTitle);
        }
    }

    /**
     * Uses the colour URL only when the caller is not subscribed and access is not allowed; if
     * either is true, the white URL is used. Access is checked with the context as an Activity, or
     * with null when the view's context is not one.
     */
    public final void bindSourceLabel(Issue issue, TextView textView, boolean isSubscribed) {
        UserSettings generalInfoProvider = ServiceLocator.getInstance().getGeneralInfoProvider();
        Context context = textView.getContext();
        boolean hasAccess = generalInfoProvider.isAccessAllowed(
                context instanceof Activity ? (Activity) context : null);
        // The masthead URL is requested for the configured masthead height in pixels.
        int height = textView.getContext()
                .getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        String url = !isSubscribed && !hasAccess
                ? issue.getMastheadUrl(height)
                : issue.getMastheadWhiteUrl(height);
        setTextWithImage(issue.getDisplayName(), url, textView);
    }

    /**
     * Error callback shared by every masthead subscription. It holds no state, so one instance is
     * enough, and a failed lookup leaves the title text shown by setTextWithImage.
     */
    private static final class ErrorConsumer implements Consumer {
        static final ErrorConsumer INSTANCE = new ErrorConsumer();

        @Override
        public void accept(Object o) {
            // failures while loading the masthead are ignored
        }
    }

    /**
     * Formats with abbreviated month and weekday names; getDate() must not return null.
     */
    public final CharSequence formatIssueDate(Context context, Issue issue) {
        Date date = issue.getDate();
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * Elapsed whole minutes, truncated, decide the form. Under 60 gives minutes_ago. Under 1440
     * gives whole hours: 150 minutes gives 2 with hours_ago, and 60 to 119 minutes give hour_ago.
     * A day or more gives the locale's medium date. A future time yields negative minutes and
     * takes the minutes branch.
     */
    public final String formatPostTime(Context context, Date date) {
        long postTimeStamp = date.getTime();
        Resources res = context.getResources();
        long minutes = (System.currentTimeMillis() - postTimeStamp) / TimeUnit.MINUTES.toMillis(1);
        if (minutes < TimeUnit.DAYS.toMinutes(1)) {
            if (minutes < TimeUnit.HOURS.toMinutes(1)) {
                return context.getResources().getString(R.string.minutes_ago, minutes);
            } else {
                long hours = minutes / TimeUnit.HOURS.toMinutes(1);
                int resId = (int) hours == 1 ? R.string.hour_ago : R.string.hours_ago;
                return res.getString(resId, hours);
            }
        } else {
            java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context);
            return dateFormat.format(postTimeStamp);
        }
    }

    /**
     * Resolves the masthead asynchronously from catalog image ids: the white image when
     * subscribed, the colour image otherwise. A missing masthead or id shows the plain title
     * instead.
     */
    public final void loadMastheadImage(DisposableContainer subscriptions, Publication newspaper,
                                        TextView textView, boolean isSubscribed) {
        String imageId;
        if (isSubscribed) {
            ImageAsset logoImage = newspaper.masthead;
            imageId = logoImage != null ? logoImage.whiteImageId : null;
        } else {
            ImageAsset logoImage = newspaper.masthead;
            imageId = logoImage != null ? logoImage.colorImageId : null;
        }
        int height = textView.getContext()
                .getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        if (imageId != null) {
            Single imageRequest = ImageAsset.ImageLoader.fetchImage(imageId, height);
            Consumer onImageUrl = new Consumer() {
                @Override
                public void accept(Object o) {
                    String imageUrl = (String) o;
                    if (imageUrl != null) {
                        INSTANCE.setTextWithImage(newspaper.title, imageUrl, textView);
                    }
                }
            };
            // A non-null URL goes to setTextWithImage and errors go to ErrorConsumer. The observer
            // joins the caller's container, which must be a CompositeDisposable, so disposing that
            // container cancels a pending request.
            ConsumerSingleObserver subscription = new ConsumerSingleObserver<>(onImageUrl, ErrorConsumer.INSTANCE);
            imageRequest.subscribe(subscription);
            ((CompositeDisposable) subscriptions).add(subscription);
        } else {
            setTextWithImage(newspaper.title, null, textView);
        }
    }

    /**
     * Wraps text in background-colour spans for search matches. The colour's alpha is ANDed with
     * 0x66, so an opaque colour gets alpha 0x66, about 40%. Terms take precedence; searchPhrase is
     * used only when there are no terms, and it must not be null.
     */
    public final Spannable highlightText(Context context,
                                         String text,
                                         String searchPhrase,
                                         List<String> searchTerms,
                                         int searchContextWidth) {
        // No terms and an empty phrase return the text as given, soft hyphens included.
        if ((searchTerms == null || searchTerms.isEmpty()) && searchPhrase.length() == 0) {
            return new SpannableString(text);
        }

        // Highlight colour with reduced alpha so the text stays readable
        int highlightColor = ContextCompatHelper.getColor(context, R.color.highlight_link) & 0x66FFFFFF;
        // Soft hyphens are removed so a match is not split by one; all later indices refer to this
        // stripped text.
        String t = StringsKt.replace(text, "\u00AD", "", false);
        SpannableString spannableString = new SpannableString(t);
        if (searchTerms != null && !searchTerms.isEmpty()) {
            if (searchContextWidth > 0) {
                // Finds each term's first case-insensitive match; a term that does not occur
                // counts as the text length, and the largest position is kept.
                List<Integer> lastOccurrencePositions = new ArrayList<>(searchTerms.size());
                for (String searchTerm : searchTerms) {
                    int index = StringsKt.indexOf(t, searchTerm, 0, true);
                    if (index == -1) {
                        index = t.length();
                    }
                    lastOccurrencePositions.add(index);
                }
                Integer maxPosition = null;
                for (Integer position : lastOccurrencePositions) {
                    if (maxPosition == null || position > maxPosition) {
                        maxPosition = position;
                    }
                }
                int lastPosition = maxPosition != null ? maxPosition : t.length();
                // A quarter of the context width is kept before the furthest term. With width 100
                // the quarter is 25; if that term starts at 300 in a 500-character text, 300 > 75,
                // so the text from 225 is kept behind an ellipsis and the term lands 76 characters
                // in. Any missing term makes the position equal the length, which skips trimming.
                int contextCleanSpaceWidth = searchContextWidth / 4;
                // Cut the beginning of the text so that the matched terms stay within the visible context
                if (lastPosition < t.length() && lastPosition > (searchContextWidth - contextCleanSpaceWidth)) {
                    t = "\u2026" + t.substring(lastPosition - searchContextWidth + contextCleanSpaceWidth);
                    // Spans are set on the trimmed string, so a new SpannableString replaces the
                    // one built from the full text.
                    spannableString = new SpannableString(t);
                }
            }

            // The first term is matched as a plain substring, inside words too; each search
            // resumes at the end of the previous match, so matches never overlap.
            String searchTerm = searchTerms.get(0);
            int currIndex = 0;
            while (true) {
                int newIndex = StringsKt.indexOf(t, searchTerm, currIndex, true);
                if (newIndex < 0) {
                    break;
                } else {
                    currIndex = newIndex;
                }

                int e = currIndex + searchTerm.length();
                spannableString.setSpan(new BackgroundColorSpan(highlightColor), currIndex, e,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                currIndex = e;
            }

            // Terms [a, run, sun] build (?<=\s|^)(?:\Qrun\E|\Qsun\E)\w*, so "running" is
            // highlighted whole and "rerun" not at all; Pattern.quote keeps regex characters in a
            // term literal.
            if (searchTerms.size() > 1) {
                StringBuilder quotedTerms = new StringBuilder();
                int count = 0;
                for (String term : searchTerms.subList(1, searchTerms.size())) {
                    if (count++ > 0) {
                        quotedTerms.append("|");
                    }
                    quotedTerms.append(Pattern.quote(term));
                }
                // Remaining terms match at the start of a word, followed by the rest of that word
                String searchTermsStr = "(?<=\\s|^)(?:" + quotedTerms + ")\\w*";
                // UNICODE_CASE extends the case-insensitive match to non-ASCII letters.
                Pattern pattern = Pattern.compile(searchTermsStr,
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
                Matcher matcher = pattern.matcher(t);
                while (matcher.find()) {
                    spannableString.setSpan(new BackgroundColorSpan(highlightColor),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (searchPhrase.length() > 0) {
            // Same non-overlapping scan for the phrase: "aa" in "aaaa" gives spans 0 to 2 and 2 to
            // 4.
            int index = 0;
            while (true) {
                int i = StringsKt.indexOf(t, searchPhrase, index, true);
                if (i < 0) {
                    break;
                } else {
                    index = i;
                }

                int end = index + searchPhrase.length();
                spannableString.setSpan(new BackgroundColorSpan(highlightColor), index, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = end;
            }
        }

        return spannableString;
    }
}
