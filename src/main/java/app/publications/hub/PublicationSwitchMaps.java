/*
 * Builds three lookup tables once, in the static initializer, that map an enum constant's ordinal
 * to a small case number, so code can switch on table[constant.ordinal()]. Constants not assigned
 * here keep the array default 0.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.adapter.PublicationPagerAdapter;

public final class PublicationSwitchMaps {
    /**
     * Sized by PageType's constant count and filled below as IssueDate 1, SupplementsView 2,
     * OnlineStories 3, EditionsView 4.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType = new int[PublicationPagerAdapter.PageType.values().length];
    /**
     * Filled as Magazine 1 and Book 2; every other Publication.Type maps to 0.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$catalog$Publication$Type;
    /**
     * Holds the same PageType constants in another order: OnlineStories 1, SupplementsView 2,
     * IssueDate 3, EditionsView 4. Example: editionsView gives 4 in both tables, while issueDate
     * gives 3 here and 1 in the first table.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType$;

    static {
        // The local constants are reused when filling the third table, so both PageType tables
        // index by the same ordinals.
        PublicationPagerAdapter.PageType issueDate = PublicationPagerAdapter.PageType.IssueDate;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType[issueDate.ordinal()] = 1;
        PublicationPagerAdapter.PageType supplementsView = PublicationPagerAdapter.PageType.SupplementsView;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType[supplementsView.ordinal()] = 2;
        PublicationPagerAdapter.PageType onlineStories = PublicationPagerAdapter.PageType.OnlineStories;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType[onlineStories.ordinal()] = 3;
        PublicationPagerAdapter.PageType editionsView = PublicationPagerAdapter.PageType.EditionsView;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType[editionsView.ordinal()] = 4;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$Publication$Type = new int[Publication.Type.values().length];
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$Publication$Type[Publication.Type.Magazine.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$Publication$Type[Publication.Type.Book.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType$ = new int[PublicationPagerAdapter.PageType.values().length];
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType$[onlineStories.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType$[supplementsView.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType$[issueDate.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$publications$adapter$PublicationDetailsAdapter$ViewType$[editionsView.ordinal()] = 4;
    }
}
