package app.search;

import app.bus.EventBus;
import app.events.MirovikChangedEvent;
import app.mirovik.Country;

import java.util.Objects;

/**
 * Stores the selected country's name as hotspotId and posts a MirovikChangedEvent.
 */
public final class TitleHandler<T> implements yl.e_2 {
    public final FeaturedViewModel state;

    public TitleHandler(FeaturedViewModel featuredViewModel) {
        this.state = featuredViewModel;
    }

    @Override
    public void accept(Object obj) {
        FeaturedViewModel featuredViewModel = this.state;
        Country country = (Country) obj;
        String name = country != null ? country.name : null;
        // A null country or name stores an empty string.
        if (name == null) {
            name = "";
        }
        Objects.requireNonNull(featuredViewModel);
        e7.p_2.e(name, "<set-?>");
        featuredViewModel.hotspotId = name;
        // Posted on every call, even when the name did not change.
        EventBus eventBus = EventBus.instance;
        MirovikChangedEvent message = new MirovikChangedEvent();
        eventBus.subject.b(message);
    }
}
