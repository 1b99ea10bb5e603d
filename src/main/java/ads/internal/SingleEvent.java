package ads.internal;

/**
 * An event that LiveData may deliver more than once but that is acted on once: the observer that
 * handles it sets {@link #handled}, and later deliveries see the flag and skip it.
 */
public abstract class SingleEvent {
    public boolean handled;
}
