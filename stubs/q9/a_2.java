package q9;

/**
 * Stand-in for Crashlytics' native component (the NDK crash handler), only used as a type.
 */
public interface a_2 {
}
