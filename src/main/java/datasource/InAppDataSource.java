package datasource;

/**
 * The store's in-app data that PaymentViewModel is handed and keeps (inAppDataSource); no file
 * reads anything from it, so it has no members.
 */
public final class InAppDataSource {
}
