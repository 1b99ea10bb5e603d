package imageloading;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import util.Dimens;

/** Loads images into views with Glide, their corners rounded by the radius (in dp) it was made with. */
public final class ConfigHolder {
    public final int cornerRadius;

    public ConfigHolder(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void load(ImageView view, String url) {
        Glide.with(view).load(url).transform(new RoundedCorners(Dimens.dpToPx(cornerRadius))).into(view);
    }
}
