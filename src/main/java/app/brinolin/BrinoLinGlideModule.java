package app.brinolin;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * The app's Glide components: a BrinoLinLoadModel (a country's flag, whose address comes from the
 * service) loads through BrinoLinModelLoaderFactory. The manifest names this module, where Glide
 * looks for the modules to apply when it is first used.
 */
public final class BrinoLinGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.prepend(BrinoLinLoadModel.class, InputStream.class, new BrinoLinModelLoaderFactory());
    }
}
