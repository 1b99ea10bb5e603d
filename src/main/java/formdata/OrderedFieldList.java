package formdata;

import android.util.Pair;

import java.util.ArrayList;

/**
 * The element name and value pairs of an update, added in a fixed order; sized for the update it
 * is built for.
 */
public class OrderedFieldList extends ArrayList<Pair<String, String>> {

    public OrderedFieldList(FieldUpdateData updateData) {
        super(updateData.fields.size());
    }
}
