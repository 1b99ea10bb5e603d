package appinfo;

/**
 * What XmlRequest knows about this client, read by ServiceLocator while it configures the server
 * paths. It carries no values yet.
 */
public final class ClientInfo {
}
