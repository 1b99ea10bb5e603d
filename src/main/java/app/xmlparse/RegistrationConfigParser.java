/*
 * Builds registration form fields into a SparseArray from a base raw config, plus one found by
 * name, then fills their values from an XML response. Each field first takes the value of the
 * child named by its key. The first-name, last-name and email fields are then overwritten from
 * account-status attributes. Last, the credit-card-country field gets a country code appended. The
 * same array is returned.
 */
package app.xmlparse;

import android.util.SparseArray;

import com.evsanor.pressreader.android.registration.RegistrationFields;
import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import app.registration.RegistrationField;

import xml.XmlNode;

public final class RegistrationConfigParser implements NodeParser {

    @Override
    public Object parse(XmlNode xmlNode) {
        Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
        SparseArray<RegistrationField> array = new SparseArray<>();
        RegistrationFields.addFields(array, R.raw.registration_config_base);
        // getIdentifier looks up the name registration_config under the raw type in this app's
        // package at run time, and returns 0 when no such resource exists.
        RegistrationFields.addFields(array,
                ServiceLocator.getInstance().applicationContext.getResources()
                        .getIdentifier(
                                "registration_config",
                                "raw",
                                ServiceLocator.getInstance().applicationContext
                                        .getPackageName()));
        int size = array.size();
        // Fields with no matching child keep the value they already had.
        for (int i = 0; i < size; i++) {
            RegistrationField registrationField = array.valueAt(i);
            XmlNode child = xmlNode.getChild(registrationField.key);
            if (child != null) {
                registrationField.value = child.value;
            }
        }
        // accountStatus is null-checked only inside the branches below, so a missing
        // account-status node throws only if one of those three fields is present.
        XmlNode accountStatus = xmlNode.getChild("account-status");
        RegistrationField registrationField2 = array.get(R.id.user_first_name);
        if (registrationField2 != null) {
            Intrinsics.checkNotNullExpressionValue(accountStatus, "accountStatus");
            registrationField2.value = accountStatus.attributes.get("first-name");
        }
        RegistrationField registrationField3 = array.get(R.id.user_last_name);
        if (registrationField3 != null) {
            Intrinsics.checkNotNullExpressionValue(accountStatus, "accountStatus");
            registrationField3.value = accountStatus.attributes.get("last-name");
        }
        RegistrationField registrationField4 = array.get(R.id.user_email);
        if (registrationField4 != null) {
            Intrinsics.checkNotNullExpressionValue(accountStatus, "accountStatus");
            // The email field takes the user-name attribute, not an email-named one.
            registrationField4.value = accountStatus.attributes.get("user-name");
        }
        XmlNode personalCountryNode = xmlNode.getChild("personal-country-code");
        String personalCountryCode = personalCountryNode != null ? personalCountryNode.value : null;
        XmlNode countryNode = xmlNode.getChild("country-code");
        String str = countryNode != null ? countryNode.value : null;
        RegistrationField registrationField5 = array.get(R.id.user_credit_card_country);
        if (registrationField5 != null) {
            String str2 = registrationField5.value;
            // Append the country code, falling back to the personal country code when it is empty
            if (str2 != null && str2.length() > 0) {
                // Only a non-empty value is extended: value GB with an empty country-code and
                // personal-country-code FR gives GB;FR, while country-code DE gives GB;DE.
                registrationField5.value = registrationField5.value + ";" + ((str == null || str.length() <= 0) ? personalCountryCode : str);
            }
        }
        return array;
    }
}
