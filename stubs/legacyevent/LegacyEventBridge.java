// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the listener a legacy custom event forwards to.
package legacyevent;

public class LegacyEventBridge {
}
