/*
 * Identifies one PDF page to render in a given fit mode, and is the model type that the PDF loader
 * accepts.
 */
package app.pdf;

import app.reading2.Page;
import java.util.Objects;
import ep.odyssey.PdfDocumentProvider;

public class PdfPageKey {
    public final ep.odyssey.PdfDocumentProvider document;
    public final Page item;
    public final boolean fitWidth;
    public final boolean fitHeight;

    public PdfPageKey(PdfDocumentProvider document, Page item, boolean fitWidth, boolean fitHeight) {
        this.document = document;
        this.item = item;
        this.fitWidth = fitWidth;
        // Fit width wins: when both flags are requested, fit height is dropped, so the two are
        // never both true.
        this.fitHeight = (!fitWidth && fitHeight);
    }

    // Pages match by index and by the key of their library item; the document is not compared
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PdfPageKey &&
                ((PdfPageKey) obj).item != null &&
                item.index == ((PdfPageKey) obj).item.index &&
                item.issue != null &&
                ((PdfPageKey) obj).item.issue != null &&
                item.issue.getKey().equals(((PdfPageKey) obj).item.issue.getKey()) &&
                fitWidth == ((PdfPageKey) obj).fitWidth &&
                fitHeight == ((PdfPageKey) obj).fitHeight;
    }

    @Override
    public int hashCode() {
        // Each field compared by equals is mixed in with multiplier 31, and the boxed index hashes
        // to the index itself. So index 3 with fit width only and no issue gives 489526673.
        int result = 17;
        result = 31 * result + Objects.hashCode(item.index);
        result = 31 * result + 2;
        result = 31 * result + (fitWidth ? 1 : 0);
        result = 31 * result + (fitHeight ? 1 : 0);
        result = 31 * result + (item.issue != null ? Objects.hashCode(item.issue.getKey()) : 0);
        return result;
    }
}
