package layouts;

import android.content.Context;
import android.graphics.Point;

import flowrules.BlockCountRules;

/** Screens of 800dp and wider: three-column rows (types 301 to 314). */
public class MediumLayout extends ArticleLayout {

    public MediumLayout(Context context, Point screen) {
        super(context, screen);
        // Larger groups first: six articles down to one.
        int[] variants = {12, 9, 10, 13, 14, 15, 16, 17, 18, 19, 20, 21, 11};
        for (int variant : variants) {
            primaryRules.add(new BlockCountRules(context, variant));
        }
        extraRules.add(new BlockCountRules(context, 22));
    }
}
