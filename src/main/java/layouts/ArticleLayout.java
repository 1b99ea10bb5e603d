package layouts;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import adapter.GroupAdapterItem;
import feed.ArticleGroupItem;
import feed.ArticleItem;
import feed.FeedItem;
import flow.FlowRule;
import items.AdapterItem;

/**
 * How a screen of a given size places feed articles in composite rows. primaryRules are tried
 * first, in order; extraRules (text-only rows) take what the primary rules leave. A rule's
 * priority is the view type of the row it makes.
 */
public abstract class ArticleLayout {

    public final Context context;

    /** The screen size the layout was made for, copied because the caller turns its point. */
    public final Point screen;

    public final List<FlowRule> primaryRules = new ArrayList<>();

    public final List<FlowRule> extraRules = new ArrayList<>();

    protected ArticleLayout(Context context, Point screen) {
        this.context = context;
        this.screen = new Point(screen);
    }

    /**
     * Makes one row from the front of items and adds it to out. An entry that is not an article
     * becomes a row of its own. Otherwise the first rule that the leading articles satisfy takes
     * up to its count of them into a composite row. Returns false, taking nothing, when no rule
     * fits.
     */
    public boolean fill(List<FlowRule> rules, LinkedList items, List<AdapterItem> out) {
        if (items.isEmpty()) {
            return false;
        }
        Object head = items.peekFirst();
        if (!(head instanceof ArticleItem)) {
            out.add(new AdapterItem((FeedItem) items.pollFirst()));
            return true;
        }
        for (FlowRule rule : rules) {
            if (rule.isSatisfied(items)) {
                List<ArticleItem> group = new ArrayList<>();
                while (group.size() < rule.getMinBlocks() && items.peekFirst() instanceof ArticleItem) {
                    group.add((ArticleItem) items.pollFirst());
                }
                out.add(new GroupAdapterItem(new ArticleGroupItem(rule.getPriority(), group)));
                return true;
            }
        }
        return false;
    }
}
