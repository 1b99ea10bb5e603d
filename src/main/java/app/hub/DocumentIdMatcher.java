package app.hub;

import com.evsanor.pressreader.android.publications.model.Document;

/**
 * True when the given Document's id equals id; any other type throws ClassCastException.
 */
public final class DocumentIdMatcher extends in.j_2 implements hn.l_2 {
    public final int id;

    @Override
    public Object h(Object o) {
        Document document = (Document) o;
        return document.getId() == id;
    }

    public DocumentIdMatcher(int id) {
        super(1);
        this.id = id;
    }
}
