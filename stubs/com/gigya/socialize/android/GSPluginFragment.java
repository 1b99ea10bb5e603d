package com.gigya.socialize.android;

/**
 * Stand-in for the Gigya SDK's plugin screen. None is shown.
 */
public class GSPluginFragment {
}
