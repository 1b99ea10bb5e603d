package com.evsanor.pressreader.android.registration;

import android.content.Context;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import app.di2.ServiceLocator;
import app.registration.RegistrationField;

/**
 * The field declarations of the registration and billing forms (res/raw XML, one field element
 * per field: the view id's name, the key, and whether it is required) and the reading of their
 * values from the form's views.
 */
public final class RegistrationFields {

    private RegistrationFields() {
    }

    /**
     * Adds the fields declared in the raw XML resource to fields, keyed by their view id; a later
     * declaration of an id replaces the earlier one. A resource id of 0 (no such resource) adds
     * nothing, and so does a field naming an id the app doesn't have.
     */
    public static void addFields(SparseArray<RegistrationField> fields, int rawResId) {
        if (rawResId == 0) {
            return;
        }
        Context context = ServiceLocator.getInstance().applicationContext;
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "field".equals(parser.getName())) {
                    String idName = parser.getAttributeValue(null, "id");
                    int id = idName != null ? context.getResources().getIdentifier(idName, "id", context.getPackageName()) : 0;
                    if (id != 0) {
                        fields.put(id, new RegistrationField(id, parser.getAttributeValue(null, "key"),
                                "true".equals(parser.getAttributeValue(null, "required"))));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unreadable field declarations " + rawResId, e);
        }
    }

    /** Reads the values of the fields with the given ids from their views under root. */
    public static void readFields(SparseArray<? extends RegistrationField> fields, View root, int... ids) {
        for (int id : ids) {
            RegistrationField field = fields.get(id);
            if (field != null) {
                field.readFrom(root);
            }
        }
    }

    /** The text of the field view with the given id under root; null without such a view. */
    public static String getFieldText(View root, int id) {
        View view = root.findViewById(id);
        if (view instanceof LabeledEditTextLayout) {
            return ((LabeledEditTextLayout) view).getTextView().getText().toString();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return null;
    }
}
