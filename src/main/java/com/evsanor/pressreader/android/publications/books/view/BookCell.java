/*
 * A vertical LinearLayout built in code that stacks a full-width cover over a full-width title;
 * callers fill the two public views, and BooksView gives each attached BookCell a click that opens
 * the book at its position.
 */
package com.evsanor.pressreader.android.publications.books.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.Dimens;

/** A book in a list of books: its cover above its title. */
public class BookCell extends LinearLayout {
    public final ImageView bookCellCoverView;
    public final TextView bookCellTitleView;

    public BookCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bookCellCoverView = new ImageView(context);
        bookCellCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover has a fixed 160 dp height, converted to pixels, and CENTER_CROP fills that box
        // by trimming overflow, so every cover has the same height whatever the image's ratio.
        addView(bookCellCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, Dimens.dpToPx(160)));
        bookCellTitleView = new TextView(context);
        addView(bookCellTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
