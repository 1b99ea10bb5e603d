package events

/**
 * The app's event bus under the name AppInitializer uses (subscribe is listen).
 */
typealias Tracker = bus.EventBus
