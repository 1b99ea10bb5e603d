package app.di;

/**
 * The last constructor argument of AppComponent, always null, as Dagger passes for a component
 * without a builder.
 */
public interface AppComponentMarker {
}
