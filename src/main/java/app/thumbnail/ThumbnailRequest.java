package app.thumbnail;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.catalog.ImageUrlApi;

/**
 * The cover (first page) of a publication's issue on the thumbnail server: the issue's cid and
 * date, at width pixels (0 leaves the width to the server).
 */
public class ThumbnailRequest {

    public final String cid;
    public final Date issueDate;
    public int width;

    public ThumbnailRequest(Publication publication) {
        this.cid = publication.cid;
        this.issueDate = publication.issueDate != null ? publication.issueDate : publication.latestIssueDate;
    }

    public ThumbnailRequest(NewspaperInfo info) {
        this.cid = info.cid;
        this.issueDate = info.issueDate != null ? info.issueDate : info.date;
    }

    /** The cover's URL below baseUrl, for example baseUrl + "?cid=ct01&page=1&date=20261214&width=540". */
    public String getUrl(String baseUrl) {
        StringBuilder url = new StringBuilder(baseUrl != null ? baseUrl : "");
        url.append("?cid=").append(cid).append("&page=1");
        if (issueDate != null) {
            url.append("&date=").append(new SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate));
        }
        if (width > 0) {
            url.append("&width=").append(width);
        }
        return url.toString();
    }

    /** A Glide request for the cover on the current thumbnail server. */
    public RequestBuilder load(Context context) {
        return Glide.with(context).load(getUrl(ImageUrlApi.IMAGES_URL.getValue()));
    }
}
