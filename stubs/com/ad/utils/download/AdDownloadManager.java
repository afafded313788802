// Stand-in for the ad SDK's download records: the package names of downloads under way, in the prefs.
package com.ad.utils.download;

import android.content.SharedPreferences;

import com.ad.utils.SharePreferenceUtils;

import java.util.HashSet;
import java.util.Set;

public class AdDownloadManager {
    private static final String KEY = "dataDownload";

    public static Set<String> getDataDownload() {
        return new HashSet<>(preferences().getStringSet(KEY, new HashSet<>()));
    }

    public static void saveDataDownload(String packageName) {
        Set<String> packages = getDataDownload();
        packages.add(packageName);
        preferences().edit().putStringSet(KEY, packages).apply();
    }

    public static void deleteDataDownload(String packageName) {
        Set<String> packages = getDataDownload();
        packages.remove(packageName);
        preferences().edit().putStringSet(KEY, packages).apply();
    }

    private static SharedPreferences preferences() {
        return SharePreferenceUtils.getInstance().getPreferences();
    }
}
