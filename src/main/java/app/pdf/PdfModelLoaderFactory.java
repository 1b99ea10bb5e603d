/*
 * Lets Glide create loaders that turn page keys into input streams. Each build returns a new
 * loader that holds no state, so teardown has nothing to release.
 */
package app.pdf;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class PdfModelLoaderFactory implements ModelLoaderFactory<PdfPageKey, InputStream> {

    @Override
    public ModelLoader<PdfPageKey, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new PdfModelLoader();
    }

    @Override
    public void teardown() {
    }
}
