package app.expunge;

import android.sax.Element;
import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the ids of the articles taken out of an issue (the Expunge children of an Expunges
 * element) while the activation response is parsed.
 */
public class ExpungesParser {
    public final LibraryItem item;
    public final List<String> ids = new ArrayList<>();

    public ExpungesParser(LibraryItem item, String namespace, Element expungesElement) {
        this.item = item;
        expungesElement.getChild(namespace, "Expunge").setEndTextElementListener(new EndTextElementListener() {
            @Override
            public void end(String body) {
                if (body != null && body.length() > 0) {
                    ids.add(body);
                }
            }
        });
    }
}
