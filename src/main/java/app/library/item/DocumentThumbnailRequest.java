/*
 * Thumbnail request for a sponsored document. It derives its publication from the document, scales
 * cover bitmaps to the target height with a minimum width, and builds the image model from the
 * thumbnail id. A tap logs an analytics event with the carousel position and opens the document.
 * The state tracker's action starts a download, stops one, or opens the document, depending on the
 * current download status.
 */
package app.library.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import analytics.CompositeAnalyticsTracker;
import app.di2.ServiceLocator;
import kotlin.jvm.functions.Function2;
import app.handlers.IdleTimeoutActivity;
import app.imageloader.ImageSizes;
import app.imagemodel.ImageModels;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import requests.RequestExecutor;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.thumbnail.ThumbnailRequest;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.publications.model.Document;

public final class DocumentThumbnailRequest extends ThumbnailRequest {

    public final Document document;
    /**
     * Carousel position, sent only with the tap analytics event.
     */
    public final int position;
    public final CompositeAnalyticsTracker analytics;

    public DocumentThumbnailRequest(CompositeDisposable subscription, String baseUrl, int width, int height, Document document, int position) {
        super(Publication.fromDocument(document), subscription, baseUrl, width, height, false, false, false, null, 256);

        this.document = document;
        this.position = position;

        CompositeAnalyticsTracker tracker = ServiceLocator.getInstance().analyticsTracker;
        this.analytics = tracker;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Fits the bitmap to the target height, then enforces a width of at least 70% of the
        // target. For example, a 200x400 bitmap with a 300x300 target gives ratio 0.75 and width
        // 150. That is below the minimum of 210, so the height grows to 300*210/150 = 420 and the
        // width becomes 210.
        float ratio = (float) this.height / (float) bitmap.getHeight();
        int scaledWidth = (int) ((float) bitmap.getWidth() * ratio);
        int scaledHeight = this.height;
        int minWidth = (int) ((double) this.width * 0.7D);
        // Narrow covers are widened to the minimum width, keeping the aspect ratio.
        if (scaledWidth < minWidth) {
            scaledHeight = (int) ((float) scaledHeight * minWidth / scaledWidth);
            scaledWidth = minWidth;
        }

        // Passing false skips bilinear filtering when resizing.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        return this.postProcess(scaled);
    }

    @Override
    public DownloadStateTracker createStateTracker() {
        // Callback taking an Activity and a DownloadStateTracker.State. super(2) declares the
        // lambda's arity to match Function2.
        final class ThumbnailAction extends Lambda implements Function2 {

            ThumbnailAction() {
                super(2);
            }

            @Override
            public Object invoke(Object first, Object second) {

                Activity activity = (Activity) first;
                DownloadStateTracker.State state = (DownloadStateTracker.State) second;
                // A Cloud status starts a download, and a Downloading status stops it. Each of
                // these does nothing when the state carries no library item.
                switch (state.status) {
                    case Cloud:
                        LibraryItem item = state.item;
                        if (item != null) {
                            item.download(false);
                        }
                        break;
                    case Downloading:
                        item = state.item;
                        if (item != null) {
                            item.stopDownload();
                        }
                        break;
                    default:
                        // For Ready or Stopped, a new Document is opened using the publication's
                        // cid as its id. Integer.parseInt throws if the cid is not numeric.
                        RequestExecutor.openDocument((IdleTimeoutActivity) activity, new Document(Integer.parseInt(DocumentThumbnailRequest.this.newspaper.getCid()), DocumentThumbnailRequest.this.document.getTitle(), DocumentThumbnailRequest.this.document.getLanguage(), DocumentThumbnailRequest.this.document.getReadingDirection(), DocumentThumbnailRequest.this.document.getOwnerId(), DocumentThumbnailRequest.this.document.getThumbnail(), DocumentThumbnailRequest.this.document.getFormats()));
                        break;
                }

                return Unit.INSTANCE;
            }
        }
        return new DownloadStateTracker(this.newspaper, this.subscription, new ThumbnailAction());
    }

    @Override
    public Object getImageModel() {
        // Builds "?cid=<cid>", adding "&width=" with the width snapped by ImageSizes.nearestWidth
        // only when the width is positive.
        StringBuilder query = new StringBuilder("?cid=" + this.newspaper.getCid());
        if (this.width > 0) {
            query.append("&width=");
            query.append(ImageSizes.nearestWidth(this.width));
        }

        // The path is the base URL followed directly by the thumbnail's image id, with no
        // separator added.
        StringBuilder path = new StringBuilder();
        path.append(this.baseUrl);
        Document.Thumbnail thumbnail = this.document.getThumbnail();
        path.append(thumbnail != null ? thumbnail.getImageId() : null);
        return ImageModels.create(path.toString(), query.toString());
    }

    @Override
    public void onClick(Context context, boolean longClick) {
        // The context is cast to Activity and then to IdleTimeoutActivity, so it must be one.
        // longClick is ignored.
        this.analytics.onSponsorCarouselTap((Activity) context, this.position, this.document.getTitle());
        RequestExecutor.openDocument((IdleTimeoutActivity) context, this.document);
    }
}
