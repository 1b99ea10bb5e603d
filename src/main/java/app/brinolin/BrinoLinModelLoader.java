package app.brinolin;

import e7.p_2;

import java.io.InputStream;

import o3.n_2;

public final class BrinoLinModelLoader implements n_2<BrinoLinLoadModel, InputStream> {
    @Override
    public boolean a(BrinoLinLoadModel brinoLinLoadModel) {
        BrinoLinLoadModel brinoLinLoadModel2 = brinoLinLoadModel;
        p_2.e(brinoLinLoadModel2, "model");
        return true;
    }

    @Override
    public n_2.a_2<InputStream> b(BrinoLinLoadModel brinoLinLoadModel, int i, int i2, i3.d_2 options) {
        BrinoLinLoadModel brinoLinLoadModel2 = brinoLinLoadModel;
        p_2.e(brinoLinLoadModel2, "model");
        p_2.e(options, "options");
        // Only objectKey, not source, is given to d4.d_2, so models differing only in source pass
        // it the same value.
        return new n_2.a_2<>(new d4.d_2(brinoLinLoadModel2.objectKey), new BrinoLinDataFetcher(brinoLinLoadModel2));
    }
}
