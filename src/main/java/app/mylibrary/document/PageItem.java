/*
 * Turns a document page into a reader Page. The page number serves as index, label, section id and
 * a one-page range; for example, page 7 gives label "7" and range [7, 7]. Size comes from the
 * page's width and height, with the first two ImageDimensions arguments set to zero.
 */
package app.mylibrary.document;

import com.evsanor.pressreader.android.publications.model.Document;

import app.reading2.ImageDimensions;
import app.reading2.Page;

public final class PageItem extends Page {
    public PageItem(Document.Format.Page docPage) {
        index = docPage.getPageNumber();

        label = String.valueOf(index);
        innerSectionId = String.valueOf(index);
        pageNumberRange = new int[]{index, index};
        pageSize = new ImageDimensions(0, 0, docPage.getWidth(), docPage.getHeight());
    }
}
