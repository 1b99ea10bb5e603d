/*
 * Exposes a library document as an ArticleSet made of pages only. Authors, attachments, bookmarks,
 * sections and notes are always fresh empty lists, and getRange returns null. The object never
 * reports itself cached or loaded. The page list stays unset until loadPages runs;
 * LibraryDocument.observeContent calls it once and caches the result.
 */
package app.mylibrary.document;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.publications.model.Document;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.reading2.Article;
import app.reading2.ArticleSet;
import app.reading2.Page;

import app.pelridor.Note;

public final class DocumentPages extends ArticleSet {
    public final LibraryDocument document;

    public DocumentPages(LibraryDocument document) {
        this.document = document;
    }

    @Override
    public List<String> getAuthors() {
        return new ArrayList<>();
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public List<Article> getAttachments() {
        return new ArrayList<>();
    }

    @Override
    public List<Article> getBookmarks() {
        return new ArrayList<>();
    }

    @Override
    public int getPageCountHint() {
        return 0;
    }

    @Override
    public List<String> getSections(int style) {
        return new ArrayList<>();
    }

    @Override
    public LibraryItem getLibraryItem() {
        return document;
    }

    @Override
    public List<Note> getNotes() {
        return new ArrayList<>();
    }

    @Override
    public boolean isRightToLeft() {
        return document.isRightToLeft();
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public Note getRange(Set<Integer> pages) {
        return null;
    }

    public void loadPages() {
        // pages is replaced first, so repeated calls rebuild the list instead of appending. Every
        // early return leaves the list empty rather than unset.
        pages = new ArrayList<>();
        List<Document.Format> formats = document.document.getFormats();
        // Takes the first format that is not a non-null format with an empty page list
        Document.Format currentFormat = null;
        if (formats != null) {
            for (Document.Format format : formats) {
                // For example, formats [A with 0 pages, B with 3 pages] select B. A null entry
                // reached first is also selected, and the null check below then returns with no
                // pages.
                if (format == null || format.getPages() == null || format.getPages().size() != 0) {
                    currentFormat = format;
                    break;
                }
            }
        }
        if (currentFormat == null) {
            return;
        }
        List<Document.Format.Page> docPages = currentFormat.getPages();
        if (docPages != null) {
            for (Document.Format.Page docPage : docPages) {
                // Null entries are skipped, so a page's position in the list can differ from its
                // page number.
                if (docPage != null) {
                    Page page = new PageItem(docPage);
                    // Each page links back to the document as its issue and to this set as its
                    // layout.
                    page.issue = document;
                    page.layout = this;
                    pages.add(page);
                }
            }
        }
    }
}
