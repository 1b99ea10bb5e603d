package overscroll;

/**
 * Stand-in for the over-scroll decor library's IOverScrollDecor, only used as a type.
 */
public interface OverScrollDecor {
}
