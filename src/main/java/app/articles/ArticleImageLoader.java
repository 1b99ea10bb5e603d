/*
 * Produces an article's preview bitmap as an ImageResult, run off the main thread by
 * BaseArticlePresenter.loadArticle. When the network is connected, it asks Glide for the cell's
 * image URL with a scale query parameter sized to the screen. When offline, it looks up the
 * article image through the presenter's userSettings and decodes a local file, either a cached
 * rendering in the issue directory or a file returned by ImageLoads. An empty URL online gives a
 * result built from a null bitmap, and no local image offline gives ImageResult.EMPTY.
 */
package app.articles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import app.cells.ArticleGridCell;
import app.core.ImageResult;
import app.core.NetworkUtils;
import app.di2.ServiceLocator;
import util.Dimens;
import app.reading2.Article;
import app.reading2.ArticleImage;
import app.reading2.ImageDimensions;
import app.reading2.Issue;
import app.ui.links.ImageLoads;

import com.bumptech.glide.RequestBuilder;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

public class ArticleImageLoader implements Callable {

    /**
     * The offline path uses the presenter's userSettings both to find the image and to get the
     * target width.
     */
    public final BaseArticlePresenter presenter;
    public final ArticleGridCell settings;

    public ArticleImageLoader(BaseArticlePresenter presenter, ArticleGridCell settings) {
        this.presenter = presenter;
        this.settings = settings;
    }

    @Override
    public Object call() throws Exception {
        ImageResult result;
        if (NetworkUtils.isNetworkConnected()) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(settings.imageUrl)) {
                RequestBuilder request = com.bumptech.glide.Glide.with(ServiceLocator.getInstance().applicationContext.getApplicationContext()).asBitmap();
                // The separator depends on whether the URL already has a query: "img.jpg" becomes
                // "img.jpg?scale=" and "img.jpg?id=3" becomes "img.jpg?id=3&scale=".
                StringBuilder url = new StringBuilder().append(settings.imageUrl)
                        .append(settings.imageUrl.contains("?") ? "&" : "?").append("scale=");
                // This percentage is used as is when the cell carries no image rectangle.
                int scale = 150;
                Rect imageRect = settings.imageRect;
                if (imageRect != null) {
                    // fit the image into the screen width and half of its height
                    Point screenSize = Dimens.getScreenSize(ServiceLocator.getInstance().applicationContext.getApplicationContext());
                    // The scale is a percentage: the smaller of the width ratio and the
                    // half-height ratio, times 100, truncated to int and capped at 400. Example:
                    // screen 1080x1920 and rect 500x400 give 1030/500 = 2.06 and 960/400 = 2.4, so
                    // the scale is 206.
                    scale = Math.min(400, (int) (Math.min((float) (screenSize.x - 50) / imageRect.width(),
                            screenSize.y / 2.0F / imageRect.height()) * 100.0F));
                }
                // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the client does
                // not resize the bitmap and only the scale parameter sets its size. A failed load
                // makes get() throw, and that error reaches the Single's error handler.
                bitmap = (Bitmap) ((com.bumptech.glide.request.FutureTarget) request.load(url.append(scale).toString())
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)).get();
            }
            result = ImageResult.of(bitmap);
        } else {
            ArticleImage articleImage = presenter.userSettings.findImage(settings.article);
            File file = null;
            if (articleImage != null) {
                int width = presenter.userSettings.width;
                ImageDimensions dimensions = articleImage.dimensions;
                // The width is divided by Dimens.SCALE when the dimensions are unknown, or when
                // the image is landscape (width >= height) and at least 150 wide; portrait or
                // narrower images keep the full width.
                if (dimensions == null || (dimensions.width >= dimensions.height && dimensions.width >= 150)) {
                    width /= Dimens.SCALE;
                }

                if (dimensions != null) {
                    Article article = articleImage.article;
                    if (article != null) {
                        Issue issue = article.publication;
                        if (issue != null && issue.getDirectory() != null) {
                            // The cache name includes the width computed above, so a different
                            // width maps to a different file; the h slot is always the literal 1.
                            File imgCacheDir = new File(issue.getDirectory().resolve("article_html_image/"),
                                    String.format(Locale.US, "%s_%s_%s_w%sh%s", issue.getName(), article.getShortTitle(), articleImage.imageName, width, 1));
                            // A missing or zero-length cache file counts as absent and leads to
                            // rendering.
                            if (!imgCacheDir.exists() || imgCacheDir.length() == 0) {
                                try {
                                    // If this call or the rendering below throws any Throwable,
                                    // the catch prints it and tries renderImage once more.
                                    PdfDocument.isPDFSupported();
                                    file = ImageLoads.renderImage(articleImage, width, true);
                                    // When rendering yields no file, the code falls back to
                                    // loadImageFile with no first argument and a value of 400.
                                    if (file == null)
                                        file = ImageLoads.loadImageFile(null, articleImage, 400);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    file = ImageLoads.renderImage(articleImage, width, true);
                                }
                            } else
                                file = imgCacheDir;
                        } else
                            file = ImageLoads.renderImage(articleImage, width, true);
                    } else
                        file = ImageLoads.renderImage(articleImage, width, true);
                } else
                    file = ImageLoads.renderImage(articleImage, width, true);

                // The chosen file is decoded with BitmapFactory at its full size, with no sampling
                // options.
                result = ImageResult.of(BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                result = ImageResult.EMPTY;
            }
        }

        return result;
    }
}
