package app.xmlparse;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import xml.XmlNode;

/**
 * Reads the answer to a credit-card data update: true when the status child starts with "OK",
 * ignoring case; a missing or empty status counts as a failure.
 */
public final class SyncSource implements NodeParser<Boolean> {

    @Override
    public Boolean parse(XmlNode xmlNode) {
        Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
        XmlNode status = xmlNode.getChild("status");
        String value = status == null ? null : status.value;
        return value != null && value.toUpperCase(Locale.ENGLISH).startsWith("OK");
    }
}
