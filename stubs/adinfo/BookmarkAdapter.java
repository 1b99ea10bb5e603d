// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: an adapter's info, with its version.
package adinfo;

public class BookmarkAdapter {
    public final VersionInfo versionInfo = new VersionInfo();

    public static class VersionInfo {
        public int versionCode;
    }
}
