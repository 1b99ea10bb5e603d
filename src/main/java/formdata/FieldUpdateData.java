package formdata;

import android.util.Pair;

import java.util.LinkedHashMap;

/**
 * The form values to send in an account update: for each field's view id, the element name and
 * the value, in the order the fields were added.
 */
public class FieldUpdateData {
    public final LinkedHashMap<Integer, Pair<String, String>> fields = new LinkedHashMap<>();

    public boolean contains(int fieldId) {
        return fields.containsKey(fieldId);
    }
}
