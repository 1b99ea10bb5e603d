package app.viewmodel;

import app.events.RadioEvent;
import io.reactivex.rxjava3.functions.Consumer;

/** Hands RadioEvents from the event bus to the radio view model. */
public final class RadioEventConsumer<T> implements Consumer<T> {
    public final RadioViewModel viewModel;

    public RadioEventConsumer(RadioViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(T event) {
        viewModel.onRadioEvent((RadioEvent) event);
    }
}
