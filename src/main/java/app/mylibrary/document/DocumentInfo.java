/*
 * Adapts a LibraryDocument to the Issue type the reader expects. Only the cid, title, document key
 * and library item come from the wrapped document. Every other member returns a fixed placeholder:
 * the epoch date, a zero count, empty strings, unlocked and not downloaded. LibraryDocument
 * creates one instance lazily and hands it out from getInfo.
 */
package app.mylibrary.document;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.reading2.Issue;

import java.util.Date;
import java.util.Locale;

public final class DocumentInfo extends Issue {
    public final LibraryDocument libraryItem;

    public DocumentInfo(LibraryDocument libraryItem) {
        this.libraryItem = libraryItem;
    }

    @Override
    public String getCid() {
        return libraryItem.getCid();
    }

    @Override
    public Date getDate() {
        // Date(0) is the Unix epoch, so the document always reports the same fixed date.
        return new Date(0);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getPageUrl(int pageNumber) {
        return "";
    }

    @Override
    public String getTitle() {
        return libraryItem.getTitle();
    }

    @Override
    public String getDisplayTitle() {
        return libraryItem.getTitle();
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public String getThumbnailUrl(Service service, int width, int height) {
        return "";
    }

    @Override
    public String getDocumentKey() {
        // This uses the same doc_id_ prefix as LibraryDocument.getDocumentKey, so both objects map
        // to one key; for example, id 42 gives doc_id_42.
        return "doc_id_" + libraryItem.document.getId();
    }

    @Override
    public String getPageLabel(int pageNumber) {
        return "";
    }

    @Override
    public boolean isDownloaded() {
        // This always reports false, whatever the download state bits on the wrapped library item
        // say.
        return false;
    }

    @Override
    public String getCoverUrl(Service service, int width) {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String formatValue(String label, Locale locale) {
        return "";
    }

    @Override
    public LibraryItem getLibraryItem() {
        return libraryItem;
    }
}
