/*
 * Kotlin-style one-argument predicate: it casts its argument to Document and reports whether that
 * document's id equals the id fixed at construction. selectDocument uses it to pick featured
 * documents.
 */
package app.hub;

import com.evsanor.pressreader.android.publications.model.Document;

public final class DocumentIdMatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int id;

    @Override
    public Object invoke(Object o) {
        Document document = (Document) o;
        return document.getId() == id;
    }

    public DocumentIdMatcher(int id) {
        super(1);
        this.id = id;
    }
}
