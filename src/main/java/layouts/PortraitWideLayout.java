package layouts;

import android.content.Context;
import android.graphics.Point;

/** Portrait screens of 1080dp and wider: the same four-column rows as in landscape. */
public class PortraitWideLayout extends ArticleLayout {

    public PortraitWideLayout(Context context, Point screen) {
        super(context, screen);
        LandscapeWideLayout.addFourColumnRules(this, context);
    }
}
