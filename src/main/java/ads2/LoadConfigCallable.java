/*
 * Reads the JSON that SaveConfigConsumer stored in the private file named by the manager's tag and
 * rebuilds an AdUnit from each element of its "config" array. The subtype chosen depends on
 * placement and position. The units are returned grouped by placement for ApplyConfigConsumer to
 * publish. AdManager runs this on an I/O thread. A missing file, a missing key or a non-numeric
 * value raises an exception, which the Single hands to LogErrorConsumer, so nothing is published.
 */
package ads2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.jvm.internal.Intrinsics;

import streams.StreamUtils;


import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class LoadConfigCallable<V> implements Callable {
    public final AdManager manager;

    public LoadConfigCallable(AdManager adManager) {
        this.manager = adManager;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws IOException {
        AdUnit adUnit;
        List<AdUnit> data = new ArrayList<>();
        AdManager adManager = this.manager;
        // The whole file is read into memory; its top level must be an object with a "config"
        // array, or parsing throws.
        JsonArray asJsonArray = JsonParser.parseString(StreamUtils.readAll(adManager.context.openFileInput(adManager.tag)).toString()).getAsJsonObject().get("config").getAsJsonArray();
        Intrinsics.checkNotNullExpressionValue(asJsonArray, "JsonParser.parseString(b…get(\"config\").asJsonArray");
        for (JsonElement it : asJsonArray) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            JsonObject attributes = it.getAsJsonObject();
            Intrinsics.checkNotNullExpressionValue(attributes, "it.asJsonObject");
            Intrinsics.checkNotNullParameter(attributes, "attributes");
            Placement.Companion lookup = Placement.Companion;
            String asString = attributes.get("placement").getAsString();
            Intrinsics.checkNotNullExpressionValue(asString, "attributes.get(\"placement\").asString");
            // Placement and position come from their companions' string lookups; only the ARTICLE
            // placement gets a specialised subtype below.
            Placement placement = lookup.findByPlacement(asString);
            // Entries without a position are treated as interstitials
            Position position = attributes.has("position") ? Position.Companion.findByPosition(attributes.get("position").getAsString()) : Position.INTERSTITIAL;
            // An inline article unit also needs an integer "inlinePosition".
            if (position == Position.INLINE && placement == Placement.ARTICLE) {
                String unitId = attributes.get("unitId").getAsString();
                Intrinsics.checkNotNullExpressionValue(unitId, "attributes.get(\"unitId\").asString");
                adUnit = new AdUnit.InlineBannerAd(unitId, placement, position, attributes.get("inlinePosition").getAsInt());
            } else if (position == Position.INTERSTITIAL && placement == Placement.ARTICLE) {
                String unitId2 = attributes.get("unitId").getAsString();
                Intrinsics.checkNotNullExpressionValue(unitId2, "attributes.get(\"unitId\").asString");
                // The three interstitial counts must all be present as numbers; a missing key
                // makes get return null and the call fails.
                int asInt = attributes.get("interstitialFirst").getAsInt();
                int asInt2 = attributes.get("interstitialBetween").getAsInt();
                int asInt3 = attributes.get("interstitialPerSession").getAsInt();
                String sizes = attributes.get("interstitialSizes").getAsString();
                Intrinsics.checkNotNullExpressionValue(sizes, "it");
                // Sizes come as a comma-separated list of "WIDTHxHEIGHT" pairs
                List sizeString = kotlin.text.StringsKt.split(sizes, new char[]{','}, false, 0);
                // The list is presized to the number of size entries.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sizeString, 10));
                Iterator it2 = sizeString.iterator();
                while (it2.hasNext()) {
                    // For example, "300x250,320x480" gives the pairs (300,250) and (320,480); a
                    // space around a number makes parseInt throw, a token with no 'x' fails on
                    // get(1), and any tokens after the second are ignored.
                    List sizeTokenStrings = kotlin.text.StringsKt.split((String) it2.next(), new char[]{'x'}, false, 0);
                    arrayList.add(new kotlin.Pair(Integer.valueOf(Integer.parseInt((String) sizeTokenStrings.get(0))), Integer.valueOf(Integer.parseInt((String) sizeTokenStrings.get(1)))));
                }
                adUnit = new AdUnit.InterstitialAd(unitId2, placement, position, asInt, asInt2, asInt3, arrayList);
            } else {
                // Every other placement and position combination becomes a plain banner that reads
                // only unitId.
                String unitId3 = attributes.get("unitId").getAsString();
                Intrinsics.checkNotNullExpressionValue(unitId3, "attributes.get(\"unitId\").asString");
                adUnit = new AdUnit.BannerAd(unitId3, placement, position);
            }
            data.add(adUnit);
        }
        // Group the loaded ad units by placement
        Map groupByKeysTo = new LinkedHashMap();
        // Same grouping as elsewhere: placements keep the order of first appearance, and units
        // keep file order within each list.
        for (Object element : data) {
            Placement key = ((AdUnit) element).getPlacement();
            List list = (List) groupByKeysTo.get(key);
            if (list == null) {
                list = new ArrayList();
                groupByKeysTo.put(key, list);
            }
            list.add(element);
        }
        return groupByKeysTo;
    }
}
