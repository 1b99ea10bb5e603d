package app.common;

/** Something bound to a screen or activity that lets go of it when released. */
public interface Releasable {
    void release();
}
