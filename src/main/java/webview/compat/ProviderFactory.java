package webview.compat;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Factory for the boundary objects supplied by the WebView provider.
 */

public interface ProviderFactory {
	/**
	 * Names of the features the installed provider reports.
	 */
	String[] getFeatureNames();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
