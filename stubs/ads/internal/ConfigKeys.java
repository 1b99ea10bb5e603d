// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the configuration flags.
package ads.internal;

public final class ConfigKeys {
    public static final ConfigFlag<Boolean> extendedSignalsEnabled = new ConfigFlag<>("gads:extended_signals:enabled", false);
    public static final ConfigFlag<Integer> extendedSignalsMinVersion = new ConfigFlag<>("gads:extended_signals:min_version", 0);

    private ConfigKeys() {
    }
}
