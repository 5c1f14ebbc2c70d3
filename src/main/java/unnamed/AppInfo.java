/*
 * Reads the installed version name from the package manager and returns a fixed folder name.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.norrorix.childrenthinking.app.MyApplication;

/**
 * 应用信息：版本名与外部存储中的应用目录名
 */
public class AppInfo {

    public static String getVersionName() {
        MyApplication app = MyApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty string instead of an exception.
            return "";
        }
    }

    public static String getAppFolder() {
        return "childrenthinking";
    }
}
