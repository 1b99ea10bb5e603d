package coreutil;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The reader's own profile follows the account: when the account changes, the profile on top of
 * the flow is replaced by the profile of the new account.
 */
public final class ProfileReloadConsumer implements Consumer<AccountChangedEvent> {
    public final NativePelriDor flow;
    public final String userName;
    public final String bookmarkId;

    public ProfileReloadConsumer(NativePelriDor flow, String userName, String bookmarkId) {
        this.flow = flow;
        this.userName = userName;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public void accept(AccountChangedEvent event) {
        View top = flow.getChildCount() > 0 ? flow.getChildAt(flow.getChildCount() - 1) : null;
        if (top instanceof ProfileView) {
            flow.removeView(top);
        }
        flow.showProfile(userName, bookmarkId);
    }
}
