package external;

/**
 * One entry of the profile array that ProfileMapper parses with Gson; profiles are keyed by their
 * provider.
 */
public class ProviderProfile {
    public String provider;
}
