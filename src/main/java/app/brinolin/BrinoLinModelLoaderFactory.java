package app.brinolin;

import e7.p_2;

import java.io.InputStream;

import o3.n_2;
import o3.o_2;
import o3.r_2;

public final class BrinoLinModelLoaderFactory implements o_2<BrinoLinLoadModel, InputStream> {
    @Override
    public n_2<BrinoLinLoadModel, InputStream> a(r_2 multiFactory) {
        p_2.e(multiFactory, "multiFactory");
        return new BrinoLinModelLoader();
    }
}
