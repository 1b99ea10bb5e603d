/*
 * Marker interface extending Provider without adding any members.
 */
package app;

public interface ProviderMarker extends Provider {
}
