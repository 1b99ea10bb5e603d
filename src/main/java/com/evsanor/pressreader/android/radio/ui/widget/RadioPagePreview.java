package com.evsanor.pressreader.android.radio.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ep.odyssey.PdfDocument;
import ep.odyssey.PdfDocumentProvider;

/**
 * The page behind the radio player: the page of the issue being read, rendered from the issue's
 * PDF when it is downloaded, else the image the view model names for it.
 */
public class RadioPagePreview extends FrameLayout {
    public final ImageView pageImage;

    public RadioPagePreview(Context context) {
        super(context);
        pageImage = new ImageView(context);
        pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pageImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the image at url, or nothing for a null url. */
    public void showImage(String url) {
        if (url == null) {
            Glide.with(this).clear(pageImage);
            pageImage.setImageDrawable(null);
            return;
        }
        Glide.with(this).load(url).into(pageImage);
    }

    /** Renders the given page (from 1) of the PDF to fit this view. */
    public void showPdfPage(PdfDocumentProvider provider, int page) {
        PdfDocument document = provider.getDocument(page);
        if (document == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float pageWidth = document.getWidth(page);
        float pageHeight = document.getHeight(page);
        if (pageWidth <= 0 || pageHeight <= 0) {
            return;
        }
        float scale = width / pageWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, (int) (pageHeight * scale)), Bitmap.Config.ARGB_8888);
        if (document.renderPageToBitmapWithBackground(bitmap, page, scale, scale, Color.WHITE)) {
            pageImage.setImageBitmap(bitmap);
        }
    }
}
