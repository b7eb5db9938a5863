package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * One account of the local server (stand-in for the app's server), and the app's beans built
 * from it: UserInfoBeanNew, UserInfoBean and the User held in LoginBean.extra. Every field the
 * app parses is sent, "" in place of null. Membership fields answer "unpaid" (empty).
 */
final class Account {
    static final String[] GRADES = {"", "一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};

    String userId, loginAcctId, phone, createTime, operateTime;
    String password = "", nickName = "", gender = "0", avatarId = "";
    String gradeId = "", termId = "", schoolId = "", thirdIdCredential = "", registrationId = "";
    int freeCuts;

    String avatarUrl(String base) {
        return avatarId.isEmpty() ? "" : base + LocalApiServer.FILE_PREFIX + avatarId;
    }

    private String name() {
        return nickName.isEmpty() ? phone : nickName;
    }

    private String[] school() {
        String[] s = Schools.find(schoolId);
        return s != null ? s : new String[]{"", "", "", "", ""};
    }

    /** UserInfoBeanNew: the profile the app reads by token. */
    JsonObject userInfoNew(String base) {
        String[] s = school();
        return LocalApiServer.obj("avatar", avatarUrl(base), "createTime", createTime, "creatorId", userId,
                "creatorName", name(), "gradeId", gradeId, "gradeName", gradeId.isEmpty() ? "" : GRADES[Integer.parseInt(gradeId)],
                "mobile", phone, "nickName", nickName, "operateTime", operateTime, "operatorId", userId,
                "operatorName", name(), "password", "", "userId", userId, "termId", termId,
                "termName", "LAST".equals(termId) ? "上学期" : "NEXT".equals(termId) ? "下学期" : "",
                "schoolId", schoolId, "areaCode", s[2], "areaName", s[3], "areaFullName", s[4], "schoolName", s[1],
                "membershipLevel", "", "vipVersionId", "", "vipEndDate", "");
    }

    /** UserInfoBean: the account with its one student identity (userType 1, orgType 1). */
    JsonObject userInfoBean(String loginCredential, String base) {
        String[] s = school();
        JsonObject account = LocalApiServer.obj("loginAcctId", loginAcctId, "acctCode", phone, "areaCode", s[2],
                "phoneNo", phone, "passwd", "", "salt", "", "isInitPasswd", password.isEmpty() ? 1 : 0,
                "gender", Integer.parseInt(gender), "nickName", nickName, "continuousCount", 0,
                "lastLoginTime", operateTime, "lastUserId", userId, "passwdComplex", 0,
                "secPhoneNo", phone.substring(0, 3) + "****" + phone.substring(7), "operatorId", userId,
                "operatorName", name(), "operateTime", operateTime, "creatorId", userId, "creatorName", name(),
                "createTime", createTime, "modAcctCount", 0, "updateForDelete", 0, "language", "zh_CN",
                "updateOpenAppId", "");
        JsonObject user = LocalApiServer.obj("joinMode", 0, "userId", userId, "userType", 1, "orgType", 1,
                "identityType", 0, "identityNo", "", "loginAcctId", loginAcctId, "type", "1", "name", name(),
                "namePyInitial", "", "userName", phone, "email", "", "logoId", avatarId, "creatorId", userId,
                "creatorName", name(), "createTime", createTime, "operatorId", userId, "operatorName", name(),
                "operateTime", operateTime, "candidateNo", "", "post", "", "orgId", s[0], "orgName", s[1],
                "userSts", 1, "avatar", avatarUrl(base), "extra", LocalApiServer.obj("hasFollowedZtxyMp", 0),
                "id", userId, "code", userId);
        JsonArray users = new JsonArray();
        users.add(user);
        return LocalApiServer.obj("userId", userId, "loginCredential", loginCredential, "account", account,
                "users", users);
    }

    /** The User that LoginBean.extra carries as a JSON string; a user without avatar is new. */
    String loginUser(String loginWay) {
        String[] s = school();
        return LocalApiServer.obj("id", userId, "name", name(), "type", "1", "orgId", s[0], "orgName", s[1],
                "loginWay", loginWay, "extra", LocalApiServer.obj("newUser", avatarId.isEmpty())).toString();
    }
}
