/*
 * Maps each HubSource.HubSourceType ordinal to a switch case number: SEARCH_PUBLICATIONS to 1,
 * SEARCH_STORIES to 2, SEARCH_INTERESTS to 3 and SEARCH_BOOKS to 4.
 */
package app.publications.listeners;

import app.feed.model.HubSource;

public final class SearchTypeSwitchMap {
    /**
     * Sized by the enum's value count, so every ordinal is a valid index, and any type not set
     * below reads 0.
     */
    public static final int[] $SwitchMap$ki$SearchModel$SearchType = new int[HubSource.HubSourceType.values().length];

    static {
        $SwitchMap$ki$SearchModel$SearchType[HubSource.HubSourceType.SEARCH_PUBLICATIONS.ordinal()] = 1;
        $SwitchMap$ki$SearchModel$SearchType[HubSource.HubSourceType.SEARCH_STORIES.ordinal()] = 2;
        $SwitchMap$ki$SearchModel$SearchType[HubSource.HubSourceType.SEARCH_INTERESTS.ordinal()] = 3;
        $SwitchMap$ki$SearchModel$SearchType[HubSource.HubSourceType.SEARCH_BOOKS.ordinal()] = 4;
    }
}
