package com.evsanor.pressreader.android.view;

/**
 * The screen a publications toolbar belongs to: the home screen or the explore catalogue.
 */
public enum ScreenType {
    HOME,
    EXPLORE
}
