package layouts;

import android.content.Context;
import android.graphics.Point;

import flowrules.BlockCountRules;

/** Screens up to 800dp wide: two-column rows (types 201 to 211). */
public class CompactLayout extends ArticleLayout {

    public CompactLayout(Context context, Point screen) {
        super(context, screen);
        // Larger groups first: four articles, then three, then two, then one.
        primaryRules.add(new BlockCountRules(context, 23));
        primaryRules.add(new BlockCountRules(context, 24));
        primaryRules.add(new BlockCountRules(context, 28));
        primaryRules.add(new BlockCountRules(context, 29));
        primaryRules.add(new BlockCountRules(context, 27));
        primaryRules.add(new app.flow.FlowRule(context, 2));
        primaryRules.add(new app.flow.FlowRule(context, 1));
        primaryRules.add(new app.flow.FlowRule(context, 0));
        primaryRules.add(new BlockCountRules(context, 25));
        primaryRules.add(new BlockCountRules(context, 26));
        extraRules.add(new app.flow.FlowRule(context, 3));
    }
}
