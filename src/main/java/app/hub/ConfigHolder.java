package app.hub;

/**
 * Marks the hub view model that builds its sections from the publications hub configuration.
 * Nothing is read through this type; the hub's members are on HubItemsContract.
 */
public interface ConfigHolder {
}
