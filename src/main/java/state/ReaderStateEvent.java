package state;

/**
 * Posted on the EventBus when the reader's state changes; issue cards listen for it. It carries
 * no data.
 */
public final class ReaderStateEvent {
}
