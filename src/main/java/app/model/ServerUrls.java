package app.model;

/**
 * Addresses the client configuration names: the image server's download URL and the radio
 * stream base of the configured provider.
 */
public class ServerUrls {
    public String imageServerUrl;
    public String radioUrl;
}
