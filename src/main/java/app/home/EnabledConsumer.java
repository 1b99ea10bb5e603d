/*
 * Enables or disables the button from each Boolean value emitted by the stream it subscribes to.
 */
package app.home;

import com.google.android.material.button.MaterialButton;

import io.reactivex.rxjava3.functions.Consumer;

public final class EnabledConsumer<T> implements Consumer
{
    public final MaterialButton button;
    
    public EnabledConsumer(final MaterialButton button) {
        this.button = button;
    }
    
    @Override
    public void accept(final Object o) {
        this.button.setEnabled((Boolean)o);
    }
}
