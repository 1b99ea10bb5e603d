// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: a typed configuration flag with its default value.
package ads.internal;

public final class ConfigFlag<T> {
    public final String key;
    public final T defaultValue;

    public ConfigFlag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
