/*
 * On click, closes the owning channels controller with RESULT_CANCELED and no result data.
 */
package app.channels;

import android.app.Activity;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final ChannelsFragment owner;

    public CloseClickListener(final ChannelsFragment owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.finish(Activity.RESULT_CANCELED, null);
    }
}
