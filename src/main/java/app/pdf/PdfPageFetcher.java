/*
 * Renders one PDF page into a PNG byte stream for Glide. The constructor fixes the target size.
 * loadData draws the page at its full image size, scales the bitmap one pixel past the target, and
 * crops it from the top-left, with the key's fit flags choosing how the scale is applied.
 */
package app.pdf;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import ep.odyssey.PdfDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.reading2.ImageDimensions;

public class PdfPageFetcher implements DataFetcher<InputStream> {
    public final PdfPageKey mModel;
    public final int width;
    public final int height;
    public PdfPageFetcher(PdfPageKey model, int width, int height) {
        mModel = model;

        // Only the width is tested. When it is not positive, the page's own size replaces both
        // dimensions.
        if (width > 0) {
            this.width = width;
            this.height = height;
        } else {
            ImageDimensions imageDimensions = mModel.item.pageSize;
            this.width = imageDimensions.width;
            this.height = imageDimensions.height;
        }
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        int reqImgWidth = this.width;
        int reqImgHeight = this.height;

        int realImgWidth = reqImgWidth;
        int realImgHeight = reqImgHeight;
        float scaleWidth = 1f;
        float scaleHeight = 1f;

        PdfPageKey model = mModel;
        if (model.item.issue != null) {
            // A zero image size from the issue falls back to the page size, and the scales map
            // that real size onto the requested one. Without an issue both scales stay 1.
            realImgWidth = model.item.issue.imageWidth != 0 ? model.item.issue.imageWidth : model.item.pageSize.width;
            realImgHeight = model.item.issue.imageHeight != 0 ? model.item.issue.imageHeight : model.item.pageSize.height;

            scaleWidth = reqImgWidth * 1.0f / realImgWidth;
            scaleHeight = reqImgHeight * 1.0f / realImgHeight;
        }

        // The extra pixel keeps the scaled bitmap at least as large as the crop, because
        // createBitmap throws when the crop runs past its source.
        int tempocWidth = reqImgWidth + 1;
        int tempocHeight = reqImgHeight +1 ;
        // Fit width applies the larger scale to both axes to keep the aspect ratio. For example, a
        // 1000x2000 page requested at 500x800 has scales of 0.5 and 0.4, so it is drawn at
        // 501x1001 and cropped to 500x1000.
        if (model.fitWidth) {
            float maxScale = Math.max(scaleWidth, scaleHeight);
            tempocWidth = (int)(realImgWidth * maxScale + 1);
            reqImgWidth = (int)(realImgWidth * maxScale);

            tempocHeight = (int)(realImgHeight * maxScale + 1);
            reqImgHeight = (int)(realImgHeight * maxScale);
        }

        // Fit height is never set together with fit width. It scales by width and cuts the height
        // down to the request, so the same page is drawn at 501x1001 and cropped to 500x800.
        if (model.fitHeight) {
            tempocHeight = (int)(realImgHeight * scaleWidth + 1);
            reqImgHeight = Math.min((int)(realImgHeight * scaleWidth), height);
        }

        PdfDocument document = model.document.getDocument(model.item.index);
        Bitmap bitmap = Bitmap.createBitmap(realImgWidth, realImgHeight, Bitmap.Config.RGB_565);
        boolean renderResult = document != null && document.renderPageToBitmap(bitmap, model.item.index, 1f, 1f);

        if (renderResult) {
            bitmap = Bitmap.createScaledBitmap(bitmap, tempocWidth, tempocHeight, true);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, reqImgWidth, reqImgHeight);

            ByteArrayOutputStream byos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byos);
            callback.onDataReady(new ByteArrayInputStream(byos.toByteArray()));
        } else {
            callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
        }
    }
}
