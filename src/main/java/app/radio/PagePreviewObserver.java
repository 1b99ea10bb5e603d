package app.radio;

import androidx.lifecycle.Observer;

/**
 * Shows the page image in the page preview, unless the page is rendered from the PDF.
 */
public final class PagePreviewObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public PagePreviewObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        String value = (String) t;
        if (controller.radioPagePreview != null && controller.pdfDocument == null) {
            controller.radioPagePreview.showImage(value);
        }
    }
}
