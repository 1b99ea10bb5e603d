package deviceid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.io.FilenameFilter;

import app.core.ValueBox;

/**
 * Picks the APKs in a system app folder that carry this app's package, i.e. the preinstalled copy
 * of an updated system app. On the way it fills the shared affiliation box from the first such APK
 * that declares an "affiliation" meta-data value; a value already in the box is kept.
 */
public final class SystemAffiliationFilter implements FilenameFilter {

    private final ValueBox<String> affiliation;
    private final PackageManager packageManager;
    private final Context context;

    public SystemAffiliationFilter(ValueBox<String> affiliation, PackageManager packageManager, Context context) {
        this.affiliation = affiliation;
        this.packageManager = packageManager;
        this.context = context;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name == null || !name.endsWith(".apk")) {
            return false;
        }
        String path = new File(dir, name).getAbsolutePath();
        PackageInfo info = packageManager.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
        if (info == null || !context.getPackageName().equals(info.packageName)) {
            return false;
        }
        if (affiliation.value == null || affiliation.value.isEmpty()) {
            Bundle metaData = info.applicationInfo != null ? info.applicationInfo.metaData : null;
            String declared = metaData != null ? metaData.getString("affiliation") : null;
            if (declared != null && !declared.isEmpty()) {
                affiliation.value = declared;
            }
        }
        return true;
    }
}
