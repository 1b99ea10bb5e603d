/*
 * Adds two callbacks to ReadingFlowListener, each tagged with a hub source type: an item's menu
 * click and an item being opened.
 */
package app.feed.callbacks;

import android.view.View;

import java.util.Date;

import app.feed.model.HubSource;

public interface DatedFlowListener extends ReadingFlowListener {
    void onItemMenuClick(HubSource.HubSourceType hubSourceType, View view);

    void onItemOpened(HubSource.HubSourceType hubSourceType, View view, String str, String str2, Date date);
}
