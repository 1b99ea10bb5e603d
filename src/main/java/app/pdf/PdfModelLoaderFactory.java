package app.pdf;

import java.io.InputStream;

import o3.n_2;
import o3.o_2;
import o3.r_2;

/**
 * Returns a fresh loader on each call; multiFactory is not used.
 */
public class PdfModelLoaderFactory implements o_2<PdfPageKey, InputStream> {

    @Override
    public n_2<PdfPageKey, InputStream> a(r_2 multiFactory) {
        return new PdfModelLoader();
    }
}
