// Stand-in for the Firebase Crashlytics SDK's file store (not served by Maven Central), under the
// name the app uses: files kept in one directory.
package storage;

import java.io.File;

public class CacheFiles {
    public final File root;

    public CacheFiles(File root) {
        this.root = root;
    }

    public File getFile(String name) {
        return new File(root, name);
    }
}
