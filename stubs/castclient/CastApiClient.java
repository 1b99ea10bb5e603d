// Stand-in for an obfuscated Google Cast SDK internal (not served by Maven Central); casts nothing: the Cast API client that sends namespaces.
package castclient;

public class CastApiClient {
}
