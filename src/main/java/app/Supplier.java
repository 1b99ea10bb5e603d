/*
 * Single-method contract returning an untyped Object from getValue.
 */
package app;

public interface Supplier {
    Object getValue();
}
