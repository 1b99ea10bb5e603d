package com.evsanor.pressreader.android.localstore;

/**
 * How a list of publications is laid out: covers in a grid, rows in a list, or a horizontal
 * carousel. The toolbar's grid and list menu items switch between the first two.
 */
public enum ViewMode {
    Grid,
    List,
    Carousel
}
