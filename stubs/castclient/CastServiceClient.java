// Stand-in for an obfuscated Google Cast SDK internal (not served by Maven Central); casts nothing: the client bound to the Cast service.
package castclient;

public class CastServiceClient extends com.google.android.gms.common.internal.b_2 {
}
