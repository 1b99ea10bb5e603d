/*
 * Serves three separate roles through the shared fields primary, secondary, state and holder, and
 * the constructor used decides the role. The Context constructors build lists of article layouts
 * for key 1 (portrait) and key 2 (landscape), each with a cycling index; layoutArticles and
 * layoutGroups use them to turn feed items into adapter items. The String constructor makes a
 * tagged logger used by debug, error and formatMessage. The no-argument constructor backs
 * obtainLooper, which starts a HandlerThread once and counts its callers. Each method that reads
 * the fields casts them to what its own constructor stored, so an instance from another
 * constructor fails with ClassCastException or NullPointerException.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Point;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import items.AdapterItem;
import adapter.GroupAdapterItem;
import adcore.LooperHandler;
import adlog.AdsLog;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import app.ads.adapter.DispatchHolder;
import feed.ArticleGroupItem;
import feed.ArticleItem;
import app.feeditems.ContinueReadingSectionModel;
import feed.FeedItem;
import layouts.ArticleLayout;
import layouts.CompactLayout;
import layouts.LandscapeWideLayout;
import layouts.MediumLayout;
import layouts.PortraitWideLayout;
import kotlin.collections.MapsKt;
import flow.FlowRule;
import kotlin.Pair;
import util.Dimens;
import app.ads.StringBuilders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ArticleLayoutManager {
    /**
     * Layout role: map from orientation key to its ordered layout list. Log role: the tag. Looper
     * role: the HandlerThread, or null before the first obtainLooper.
     */
    public Object primary;
    /**
     * Layout role: mutable map from orientation key to the index of the next layout. Log role: the
     * message prefix. Looper role: the LooperHandler for the thread.
     */
    public Object secondary;
    /**
     * Layout role: the current orientation key. Log role: the lowest loggable priority, or 8 if
     * none. Looper role: how many times obtainLooper has run.
     */
    public int state;
    public final Object holder;

    /**
     * Looper role: no thread is started yet, and holder is the lock and wait object used by
     * obtainLooper.
     */
    public ArticleLayoutManager() {
        this.primary = null;
        this.secondary = null;
        this.state = 0;
        this.holder = new Object();
    }

    /**
     * Lays out items with the orientation's current layout and then moves that orientation's index
     * on by one. The orientation must be 1 or 2, and its layout list must not be empty, or the
     * lookups below throw. Output goes to list and leftovers only when orientation equals state. A
     * call for the other orientation still advances its index and records item counts.
     */
    public void layoutArticles(List<AdapterItem> list, int orientation, List<? extends FeedItem> items, List<FeedItem> leftovers, ContinueReadingSectionModel continueReadingSectionModel, boolean useExtraRules) {
        Object counters = this.secondary;
        Integer num = (Integer) ((Map) counters).get(Integer.valueOf(orientation));
        Intrinsics.checkNotNull(num);
        int intValue = num.intValue();
        ArrayList arrayList = new ArrayList();
        Object layoutsByOrientation = this.primary;
        List layouts = (List) ((Map) layoutsByOrientation).get(Integer.valueOf(orientation));
        Intrinsics.checkNotNull(layouts);
        ArticleLayout layout = (ArticleLayout) layouts.get(intValue);
        Objects.requireNonNull(layout);
        ArrayList arrayList2 = new ArrayList();
        // The layouts work on this copy, so the caller's list keeps its contents; whatever is
        // still in the copy after filling counts as unplaced.
        LinkedList linkedList = new LinkedList(items);
        // The empty body is intended: fill does the work, and its result decides whether to run
        // another pass with the primary rules.
        while (!linkedList.isEmpty() && layout.fill(layout.primaryRules, linkedList, arrayList2)) {
        }
        // Extra rules apply only to items the primary rules left, and only when useExtraRules is
        // true.
        while (useExtraRules && !linkedList.isEmpty() && layout.fill(layout.extraRules, linkedList, arrayList2)) {
        }
        if (!linkedList.isEmpty()) {
            arrayList.addAll(linkedList);
            Logger2.log("ArticleLayout", "Some articles left and were not added to result, count: " + linkedList.size());
        }
        if (orientation == this.state) {
            list.addAll(arrayList2);
            leftovers.addAll(arrayList);
        }
        // Records, under this orientation, one count per adapter item produced, in output order.
        if (continueReadingSectionModel != null && continueReadingSectionModel.section != null) {
            Integer key = Integer.valueOf(orientation);
            ArrayList arrayList3 = new ArrayList();
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                arrayList3.add(Integer.valueOf(((AdapterItem) it.next()).getCount()));
            }
            continueReadingSectionModel.section.itemCounts.put(key, arrayList3);
        }
        // Advance to the next layout, wrapping around after the last one
        ((Map) this.secondary).put(Integer.valueOf(orientation), Integer.valueOf(intValue + 1));
        Integer num2 = (Integer) ((Map) this.secondary).get(Integer.valueOf(orientation));
        Object layoutsByOrientation2 = this.primary;
        List layouts2 = (List) ((Map) layoutsByOrientation2).get(Integer.valueOf(orientation));
        // Example: with 3 layouts the index moves from 2 to 3, which equals the size, so it resets
        // to 0. A missing list compares as null and never triggers the reset.
        if (Intrinsics.areEqual(num2, layouts2 != null ? Integer.valueOf(layouts2.size()) : null)) {
            ((Map) this.secondary).put(Integer.valueOf(orientation), 0);
        }
    }

    /**
     * Only logs when the tag's lowest enabled priority is at most 3, which is Log.DEBUG.
     */
    public void debug(String str, Object... objArr) {
        if (this.state <= 3) {
            String tag = (String) this.primary;
            // With no arguments the string is not passed to String.format, so a lone '%' in it is
            // logged as written.
            if (objArr != null && objArr.length > 0) {
                str = String.format(Locale.US, str, objArr);
            }
            Log.d(tag, ((String) this.secondary).concat(str));
        }
    }

    /**
     * Unlike debug, this always logs, whatever the tag's enabled level.
     */
    public void error(String str, Object... objArr) {
        String tag = (String) this.primary;
        if (objArr != null && objArr.length > 0) {
            str = String.format(Locale.US, str, objArr);
        }
        Log.e(tag, ((String) this.secondary).concat(str));
    }

    /**
     * Returns the first index from the given one whose item has a view type other than 2 or 9, or
     * list.size() if none. Example: types [2, 9, 1] from index 0 give 2. An index already at or
     * past the end comes back unchanged.
     */
    public int skipSpecialItems(List<? extends FeedItem> list, int index) {
        while (index < list.size() && (list.get(index).getViewType() == 2 || list.get(index).getViewType() == 9)) {
            index++;
        }
        return index;
    }

    /**
     * Searches only the primaryRules of each layout, in list order, and returns the first rule
     * with that id. Returns null when nothing matches; extraRules are never searched.
     */
    public FlowRule findRule(List<? extends ArticleLayout> list, int id) {
        Iterator<? extends ArticleLayout> it = list.iterator();
        while (it.hasNext()) {
            Iterator<FlowRule> it2 = it.next().primaryRules.iterator();
            while (it2.hasNext()) {
                FlowRule next = it2.next();
                if (next.getId() == id) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Builds the same prefixed, Locale.US-formatted text as debug and error, without logging it.
     */
    public String formatMessage(String str, Object... objArr) {
        String message = objArr != null && objArr.length > 0 ? String.format(Locale.US, str, objArr) : str;
        return ((String) this.secondary).concat(message);
    }

    /**
     * Groups items by each rule id in turn. Items are cast to ArticleItem, so other types throw. A
     * missing or non-matching rule flushes the groups built so far, lays out the remaining items
     * and returns the item count less any left unplaced. Otherwise it returns how many items were
     * grouped.
     */
    public int layoutGroups(List<AdapterItem> list, List<? extends FeedItem> items, List<Integer> ruleIds) {
        LinkedList linkedList = new LinkedList(items);
        int size = linkedList.size();
        int fitCount = 0;
        ArrayList arrayList = new ArrayList();
        for (Integer num : ruleIds) {
            int ruleId = num.intValue();
            ArrayList arrayList2 = new ArrayList();
            // The rule is looked up in the current orientation's layouts on every iteration.
            List layouts = (List) ((Map) this.primary).get(Integer.valueOf(this.state));
            FlowRule rule = layouts != null ? findRule(layouts, ruleId) : null;
            // Groups built so far are added before the remaining items are laid out, so output
            // order follows input order.
            if (rule == null || !rule.matches(linkedList)) {
                list.addAll(arrayList);
                // The remaining items go through the current orientation's layout, which also
                // advances its layout index.
                ArrayList unplaced = new ArrayList();
                layoutArticles(list, this.state, linkedList, unplaced, null, false);
                // Example: 10 items with 2 left unplaced gives 8; items already grouped count
                // toward this result.
                return size - unplaced.size();
            }
            // Takes up to the rule's size, and fewer when items run out; each rule still produces
            // one group.
            while (arrayList2.size() < rule.getSize() && !linkedList.isEmpty()) {
                ArticleItem item = (ArticleItem) linkedList.pop();
                Intrinsics.checkNotNull(item);
                arrayList2.add(item);
                fitCount++;
            }
            arrayList.add(new GroupAdapterItem(new ArticleGroupItem(ruleId, arrayList2)));
            new ArrayList();
        }
        list.addAll(arrayList);
        // Items left after the last rule id are neither added to list nor counted. Example: 10
        // items and rules of size 3 and 4 return 7.
        return fitCount;
    }

    /**
     * The thread is started only while state is 0 and no thread exists. Every call raises state,
     * which counts the callers sharing this looper. The whole body runs under the holder lock.
     */
    public Looper obtainLooper() {
        Looper looper;
        synchronized (this.holder) {
            if (this.state == 0) {
                if ((HandlerThread) this.primary == null) {
                    AdsLog.verbose("Starting the looper thread.");
                    this.primary = new HandlerThread("LooperProvider");
                    ((HandlerThread) this.primary).start();
                    this.secondary = new LooperHandler(((HandlerThread) this.primary).getLooper());
                    AdsLog.verbose("Looper thread started.");
                } else {
                    AdsLog.verbose("Resuming the looper thread");
                    // A thread already exists while state is 0, so this wakes any code waiting on
                    // holder.
                    this.holder.notifyAll();
                }
            } else {
                // A positive count means an earlier call created the thread, which this checks.
                com.google.android.gms.common.internal.Preconditions.checkNotNull((HandlerThread) this.primary, "Invalid state: mHandlerThread should already been initialized.");
            }
            this.state++;
            // HandlerThread.getLooper waits until the started thread has prepared its looper.
            looper = ((HandlerThread) this.primary).getLooper();
        }
        return looper;
    }

    /**
     * Log role. Example: tag "T" and names {"a","b"} give the prefix "[a,b] "; no names give an
     * empty prefix.
     */
    public ArticleLayoutManager(String str, String[] strArr) {
        String prefix;
        int length = strArr.length;
        if (length == 0) {
            prefix = "";
        } else {
            StringBuilder builder = StringBuilders.newBuilderWith('[');
            for (int i = 0; i < length; i++) {
                String str2 = strArr[i];
                // The builder holds only "[" until the first name is added, so no comma goes
                // before the first name.
                if (builder.length() > 1) {
                    builder.append(",");
                }
                builder.append(str2);
            }
            builder.append("] ");
            prefix = builder.toString();
        }
        this.secondary = prefix;
        this.primary = str;
        this.holder = new DispatchHolder(str, 8);
        // Lowest log priority enabled for the tag
        int level;
        // Tries priorities 2 (VERBOSE) through 7 (ASSERT). If the tag is loggable only from INFO
        // (4), state becomes 4 and debug stays silent. If no level is loggable, state ends at 8.
        for (level = 2; level <= 7 && !Log.isLoggable((String) this.primary, level); level++) {
        }
        this.state = level;
    }


    /**
     * Layout role: fills key 1 (portrait) and key 2 (landscape) with layouts for the given size
     * and then for its rotation. List order is the cycling order used by layoutArticles. The
     * caller's Point is swapped in place, and each layout gets this same object.
     */
    public ArticleLayoutManager(Context context, Point point, int orientation) {
        this.holder = context;
        this.state = orientation;
        Pair[] layoutPairs = new Pair[2];
        ArrayList arrayList = new ArrayList();
        Integer portraitKey = 1;
        layoutPairs[0] = new Pair(portraitKey, arrayList);
        ArrayList arrayList2 = new ArrayList();
        Integer landscapeKey = 2;
        layoutPairs[1] = new Pair(landscapeKey, arrayList2);
        this.primary = MapsKt.mapOf(layoutPairs);
        Pair[] counterPairs = new Pair[2];
        counterPairs[0] = new Pair(portraitKey, 0);
        counterPairs[1] = new Pair(landscapeKey, 0);
        // Index map starts at 0 for both orientations; it must be mutable because layoutArticles
        // writes to it.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(2));
        MapsKt.putAll(linkedHashMap, counterPairs);
        this.secondary = linkedHashMap;
        List landscapeList = (List) ((Map) this.primary).get(landscapeKey);
        Intrinsics.checkNotNull(landscapeList);
        List landscapeLayouts = landscapeList;
        List portraitList = (List) ((Map) this.primary).get(portraitKey);
        Intrinsics.checkNotNull(portraitList);
        List portraitLayouts = portraitList;
        int width = point.x;
        int height = point.y;
        // A square size counts as portrait. Widths of 1080dp or more get a wide layout. Widths of
        // 800dp or more get a medium one, and widths up to 800dp get a compact one, so exactly
        // 800dp gets both. Example: 1200dp wide landscape gets wide, then medium.
        if (width > height) {
            if (width >= Dimens.dpToPx(1080)) {
                landscapeLayouts.add(new LandscapeWideLayout(context, point));
            }
            if (point.x >= Dimens.dpToPx(800)) {
                landscapeLayouts.add(new MediumLayout(context, point));
            }
            int x = point.x;
            if (Dimens.dpToPx(0) <= x && Dimens.dpToPx(800) >= x) {
                landscapeLayouts.add(new CompactLayout(context, point));
            }
        } else {
            if (width >= Dimens.dpToPx(1080)) {
                portraitLayouts.add(new PortraitWideLayout(context, point));
            }
            if (point.x >= Dimens.dpToPx(800)) {
                portraitLayouts.add(new MediumLayout(context, point));
            }
            int x = point.x;
            if (Dimens.dpToPx(0) <= x && Dimens.dpToPx(800) >= x) {
                portraitLayouts.add(new CompactLayout(context, point));
            }
        }
        // Checked only after the first size, and it throws only if neither list has any layout.
        if (landscapeLayouts.isEmpty() && portraitLayouts.isEmpty()) {
            throw new RuntimeException("No valid layout for current screen");
        }
        // Repeat for the other orientation
        point.set(point.y, point.x);
        // Example: 1200x700 becomes 700x1200, which takes the portrait branch and adds only a
        // compact layout there.
        int rotatedWidth = point.x;
        int rotatedHeight = point.y;
        if (rotatedWidth > rotatedHeight) {
            if (rotatedWidth >= Dimens.dpToPx(1080)) {
                landscapeLayouts.add(new LandscapeWideLayout(context, point));
            }
            if (point.x >= Dimens.dpToPx(800)) {
                landscapeLayouts.add(new MediumLayout(context, point));
            }
            int x = point.x;
            if (Dimens.dpToPx(0) <= x && Dimens.dpToPx(800) >= x) {
                landscapeLayouts.add(new CompactLayout(context, point));
            }
        } else {
            if (rotatedWidth >= Dimens.dpToPx(1080)) {
                portraitLayouts.add(new PortraitWideLayout(context, point));
            }
            if (point.x >= Dimens.dpToPx(800)) {
                portraitLayouts.add(new MediumLayout(context, point));
            }
            int x = point.x;
            if (Dimens.dpToPx(0) <= x && Dimens.dpToPx(800) >= x) {
                portraitLayouts.add(new CompactLayout(context, point));
            }
        }
    }

    /** Layouts for a screen of the app's size, the given padding taken off each side. */
    public ArticleLayoutManager(Context context, int outerPadding, int orientation) {
        this(context, paddedScreen(context, outerPadding), orientation);
    }

    /**
     * Shrinks the width by the padding on both sides, never below 0, and keeps the height.
     * Example: width 1080 with padding 24 gives 1032.
     */
    static Point paddedScreen(Context context, int outerPadding) {
        Point screen = util.Dimens.getScreenSize(context);
        return new Point(Math.max(0, screen.x - 2 * outerPadding), screen.y);
    }

    /** skipSpecialItems, under the name the feed adapter calls it by. */
    public int skipNonArticles(List<? extends FeedItem> list, int index) {
        return skipSpecialItems(list, index);
    }

    /** layoutGroups, under the name the feed adapter calls it by. */
    public int layoutPages(List<AdapterItem> list, List<? extends FeedItem> items, List<Integer> ruleIds) {
        return layoutGroups(list, items, ruleIds);
    }
}
