package app.imageloader;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.catalog.ImageUrlApi;

/**
 * The cover (first page) of one issue, as a NewspaperThumbnailView loads it: the thumbnail
 * server's URL for the issue's cid and date, at the width set here (0 leaves the width to the
 * server).
 */
public class NewspaperImageTarget {

    public final NewspaperInfo newspaperInfo;
    /** Width in pixels the cover is asked for. */
    public int width;

    public NewspaperImageTarget(NewspaperInfo newspaperInfo) {
        this.newspaperInfo = newspaperInfo;
    }

    /** The request that loads the cover into view. */
    public RequestBuilder createRequestBuilder(View view) {
        return buildRequest(view, 0);
    }

    /** The cover's URL on the current thumbnail server, for example "...?cid=ct01&page=1&date=20261214&width=300". */
    public String getUrl() {
        StringBuilder url = new StringBuilder(ImageUrlApi.IMAGES_URL.getValue());
        url.append("?cid=").append(newspaperInfo.cid).append("&page=1");
        Date date = newspaperInfo.issueDate != null ? newspaperInfo.issueDate : newspaperInfo.date;
        if (date != null) {
            url.append("&date=").append(new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        }
        if (width > 0) {
            url.append("&width=").append(width);
        }
        return url.toString();
    }

    /** A Glide request for the cover bound to view's lifecycle, fading in over fadeMillis. */
    public final RequestBuilder buildRequest(View view, int fadeMillis) {
        RequestBuilder request = Glide.with(view).load(getUrl());
        return fadeMillis > 0 ? request.transition(DrawableTransitionOptions.withCrossFade(fadeMillis)) : request;
    }
}
