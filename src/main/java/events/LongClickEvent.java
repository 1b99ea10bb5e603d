package events;

/** Posted on the event bus when a library thumbnail is long-pressed (it starts selection). */
public final class LongClickEvent {
}
