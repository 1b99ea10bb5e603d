/*
 * Glide model loader that turns a BrinoLinLoadModel into InputStream data. handles accepts every
 * non-null model. buildLoadData ignores the requested width, height and options, and pairs a
 * signature built from objectKey with an HttpUrlFetcher that receives the whole model.
 */
package app.brinolin;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;

public final class BrinoLinModelLoader implements ModelLoader<BrinoLinLoadModel, InputStream> {
    @Override
    public boolean handles(BrinoLinLoadModel brinoLinLoadModel) {
        BrinoLinLoadModel brinoLinLoadModel2 = brinoLinLoadModel;
        Intrinsics.checkNotNullParameter(brinoLinLoadModel2, "model");
        // No model is declined, so nothing here depends on its fields.
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(BrinoLinLoadModel brinoLinLoadModel, int i, int i2, com.bumptech.glide.load.Options options) {
        BrinoLinLoadModel brinoLinLoadModel2 = brinoLinLoadModel;
        Intrinsics.checkNotNullParameter(brinoLinLoadModel2, "model");
        Intrinsics.checkNotNullParameter(options, "options");
        // Only objectKey, not source, is given to com.bumptech.glide.signature.ObjectKey, so models differing only in source pass
        // it the same value.
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(brinoLinLoadModel2.objectKey), new HttpUrlFetcher(brinoLinLoadModel2));
    }
}
