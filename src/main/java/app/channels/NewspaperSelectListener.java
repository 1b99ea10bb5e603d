/*
 * Turns a tapped publication into the controller's result. The publication's cid is put under the
 * SELECTED_CID extra and the controller finishes with RESULT_OK.
 */
package app.channels;

import android.app.Activity;
import android.content.Intent;

import app.channels.adapter.ChannelsAdapter;

import com.evsanor.pressreader.android.core.catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

/**
 * Класс, отслеживающий нажатие на элемент ленты
 */
public final class NewspaperSelectListener implements ChannelsAdapter.ItemListener {

    public final ChannelsFragment owner;

    public NewspaperSelectListener(ChannelsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNewspaperSelected(Publication newspaper) {
        // A null publication fails here, before any result is built.
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");

        Intent intent = new Intent();
        intent.putExtra("SELECTED_CID", newspaper.cid);
        int resultCode = Activity.RESULT_OK;
        owner.finish(resultCode, intent);
    }
}
