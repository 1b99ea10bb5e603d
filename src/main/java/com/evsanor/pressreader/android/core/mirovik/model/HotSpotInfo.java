package com.evsanor.pressreader.android.core.mirovik.model;

/**
 * A hotspot (a place where the service offers its content free), as a search result row shows
 * it; the callers use it only as a type so far.
 */
public class HotSpotInfo {
}
