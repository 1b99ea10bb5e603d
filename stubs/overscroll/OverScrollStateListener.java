package overscroll;

/**
 * Stand-in for the over-scroll decor library's IOverScrollStateListener: onScroll(decor,
 * oldState, newState) = onOverScrollStateChange.
 */
public interface OverScrollStateListener {
    void onScroll(OverScrollDecor decor, int oldState, int newState);
}
