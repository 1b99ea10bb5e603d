// Stand-in for an obfuscated Google Cast SDK internal (not served by Maven Central); casts nothing: the client bound to a Cast device.
package castclient;

public class CastDeviceClient extends com.google.android.gms.common.internal.b_2 {
}
