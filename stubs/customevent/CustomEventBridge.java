// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the listener a custom event forwards to.
package customevent;

public class CustomEventBridge {
}
