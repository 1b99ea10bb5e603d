/*
 * A Glide model loader that accepts every page key and hands it to a PdfPageFetcher at the
 * requested size. Its cache key is built from the key's page item alone.
 */
package app.pdf;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;

public class PdfModelLoader implements ModelLoader<PdfPageKey, InputStream> {
    @Override
    public boolean handles(PdfPageKey model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(PdfPageKey model, int width, int height, com.bumptech.glide.load.Options options) {
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model.item), new PdfPageFetcher(model, width, height));
    }
}
