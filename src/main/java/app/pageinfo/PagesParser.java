package app.pageinfo;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;

import java.util.List;

import app.reading2.Page;
import app.reading2.PageCollection;

/**
 * Reads the Page children of a Pages element: each one becomes a page numbered from 1 in
 * document order, labelled with its text. When the Pages element ends the collection is saved.
 */
public class PagesParser {
    public final PageCollection collection;
    public final List<Page> pages;

    public PagesParser(final PageCollection collection, String namespace, Element pagesElement) {
        this.collection = collection;
        this.pages = collection.pages;
        pagesElement.getChild(namespace, "Page").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                Page page = new Page(collection.pages.size() + 1);
                page.label = body;
                collection.add(page);
            }
        });
        pagesElement.setEndElementListener(new EndElementListener() {
            @Override
            public void end() {
                if (!collection.pages.isEmpty()) {
                    collection.save();
                }
            }
        });
    }
}
