/*
 * Reads the account-status child of an XML node and packs four values into a StringQuad: the logon
 * name, a full name built from first and last names, the profile photo URL and the registered
 * country.
 */
package app.xmlparse;

import app.core.StringQuad;

import kotlin.jvm.internal.Intrinsics;

import xml.XmlNode;

public final class AccountInfoParser implements NodeParser {

    @Override
    public Object parse(XmlNode xmlNode) {
        Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
        StringQuad quad = new StringQuad();
        XmlNode accountStatus = xmlNode.getChild("account-status");
        // A missing account-status child makes this check throw, so the node must contain one.
        Intrinsics.checkNotNullExpressionValue(accountStatus, "node");
        String firstName = accountStatus.attributes.get("first-name");
        String lastName = accountStatus.attributes.get("last-name");
        // Absent parts become empty strings before trimming, so a lone first name gives just that
        // name with no trailing space, and neither part gives an empty string.
        quad.second = String.format("%s %s", firstName == null ? "" : firstName, lastName == null ? "" : lastName).trim();
        String login = accountStatus.attributes.get("user-name");
        quad.first = accountStatus.attributes.get("logon-name");
        quad.third = accountStatus.attributes.get("profile-photo-url");
        quad.fourth = accountStatus.attributes.get("user-registered-country");
        return quad;
    }
}
