/*
 * Lays out children in equal square cells. Rows are filled left to right when orientation is not
 * 1, and columns top to bottom when it is 1. Either the cell size is fixed and the column (or row)
 * count follows from the measured width (or height), or the count is fixed and the cell size
 * follows from it. onMeasure computes these shared fields and onLayout places each child by index,
 * so measuring must happen first.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.handlers.AttrIds;

/**
 * Simple grid layout that places children in square cells.
 */
public class SimpleGridLayout extends ViewGroup {

    public int orientation;
    public int cellSize;
    public boolean cellSizeFixed;
    public int rowCount;
    public int columnCount;

    public SimpleGridLayout(Context context) {
        super(context);
    }

    public SimpleGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.simpleGridLayout, 0, 0);
        orientation = typedArray.getInt(2, 0);
        // A fixed cell size from attribute 1 wins over a count from attribute 0. With neither,
        // cellSizeFixed stays false and the counts stay 0, so onMeasure later raises the count to
        // 1, giving a single cell spanning the view's width (or height).
        if (typedArray.hasValue(1)) {
            cellSize = typedArray.getDimensionPixelOffset(1, 0);
            cellSizeFixed = true;
        } else if (typedArray.hasValue(0)) {
            if (orientation == 1) {
                rowCount = typedArray.getInt(0, 1);
            } else {
                columnCount = typedArray.getInt(0, 1);
            }
            cellSizeFixed = false;
        }
        typedArray.recycle();
    }

    public SimpleGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCellSize() {
        return this.cellSize;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();


        // Positions are measured from this view's top-left corner. With 3 columns and cellSize
        // 100, child 5 sits in row 1, column 2, at left 200 and top 100; with orientation 1 and 3
        // rows it sits in column 1, row 2.
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);

            if (orientation == 1) {
                int col = i / rowCount;
                int row = (i % rowCount);
                int childLeft = col * cellSize;
                int childTop = row * cellSize;

                int childRight = childLeft + cellSize;
                int childBottom = childTop + cellSize;
                child.layout(childLeft, childTop, childRight, childBottom);
            } else {
                int row = i / columnCount;
                int col = (i % columnCount);
                int childLeft = col * cellSize;
                int childTop = row * cellSize;

                int childRight = childLeft + cellSize;
                int childBottom = childTop + cellSize;

                child.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured width and height from the specs, which the cell math
        // below reads.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int itemCount = getChildCount();

        if (cellSizeFixed) {
            if (orientation == 1) {
                rowCount = Math.max(1, getMeasuredHeight() / cellSize);
                columnCount = (int) Math.ceil((float) itemCount / rowCount);
            } else {
                // A 350-pixel width with cellSize 100 gives 3 columns, and 7 children then need
                // ceil(7/3) = 3 rows.
                columnCount = getMeasuredWidth() / cellSize;
                columnCount = Math.max(1, columnCount);
                rowCount = (int) Math.ceil((float) itemCount / columnCount);
            }
        } else {
            if (orientation == 1) {
                rowCount = Math.max(1, rowCount);
                cellSize = getMeasuredHeight() / rowCount;
                columnCount = (int) Math.ceil((float) itemCount / rowCount);

            } else {
                columnCount = Math.max(1, columnCount);
                // Four columns across 410 pixels give cellSize 102, dropping the 2 leftover
                // pixels, and 10 children need 3 rows, so the view measures 408 by 306.
                cellSize = getMeasuredWidth() / columnCount;
                rowCount = (int) Math.ceil((float) itemCount / columnCount);
            }
        }


        setMeasuredDimension(columnCount * cellSize, rowCount * cellSize);

        // Every child is measured as exactly one cell square.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(i);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }
}
