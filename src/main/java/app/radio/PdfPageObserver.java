package app.radio;

import androidx.lifecycle.Observer;

/**
 * Renders the page of the article from the issue PDF into the page preview.
 */
public final class PdfPageObserver<T> implements Observer<T> {
    public final RadioListenViewController controller;

    public PdfPageObserver(RadioListenViewController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(T t) {
        Integer value = (Integer) t;
        if (value != null && controller.pdfDocument != null && controller.radioPagePreview != null) {
            controller.radioPagePreview.showPdfPage(controller.pdfDocument, value);
        }
    }
}
