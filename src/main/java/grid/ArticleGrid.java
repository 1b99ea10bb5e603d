package grid;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of a page laid out as a grid: rows of cells, each row with its own number of
 * columns. A cell may be null where no article stands.
 */
public class ArticleGrid {
    public final List<List<ArticleGridCell>> rows = new ArrayList<>();

    /** Index of the last row; -1 for an empty grid. */
    public int lastRowIndex() {
        return rows.size() - 1;
    }

    /** Index of the last column of the row. */
    public int lastColumnIndex(int row) {
        return rows.get(row).size() - 1;
    }

    public ArticleGridCell getCell(int row, int column) {
        return rows.get(row).get(column);
    }
}
