/*
 * DnsLabel subtype with a static check for a leading or trailing hyphen.
 */
package dns.label;

public final class HyphenatedLabel extends AbstractDnsLabel {

    public HyphenatedLabel(String valueAsString) {
        super(valueAsString);
    }

    public static boolean startsOrEndsWithHyphen(String domainLabel) {
        // The empty check comes first so that charAt(0) cannot throw.
        if (domainLabel.isEmpty()) {
            return false;
        }
        if (domainLabel.charAt(0) == '-') {
            return true;
        }
        return domainLabel.charAt(domainLabel.length() - 1) == '-';
    }
}
