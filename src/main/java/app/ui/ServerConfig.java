/*
 * Resolves which backend each part of the app talks to. getEnvTag reads the chosen environment tag
 * from the "device" SPUtils store, defaulting by build type, and each URL getter maps that tag to
 * a host: TAG_RELEASE gets production and other tags get test or development hosts, split
 * differently per getter. Debug versus release comes from the package version name, fetched
 * through PackageManager on every call. Nothing is cached, so a changed KEY_URL_STATE applies on
 * the next getter call.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.SPUtils;
import com.norbelio.common.base_application.HtBaseApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ServerConfig {
    public static final ServerConfig instance = new ServerConfig();
    /** The address typed in the domain dialog, stored under "device"/"KEY_CUSTOM_URL". */
    public static final String TAG_CUSTOM = "TAG_CUSTOM";

    /**
     * A stored KEY_URL_STATE wins; without it debug builds use TAG_TEST and others TAG_RELEASE.
     */
    public String getEnvTag(){
        String defaultUrlTag  = isDebugBuild()? "TAG_TEST":"TAG_RELEASE";
        String cacheUrlTag = SPUtils.getInstance("device").getString("KEY_URL_STATE",defaultUrlTag);
        return cacheUrlTag;
    }

    /**
     * TAG_DEV and TAG_TEST map to the ts host, and TAG_UAT to a page URL ending in "#". Any
     * unknown tag also gets the ts host. Each comparison re-reads the stored tag. TAG_CUSTOM maps
     * to the stored custom address while one is stored, else it falls through like an unknown tag.
     */
    public String getApiBaseUrl() {
        String customUrl = SPUtils.getInstance("device").getString("KEY_CUSTOM_URL", "");
        if (Intrinsics.areEqual(getEnvTag() , TAG_CUSTOM) && !customUrl.isEmpty()) return customUrl;
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://prod.campus.example";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_DEV") || Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ?
                "https://ts.campus.example" : Intrinsics.areEqual(getEnvTag() , "TAG_UAT") ? "https://app.campus.example/web/yuyueh5_uat/index.html#" : "https://ts.campus.example";
        }
         return url;
    }

    /**
     * TAG_TEST gets the ts host; every other non-release tag, including TAG_DEV, TAG_UAT and
     * TAG_CUSTOM, gets the dev host, which alone ends with a slash.
     */
    public String getAiAssistantUrl() {
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://prod.campus.example/aiassistant";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ?
                "https://ts.campus.example/aiassistant" : "https://dev.campus.example/aiassistant/";
        }
        return url;
    }

    /**
     * Every tag other than TAG_RELEASE yields the oauat host.
     */
    public String getWebUrl() {
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://app.campus.example/web";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://oauat.campus.example" : "https://oauat.campus.example";
        }
         return url;
    }

    /**
     * Only TAG_TEST gets catuat; dev, UAT, custom and unknown tags get catdev.
     */
    public String getZooUrl() {
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://zoo.campus.example/szxy-growth";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://catuat.campus.example" : "https://catdev.campus.example";
        }
        return url;
    }

    /**
     * TAG_TEST gets co-api-test; other non-release tags get the co-api host.
     */
    public String getAttendanceUrl() {
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://attendance-api.campus.example";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://co-api-test.campus.example" : "http://co-api.campus.example";
        }
        return url;
    }

    /**
     * Every non-release tag yields authuat.
     */
    public String getAuthUrl() {
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://authentication.campus.example";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://authuat.campus.example" : "https://authuat.campus.example";
        }
        return url;
    }

    /**
     * TAG_TEST gets the ts welcome page, other non-release tags the dev one.
     */
    public String getWelcomeUrl() {
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://prod.campus.example/welcome";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://ts.campus.example/welcome" : "https://dev.campus.example/welcome";
        }
        return url;
    }

    /**
     * Every non-release tag yields oauat, the same host getWebUrl returns for them.
     */
    public String getAppUrl() {
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://app.campus.example";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://oauat.campus.example" : "https://oauat.campus.example";
        }
        return url;
    }

    /**
     * Only the production value ends with a slash.
     */
    public String getCrmUrl() {
        String url;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            url = "https://crm.campus.example/";
        } else {
            url = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://oauat.campus.example" : "https://oauat.campus.example";
        }
        return url;
    }

    /**
     * Returns "Unknown" only when PackageManager throws NameNotFoundException; a missing context
     * or package manager, or a null versionName, yields "".
     */
    public String getVersionName() {
        Context context = HtBaseApplication.Companion.getInstance();
        String versionName = null;
        String result = "Unknown";
        try {
            PackageManager packageManager;
            PackageInfo packageInfo;
            if (context != null && (packageManager = context.getPackageManager()) != null) {
                packageInfo = packageManager.getPackageInfo(context.getPackageName() , 0);
            } else {
                packageInfo = null;
            }
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
            // An empty string instead of null lets isDebugBuild call contains without a null
            // check.
            result = versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }

    /**
     * Case-sensitive substring test: "1.4.0-debug" is debug, while "1.4.0-DEBUG", "" and "Unknown"
     * all count as release.
     */
    public boolean isDebugBuild() {
        return getVersionName().contains("debug");
    }

}
