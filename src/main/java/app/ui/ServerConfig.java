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
     * A value stored under "device"/"KEY_URL_STATE" overrides the build default. Tags the getters
     * don't recognise fall into their non-release branch.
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
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            str = "https://prod.campus.example";
        } else {
            str = Intrinsics.areEqual(getEnvTag() , "TAG_DEV") || Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ?
                "https://ts.campus.example" : Intrinsics.areEqual(getEnvTag() , "TAG_UAT") ? "https://app.campus.example/web/yuyueh5_uat/index.html#" : "https://ts.campus.example";
        }
         return str;
    }

    /**
     * Like the getters below, only TAG_RELEASE and TAG_TEST are told apart. TAG_DEV, TAG_UAT and
     * unknown tags take the last branch. Only that branch's URL ends with a slash.
     */
    public String getAiAssistantUrl() {
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            str = "https://prod.campus.example/aiassistant";
        } else {
            str = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ?
                "https://ts.campus.example/aiassistant" : "https://dev.campus.example/aiassistant/";
        }
        return str;
    }

    public String getWebUrl() {
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            str = "https://app.campus.example/web";
        } else {
            str = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://oauat.campus.example" : "https://oauat.campus.example";
        }
         return str;
    }

    public String getZooUrl() {
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            str = "https://zoo.campus.example/szxy-growth";
        } else {
            str = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://catuat.campus.example" : "https://catdev.campus.example";
        }
        return str;
    }

    public String getAttendanceUrl() {
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            str = "https://attendance-api.campus.example";
        } else {
            // The non-release, non-test branch uses plain http, unlike every other host here.
            str = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://co-api-test.campus.example" : "http://co-api.campus.example";
        }
        return str;
    }

    public String getAuthUrl() {
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            str = "https://authentication.campus.example";
        } else {
            str = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://authuat.campus.example" : "https://authuat.campus.example";
        }
        return str;
    }

    public String getWelcomeUrl() {
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            str = "https://prod.campus.example/welcome";
        } else {
            str = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://ts.campus.example/welcome" : "https://dev.campus.example/welcome";
        }
        return str;
    }

    public String getAppUrl() {
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            str = "https://app.campus.example";
        } else {
            str = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://oauat.campus.example" : "https://oauat.campus.example";
        }
        return str;
    }

    public String getCrmUrl() {
        String str;
        if (Intrinsics.areEqual(getEnvTag() , "TAG_RELEASE")) {
            // Only the release URL ends with a slash, so callers appending paths see different
            // joins per environment.
            str = "https://crm.campus.example/";
        } else {
            str = Intrinsics.areEqual(getEnvTag() , "TAG_TEST") ? "https://oauat.campus.example" : "https://oauat.campus.example";
        }
        return str;
    }

    /**
     * Returns "Unknown" only when the package lookup throws NameNotFoundException. A missing
     * context, package manager or versionName gives an empty string.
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
            result = versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return result;
    }

    /**
     * The result depends on the version name, which is read again from package info on every call.
     */
    public boolean isDebugBuild() {
        return getVersionName().contains("debug");
    }

}
