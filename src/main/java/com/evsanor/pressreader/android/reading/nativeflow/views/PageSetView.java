package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.catalog.ImageUrlApi;
import app.feed.callbacks.ReadingFlowListener;
import app.pelridor.PageItem;
import articlepreview.ArticlePreviewLayoutManager;
import util.Dimens;

/**
 * The pages of a page set or of a shared issue, shown by the first page's thumbnail (imageView).
 * When the card asks for it, a tap on the page opens its issue at that page.
 */
public class PageSetView extends FrameLayout {

    /** The view of the first page. */
    public final ImageView imageView;
    /** Every page view the set shows, the first page's included. */
    public final List<ImageView> pageViews = new ArrayList<>();

    public List<PageItem> pages = new ArrayList<>();
    /** The format (page set state or issue page format) the caller bound the pages with. */
    public int format;
    /** The access flag the caller bound the pages with. */
    public boolean access;
    /** With outer padding the page keeps a margin of 8dp inside the view. */
    public boolean outerPaddingNeeded = true;

    public PageSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pageViews.add(imageView);
    }

    public void setOuterPaddingNeeded(boolean needed) {
        outerPaddingNeeded = needed;
        int margin = needed ? Dimens.dpToPx(8) : 0;
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
    }

    /**
     * Shows the first of pages (nothing for an empty list). With openOnClick a tap opens the
     * page's issue at that page through listener.
     */
    public void bind(List pages, int format, boolean access, boolean openOnClick, final ReadingFlowListener listener,
                     ArticlePreviewLayoutManager layoutManager) {
        this.pages = pages != null ? (List<PageItem>) pages : new ArrayList<PageItem>();
        this.format = format;
        this.access = access;
        if (this.pages.isEmpty()) {
            Glide.with(this).clear(imageView);
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            return;
        }
        final PageItem page = this.pages.get(0);
        int width = layoutManager != null ? layoutManager.width : 0;
        Glide.with(this).load(getPageUrl(page, width)).into(imageView);
        imageView.setOnClickListener(openOnClick ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                NewspaperInfo info = new NewspaperInfo();
                info.publicationId = page.publicationId;
                info.issueId = page.issueId;
                info.pageNumber = page.pageNumber;
                try {
                    info.date = page.date != null ? PageItem.DATE_FORMAT.parse(page.date) : null;
                } catch (ParseException ignored) {
                }
                listener.openNewspaper(info, true);
            }
        } : null);
    }

    /** The page's thumbnail on the current thumbnail server, for example "...?cid=ct01&page=3&date=20261214&width=600". */
    public static String getPageUrl(PageItem page, int width) {
        StringBuilder url = new StringBuilder(ImageUrlApi.IMAGES_URL.getValue());
        url.append("?cid=").append(page.publicationId).append("&page=").append(page.pageNumber);
        if (page.date != null) {
            url.append("&date=").append(page.date.replace("-", ""));
        }
        if (width > 0) {
            url.append("&width=").append(width);
        }
        return url.toString();
    }
}
