package configsource;

/**
 * Where a ConfigBinder takes its settings from. The default source carries none of its own.
 */
public class ConfigSource {
}
