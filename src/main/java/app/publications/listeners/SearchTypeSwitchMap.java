package app.publications.listeners;

import com.evsanor.pressreader.android.search.SearchModel;

/**
 * Case numbers 1 to 4 for the publication, story, interest and book search types. Any other type
 * maps to 0.
 */
public final class SearchTypeSwitchMap {
    public static final int[] $SwitchMap$ki$SearchModel$SearchType = new int[SearchModel.SearchType.values().length];

    static {
        $SwitchMap$ki$SearchModel$SearchType[SearchModel.SearchType.SEARCH_PUBLICATIONS.ordinal()] = 1;
        $SwitchMap$ki$SearchModel$SearchType[SearchModel.SearchType.SEARCH_STORIES.ordinal()] = 2;
        $SwitchMap$ki$SearchModel$SearchType[SearchModel.SearchType.SEARCH_INTERESTS.ordinal()] = 3;
        $SwitchMap$ki$SearchModel$SearchType[SearchModel.SearchType.SEARCH_BOOKS.ordinal()] = 4;
    }
}
