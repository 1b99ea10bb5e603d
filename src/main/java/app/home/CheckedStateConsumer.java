/*
 * Writes a Boolean stream value into the switch and sets the fragment's isLoading flag around the
 * write. CheckedChangeListener then ignores the change this triggers instead of treating it as a
 * user toggle.
 */
package app.home;

import androidx.appcompat.widget.SwitchCompat;

import io.reactivex.rxjava3.functions.Consumer;

public final class CheckedStateConsumer<T> implements Consumer
{
    public final OrderFragment fragment;
    public final SwitchCompat switchView;
    
    public CheckedStateConsumer(final OrderFragment fragment, final SwitchCompat switchView) {
        this.fragment = fragment;
        this.switchView = switchView;
    }
    
    @Override
    public void accept(final Object o) {
        final Boolean checked = (Boolean)o;
        this.fragment.isLoading = true;
        final SwitchCompat switchView = this.switchView;
        switchView.setChecked(checked);
        // Cleared right after setChecked, which calls the change listener synchronously, so the
        // listener still sees true.
        this.fragment.isLoading = false;
    }
}
