/*
 * Abstract label type that passes its string straight to the DnsLabel constructor.
 */
package dns.label;

import org.minidns.dnslabel.DnsLabel;

public abstract class AbstractDnsLabel extends DnsLabel {

    public AbstractDnsLabel(String valueAsString) {
        super(valueAsString);
    }

}
