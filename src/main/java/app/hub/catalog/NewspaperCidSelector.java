package app.hub.catalog;

import com.evsanor.pressreader.android.publications.model.HubItem;

import e7.p_2;

import hn.l_2;

import kotlin.jvm.internal.Lambda;

/**
 * Maps a hub newspaper item to its publication cid, for joining the cids into one comma-separated
 * request key.
 */
public final class NewspaperCidSelector extends Lambda implements l_2 {

    @Override 

    public Object h(Object obj) {
        HubItem.Newspaper newspaper = (HubItem.Newspaper) obj;
        p_2.e(newspaper, "it");
        String str = newspaper.getNewspaper().cid;
        p_2.d(str, "it.newspaper.cid");
        return str;
    }

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final NewspaperCidSelector INSTANCE = new NewspaperCidSelector();

    public NewspaperCidSelector() {
        super(1);
    }
}
