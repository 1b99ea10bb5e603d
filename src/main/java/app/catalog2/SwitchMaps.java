/*
 * Three int tables indexed by enum ordinal, filled once when the class loads: each listed constant
 * gets a case number counting from 1, and every other slot stays 0.
 */
package app.catalog2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Type;

public final class SwitchMaps {

    /**
     * Sized from Type.values(), so it has one slot per constant; the static block maps All,
     * Categories, TopMagazines and TopNewspapers to 1 through 4.
     */
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$publications$model$Type = new int[Type.values().length];
    public static final int[] $SwitchMap$catalog2$CatalogSection$SectionType;
    public static final int[] $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$Mode;

    static {
        $SwitchMap$com$evsanor$pressreader$android$publications$model$Type[Type.All.ordinal()] = 1;
        $SwitchMap$com$evsanor$pressreader$android$publications$model$Type[Type.Categories.ordinal()] = 2;
        $SwitchMap$com$evsanor$pressreader$android$publications$model$Type[Type.TopMagazines.ordinal()] = 3;
        $SwitchMap$com$evsanor$pressreader$android$publications$model$Type[Type.TopNewspapers.ordinal()] = 4;
        // This table is sized and indexed by CatalogViewModel.PublicationsScope ordinals; only
        // Publications gets a case number, 1.
        $SwitchMap$catalog2$CatalogSection$SectionType = new int[CatalogViewModel.PublicationsScope.values().length];
        $SwitchMap$catalog2$CatalogSection$SectionType[CatalogViewModel.PublicationsScope.Publications.ordinal()] = 1;
        // Only the Featured filter mode is mapped, to 1; every other mode reads 0.
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$Mode = new int[NewspaperFilter.Mode.values().length];
        $SwitchMap$com$evsanor$pressreader$android$core$catalog$NewspaperFilter$Mode[NewspaperFilter.Mode.Featured.ordinal()] = 1;
    }
}
