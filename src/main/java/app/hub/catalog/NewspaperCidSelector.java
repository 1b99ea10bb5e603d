/*
 * A stateless singleton Kotlin function that maps a hub newspaper item to its publication cid.
 * StateUpdateConsumer uses it in joinToString to build the comma-separated key for the combined
 * request. A null cid is rejected by the runtime check instead of being joined.
 */
package app.hub.catalog;

import com.evsanor.pressreader.android.publications.model.HubItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NewspaperCidSelector extends Lambda implements Function1 {

    @Override 

    public Object invoke(Object obj) {
        HubItem.Newspaper newspaper = (HubItem.Newspaper) obj;
        Intrinsics.checkNotNullParameter(newspaper, "it");
        String str = newspaper.getNewspaper().cid;
        Intrinsics.checkNotNullExpressionValue(str, "it.newspaper.cid");
        return str;
    }

    public static final NewspaperCidSelector INSTANCE = new NewspaperCidSelector();

    public NewspaperCidSelector() {
        super(1);
    }
}
