/*
 * Handles a selected country for a FeaturedViewModel; the event is posted on every call, even when
 * the name is unchanged or empty.
 */
package app.search;

import bus.EventBus;
import app.events.MirovikChangedEvent;
import app.mirovik.Country;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stores the selected country's name as hotspotId and posts a MirovikChangedEvent.
 */
public final class TitleHandler<T> implements Consumer {
    public final FeaturedViewModel state;

    public TitleHandler(FeaturedViewModel featuredViewModel) {
        this.state = featuredViewModel;
    }

    @Override
    public void accept(Object obj) {
        FeaturedViewModel featuredViewModel = this.state;
        Country country = (Country) obj;
        String name = country != null ? country.name : null;
        // A null country or a country without a name stores an empty hotspotId rather than null.
        if (name == null) {
            name = "";
        }
        // Throws NullPointerException before any change if the handler was built without a view
        // model.
        Objects.requireNonNull(featuredViewModel);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "<set-?>");
        featuredViewModel.hotspotId = name;
        EventBus eventBus = EventBus.instance;
        MirovikChangedEvent message = new MirovikChangedEvent();
        eventBus.post(message);
    }
}
