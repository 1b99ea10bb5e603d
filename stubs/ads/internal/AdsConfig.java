// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the process's configuration; with no server configuration every flag reads
// its default.
package ads.internal;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();

    public final Flags flags = new Flags();

    public static final class Flags {
        public <T> T get(ConfigFlag<T> flag) {
            return flag.defaultValue;
        }
    }
}
