/*
 * Reports a feature's public name and whether the current provider supports it.
 */
package webview.compat;

public interface FeatureInfo {
	String getPublicFeatureName();
	boolean isSupported();
}
