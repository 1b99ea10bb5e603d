package ep.odyssey;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.io.File;

/**
 * Opens the PDF of a downloaded issue for rendering, once, and hands it out by page number
 * (from 1). A provider for the full issue reads the issue's PDF file; any other reads the first
 * page that is downloaded on its own ahead of the issue, so it has page 1 only. close() releases
 * the opened file.
 *
 * Two providers of the same issue and kind are equal: page keys built on new providers then find
 * the pages already rendered.
 */
public class PdfDocumentProvider {
    public final LibraryItem issue;
    public final boolean fullIssue;
    private PdfDocument document;

    public PdfDocumentProvider(LibraryItem issue, boolean fullIssue) {
        this.issue = issue;
        this.fullIssue = fullIssue;
    }

    private File getFile() {
        return fullIssue ? issue.getPdfFile() : issue.getFirstPageFile();
    }

    /** True when PDF can be rendered here and the file is downloaded and not empty. */
    public boolean isValid() {
        if (issue == null || !PdfDocument.isPDFSupported()) {
            return false;
        }
        File file = getFile();
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Whether page (from 1) can be rendered: it is in the opened document. */
    public boolean hasDocument(int page) {
        return getDocument(page) != null;
    }

    /**
     * The opened document holding page (from 1), or null when the page is not in it or the file
     * can't be opened yet (e.g. while it is still downloading; a later call tries again).
     */
    public synchronized PdfDocument getDocument(int page) {
        if (page < 1 || (!fullIssue && page != 1)) {
            return null;
        }
        if (document == null) {
            if (!isValid()) {
                return null;
            }
            try {
                document = new PdfDocument(getFile());
            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            }
        }
        return page <= document.getPageCount() ? document : null;
    }

    public synchronized void close() {
        if (document != null) {
            document.close();
            document = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfDocumentProvider)) {
            return false;
        }
        PdfDocumentProvider other = (PdfDocumentProvider) obj;
        return fullIssue == other.fullIssue && issue != null && other.issue != null
                && issue.getKey() != null && issue.getKey().equals(other.issue.getKey());
    }

    @Override
    public int hashCode() {
        String key = issue != null ? issue.getKey() : null;
        return 31 * (key != null ? key.hashCode() : 0) + (fullIssue ? 1 : 0);
    }
}
