package com.evsanor.pressreader.android.publications.adapter;

/**
 * Card style of an article row in the search results; DEFAULT is the plain card.
 */
public enum CardLayout {
    DEFAULT
}
