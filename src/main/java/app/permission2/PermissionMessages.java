/*
 * Turns a set of requested Android permissions into a string key, then turns that key into
 * user-facing Chinese texts. findPermissionKey matches the requested array against the predefined
 * groups in PermissionConstants. describePermission, getPermissionTitle and buildSettingsMessage
 * then give the explanation, the title and the settings hint for that key. Each method has its own
 * default for unknown keys. describePermission falls back to the storage text, while the title and
 * the settings message fall back to the 悬浮窗 text.
 */
package app.permission2;

import com.norbelio.lib_permission.permission.PermissionConstants;

import kotlin.collections.ArraysKt;

import java.util.List;

import kotlin.Pair;

public abstract class PermissionMessages {

    /**
     * The String switch is case-sensitive and throws NullPointerException for a null key. Any
     * unlisted key, such as "SAVE_ALBUM2", gets the storage explanation. LOCATION and
     * FINE_LOCATION share one text, and so do CAMERA_STORAGE and CAMERA_STORAGE_13_UP.
     */
    public static final String describePermission(String permissionKey) {
        switch (permissionKey) {
            case "POST_NOTIFICATIONS":
                return "用于及时提醒聊天、互动、动态信息等通知服务。";

            case "LOCATION":
            case "FINE_LOCATION":
                return "用于提供精准的地图定位服务，根据您的位置为您推荐周边的生活服务和拼玩活动。";

            case "READ_CONTACTS":
                return "用于邀请通讯录联系人成为好友功能。";

            case "CAMERA_RECORD_AUDIO":
                return "用于扫描二维码、相机拍照、选录视频、人脸采集、发送语音、语音对话等需要访问相机和麦克风功能。";

            case "CAMERA_AUDIO_STORAGE":
                return "用于扫描二维码、相机拍照、选录视频、人脸采集、发送语音、语音对话、上传下载图片、获取文件、文件存储、保存图片、保存视频等需要访问相机、麦克风和存储功能。";

            case "CAMERA_ONLY":
                return "用于扫描二维码、相机拍照、选录视频、人脸采集等需要访问相机功能。";

            case "RECORD_AUDIO_ONLY":
                return "用于发送语音、语音对话等功能。";

            case "CAMERA_STORAGE":
            case "CAMERA_STORAGE_13_UP":
                return "用于扫描二维码、相机拍照、选录视频、人脸采集、上传下载图片、获取文件、文件存储、保存图片、保存视频等需要访问相机和存储功能。";

            case "AUDIO_STORAGE":
                return "用于发送语音、语音对话、上传下载图片、获取文件、文件存储、保存图片、保存视频等功能";

            case "SAVE_ALBUM":
                return "用于上传头像、录屏保存、内容发布、扫一扫等需要访问相册的功能。";

            case "EXTERNAL_STORAGE":
            default:
                return "用于上传下载图片、获取文件、文件存储、保存图片、保存视频等功能。";
        }
    }

    /**
     * Matching needs exact equality of the sorted lists, so a subset or superset of a group never
     * matches. Duplicates count too: a request that repeats a permission differs from a group that
     * lists it once.
     */
    public static final String findPermissionKey(String[] permissions) {
        // Permission groups are compared as sorted lists, so the order of the requested permissions does not matter.
        List list = ArraysKt.sorted(permissions);
        PermissionConstants constants = PermissionConstants.INSTANCE;
        // The groups are tried in this fixed order and the first match is returned. If two groups
        // held the same permissions, the earlier key would win; for example, FINE_LOCATION could
        // then never come back if it equalled the location group.
        if (list.equals(ArraysKt.sorted(constants.getCameraAndRecordAudio()))) {
            return "CAMERA_RECORD_AUDIO";
        }
        if (list.equals(ArraysKt.sorted(constants.getStorage()))) {
            return "EXTERNAL_STORAGE";
        }
        if (list.equals(ArraysKt.sorted(constants.getSaveAlbum()))) {
            return "SAVE_ALBUM";
        }
        if (list.equals(ArraysKt.sorted(constants.getCameraAndAudioAndStorage()))) {
            return "CAMERA_AUDIO_STORAGE";
        }
        if (list.equals(ArraysKt.sorted(constants.getLocation()))) {
            return "LOCATION";
        }
        if (list.equals(ArraysKt.sorted(constants.getFineLocation()))) {
            return "FINE_LOCATION";
        }
        if (list.equals(ArraysKt.sorted(constants.getCameraAndStorage()))) {
            return "CAMERA_STORAGE";
        }
        if (list.equals(ArraysKt.sorted(constants.getCameraAndStorageAndroid13Up()))) {
            return "CAMERA_STORAGE_13_UP";
        }
        if (list.equals(ArraysKt.sorted(constants.getCameraOnly()))) {
            return "CAMERA_ONLY";
        }
        if (list.equals(ArraysKt.sorted(constants.getRecordAudioOnly()))) {
            return "RECORD_AUDIO_ONLY";
        }
        if (list.equals(ArraysKt.sorted(constants.getContacts()))) {
            return "READ_CONTACTS";
        }
        if (list.equals(ArraysKt.sorted(constants.getAudioAndStorage()))) {
            return "AUDIO_STORAGE";
        }
        // With no group matched, including an empty array unless some group is empty, the result
        // equals the storage key. This method never returns "POST_NOTIFICATIONS", even though the
        // text methods handle that key.
        return "EXTERNAL_STORAGE";
    }

