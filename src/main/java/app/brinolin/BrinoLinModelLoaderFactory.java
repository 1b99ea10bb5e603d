/*
 * Glide factory that returns a new BrinoLinModelLoader on each build call. The multi-factory
 * argument is only null-checked, and teardown has nothing to release because the factory keeps no
 * state.
 */
package app.brinolin;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class BrinoLinModelLoaderFactory implements ModelLoaderFactory<BrinoLinLoadModel, InputStream> {
    @Override
    public ModelLoader<BrinoLinLoadModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
        Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
        return new BrinoLinModelLoader();
    }

    @Override
    public void teardown() {
    }
}
