package deviceid

/**
 * The device and app facts the locator keeps as generalInfo: the DeviceIdProvider.
 */
typealias GeneralInfo = DeviceIdProvider
