/*
 * Wraps a parsed XmlNode as the successful RequestResult. It compares and hashes by that node, so
 * equality depends on how XmlNode defines equals.
 */
package app.lorlavia;

import kotlin.jvm.internal.Intrinsics;

import xml.XmlNode;

public final class DqSuccess extends RequestResult {
    public final XmlNode xml;

    public DqSuccess(XmlNode xmlNode) {
        super(null);
        this.xml = xmlNode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DqSuccess) {
                DqSuccess dqSuccess = (DqSuccess) obj;
                if (!Intrinsics.areEqual(this.xml, dqSuccess.xml)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        XmlNode xmlNode = this.xml;
        // A null node hashes to 0, matching equals, where two null nodes are equal.
        if (xmlNode != null) {
            return xmlNode.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // Prints as Success(xml=...) using the node's own toString.
        StringBuilder a = new StringBuilder("Success(xml=");
        a.append(this.xml);
        a.append(")");
        return a.toString();
    }
}
