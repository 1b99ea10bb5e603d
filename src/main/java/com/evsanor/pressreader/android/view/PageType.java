package com.evsanor.pressreader.android.view;

/**
 * The web pages a WebViewerLayout banner can show: the home and explore screens of the
 * publications hub, the library, and a publication's order page.
 */
public enum PageType {
    HOME,
    EXPLORE,
    LIBRARY,
    ORDER
}
