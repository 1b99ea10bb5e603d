/*
 * A list of strings created with the given message as its first element.
 */
package app.reading;

import java.util.ArrayList;

public class TextList extends ArrayList<String> {

    public TextList(final ReadingSink sink, final String message) {
        super();

        add(message);
    }
}