    /**
     * The pair's first value is the permission name and its second value the features that need
     * it; both go into one fixed sentence. LOCATION and FINE_LOCATION build identical pairs, and
     * unmatched keys, like null via the switch's NullPointerException path, are not handled beyond
     * the default.
     */
    public static final String buildSettingsMessage(String permissionKey) {
        Pair<String, String> pair;
        switch (permissionKey) {
            case "AUDIO_STORAGE":
                pair = new Pair<>("麦克风、存储", "发送语音、语音对话、上传下载图片、获取文件、文件存储、保存图片、保存视频");
                break;
            case "CAMERA_STORAGE":
                pair = new Pair<>("相机、存储", "扫描二维码、相机拍照、选录视频、人脸采集、上传下载图片、获取文件、文件存储、保存图片、保存视频");
                break;
            case "SAVE_ALBUM":
                pair = new Pair<>("相册", "发布时光动态、发起拼玩活动、上传头像");
                break;
            case "LOCATION":
                pair = new Pair<>("位置", "地图定位、生活服务");
                break;
            case "FINE_LOCATION":
                pair = new Pair<>("位置", "地图定位、生活服务");
                break;
            case "CAMERA_AUDIO_STORAGE":
                pair = new Pair<>("相机、麦克风、存储", "扫描二维码、相机拍照、选录视频、人脸采集、发送语音、语音对话、上传下载图片、获取文件、文件存储、保存图片、保存视频");
                break;
            case "CAMERA_STORAGE_13_UP":
                pair = new Pair<>("相机、存储", "扫描二维码、相机拍照、选录视频、人脸采集、上传下载图片、获取文件、文件存储、保存图片、保存视频");
                break;
            case "RECORD_AUDIO_ONLY":
                pair = new Pair<>("麦克风", "发送语音、语音对话");
                break;
            case "CAMERA_ONLY":
                pair = new Pair<>("相机", "扫描二维码、相机拍照、选录视频、人脸采集");
                break;
            case "READ_CONTACTS":
                pair = new Pair<>("通讯录", "通讯录好友推荐");
                break;
            case "CAMERA_RECORD_AUDIO":
                pair = new Pair<>("相机、麦克风", "扫描二维码、相机拍照、选录视频、人脸采集、发送语音、语音对话");
                break;
            case "EXTERNAL_STORAGE":
                pair = new Pair<>("存储", "上传下载图片、获取文件、文件存储、保存图片、保存视频");
                break;
            case "POST_NOTIFICATIONS":
                pair = new Pair<>("通知", "及时提醒聊天、互动、动态信息");
                break;
            default:
                pair = new Pair<>("悬浮窗", "语音通话");
                break;
        }

        // Example: "RECORD_AUDIO_ONLY" puts "麦克风" after "开启" and "发送语音、语音对话" before "等功能".
        return "在设置-应用-示例应用-权限中开启" + pair.getFirst() + "权限，以正常使用" + pair.getSecond() + "等功能。";
    }

    /**
     * Its default differs from the one in describePermission. An unknown key therefore gets a 悬浮窗
     * title over the storage description.
     */
    public static final String getPermissionTitle(String permissionKey) {
        switch (permissionKey) {
            case "EXTERNAL_STORAGE":
                return "存储权限使用说明";
            case "SAVE_ALBUM":
                return "相册权限使用说明";
            case "AUDIO_STORAGE":
                return "麦克风、存储权限使用说明";
            case "CAMERA_ONLY":
                return "相机权限使用说明";
            case "RECORD_AUDIO_ONLY":
                return "麦克风权限使用说明";
            case "FINE_LOCATION":
            case "LOCATION":
                return "位置信息权限使用说明";

            case "READ_CONTACTS":
                return "通讯录权限使用说明";
            case "CAMERA_RECORD_AUDIO":
                return "相机、麦克风权限使用说明";
            case "CAMERA_STORAGE":
            case "CAMERA_STORAGE_13_UP":
                return "相机、存储权限使用说明";

            case "CAMERA_AUDIO_STORAGE":
                return "相机、麦克风、存储权限使用说明";
            case "POST_NOTIFICATIONS":
                return "通知权限使用说明";
            default:
                return "悬浮窗权限使用说明";
        }
    }
}
