package x3;

/**
 * Sizes the cells of a grid of covers.
 */
public final class GridSizing {

    private GridSizing() {
    }

    /**
     * Width of one cell when a row of the given width holds the given number of columns with
     * spacing pixels between neighbours, shared among itemsPerRow cells. Example:
     * 1032 pixels, 3 columns, 8 pixels of spacing, 3 items per row: (1032 - 2 * 8) / 3 = 338.
     */
    public static int itemWidth(int spacing, int columns, int availableWidth, int itemsPerRow) {
        return (availableWidth - spacing * (columns - 1)) / itemsPerRow;
    }
}
