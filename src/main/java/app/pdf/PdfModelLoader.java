package app.pdf;

import java.io.InputStream;

import o3.n_2;

/**
 * Accepts every PdfPageKey and builds a fetcher at the requested size.
 */
public class PdfModelLoader implements n_2<PdfPageKey, InputStream> {
    @Override
    public boolean a(PdfPageKey model) {
        return true;
    }

    @Override
    public n_2.a_2<InputStream> b(PdfPageKey model, int width, int height, i3.d_2 options) {
        return new n_2.a_2<>(new d4.d_2(model.item), new PdfPageFetcher(model, width, height));
    }
}
