package app.handlers;

/**
 * Marks a handler of a task's result; the callers use it only as a type.
 */
public interface ResultHandler {
}
