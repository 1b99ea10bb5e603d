package layouts;

import android.content.Context;
import android.graphics.Point;

import flowrules.BlockCountRules;
import flowrules.BlockRules;

/** Landscape screens of 1080dp and wider: four-column rows (types 401 to 416). */
public class LandscapeWideLayout extends ArticleLayout {

    public LandscapeWideLayout(Context context, Point screen) {
        super(context, screen);
        addFourColumnRules(this, context);
    }

    /** Larger groups first: eight articles down to three; text-only rows as the extra rule. */
    static void addFourColumnRules(ArticleLayout layout, Context context) {
        int[] countVariants = {0, 6, 1, 3, 4, 5, 2};
        for (int variant : countVariants) {
            layout.primaryRules.add(new BlockCountRules(context, variant));
        }
        for (int variant = 0; variant <= 6; variant++) {
            layout.primaryRules.add(new BlockRules(context, variant));
        }
        layout.primaryRules.add(new BlockCountRules(context, 7));
        layout.extraRules.add(new BlockCountRules(context, 8));
    }
}
