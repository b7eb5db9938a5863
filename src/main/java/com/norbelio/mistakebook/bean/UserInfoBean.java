/*
 * Holds account data, a login credential, a user id and a list of per-organization user entries,
 * each with an optional extra block. filterUser walks the users list in order and returns the
 * first entry whose orgType and userType are both 1, so callers pick one identity from the list
 * rather than indexing into it. The outer class, UsersBean and ExtraBean each offer toJSONString,
 * which hands the instance to a new Hashon; AccountBean has no such method. Every field is private
 * and reached through plain getters and setters that neither validate nor copy.
 */
package com.norbelio.mistakebook.bean;

import com.mob.tools.utils.Hashon;

import java.util.List;

public class UserInfoBean {

    /**
     * account and users stay null until set; filterUser checks for a null users list, but nothing
     * in this class checks account.
     */
    private AccountBean account;
    private String loginCredential;
    private String userId;
    /**
     * Order matters: filterUser returns the earliest match, so reordering this list can change
     * which entry is chosen.
     */
    private List<UsersBean> users;

    /**
     * 返回第一个 orgType 与 userType 都为 1 的用户，没有则返回 null
     */
    public UsersBean filterUser() {
        // getUsers() is called on each check rather than being cached; a null or empty list
        // returns null before the loop starts.
        if (getUsers() == null || getUsers().size() == 0) {
            return null;
        }
        // Example: entries with (orgType, userType) of (1,2), (1,1), (1,1) return the second, and
        // the third is never examined. The fields are read directly, which compiles because an
        // enclosing class can see private members of its nested classes. A null element would
        // throw NullPointerException on that read, so the list must hold no nulls.
        for (UsersBean usersBean : getUsers()) {
            if (usersBean.orgType == 1 && usersBean.userType == 1) {
                return usersBean;
            }
        }
        // Reached only after every entry was checked without a match, for example when every entry
        // has userType 2.
        return null;
    }

    public AccountBean getAccount() {
        return account;
    }

    public String getLoginCredential() {
        return loginCredential;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in filterUser and
     * toJSONString.
     */
    public List<UsersBean> getUsers() {
        return users;
    }

    /**
     * Stores the reference as given; null is accepted.
     */
    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public void setLoginCredential(String loginCredential) {
        this.loginCredential = loginCredential;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits by the caller are
     * visible here.
     */
    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Creates a new Hashon on each call and returns fromObject(this); nothing is cached here, so
     * calling it again after a setter change uses the new values.
     */
    public String toJSONString() {
        return new Hashon().fromObject(this);
    }

    /**
     * Static nested, so it can be built without an outer instance. Int fields such as
     * isInitPasswd, gender and modAcctCount read 0 until set, which cannot be told apart from a
     * real 0.
     */
    public static class AccountBean {

        private String loginAcctId;
        private String acctCode;
        private String areaCode;
        private String phoneNo;
        private String passwd;
        private String salt;
        private int isInitPasswd;
        private int gender;
        private String nickName;

        private int continuousCount;
        /**
         * Times are kept as raw strings with no format check; parsing them is left to callers.
         */
        private String lastLoginTime;
        private String lastUserId;
        private int passwdComplex;
        private String secPhoneNo;
        private String operatorId;
        private String operatorName;
        private String operateTime;
        private String creatorId;
        private String creatorName;
        private String createTime;
        private int modAcctCount;
        private int updateForDelete;
        private String language;
        private String updateOpenAppId;

        public String getAcctCode() {
            return acctCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public int getContinuousCount() {
            return continuousCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public int getGender() {
            return gender;
        }

        public int getIsInitPasswd() {
            return isInitPasswd;
        }

        public String getLanguage() {
            return language;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getLastUserId() {
            return lastUserId;
        }

        public String getLoginAcctId() {
            return loginAcctId;
        }

        public int getModAcctCount() {
            return modAcctCount;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getPasswd() {
            return passwd;
        }

        public int getPasswdComplex() {
            return passwdComplex;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getSalt() {
            return salt;
        }

        public String getSecPhoneNo() {
            return secPhoneNo;
        }

        public int getUpdateForDelete() {
            return updateForDelete;
        }

        public String getUpdateOpenAppId() {
            return updateOpenAppId;
        }

        public void setAcctCode(String acctCode) {
            this.acctCode = acctCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setContinuousCount(int continuousCount) {
            this.continuousCount = continuousCount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setIsInitPasswd(int isInitPasswd) {
            this.isInitPasswd = isInitPasswd;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setLastUserId(String lastUserId) {
            this.lastUserId = lastUserId;
        }

        public void setLoginAcctId(String loginAcctId) {
            this.loginAcctId = loginAcctId;
        }

        public void setModAcctCount(int modAcctCount) {
            this.modAcctCount = modAcctCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public void setPasswdComplex(int passwdComplex) {
            this.passwdComplex = passwdComplex;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public void setSecPhoneNo(String secPhoneNo) {
            this.secPhoneNo = secPhoneNo;
        }

        public void setUpdateForDelete(int updateForDelete) {
            this.updateForDelete = updateForDelete;
        }

        public void setUpdateOpenAppId(String updateOpenAppId) {
            this.updateOpenAppId = updateOpenAppId;
        }
    }

    /**
     * One entry of the users list. orgType and userType are the two ints filterUser tests; both
     * read 0 until set, so an entry whose values were never supplied is never chosen.
     */
    public static class UsersBean {

        private int joinMode;
        private String userId;
        private int userType;
        private int orgType;
        private int identityType;
        private String identityNo;
        private String loginAcctId;
        /**
         * type is a String separate from the int userType; nothing here keeps them consistent.
         */
        private String type;
        private String name;
        private String namePyInitial;
        private String userName;
        private String email;
        private String logoId;
        private String creatorId;
        private String creatorName;
        private String createTime;
        private String operatorId;
        private String operatorName;
        private String operateTime;
        private String candidateNo;
        private String post;
        private String orgId;
        private String orgName;
        /**
         * userSts reads 0 until set, like the other int fields.
         */
        private int userSts;

        private String avatar;

        /**
         * extra stays null unless set, so callers of getExtra must check for null before reading
         * its flag.
         */
        private ExtraBean extra;
        /**
         * id is stored apart from userId, and neither is derived from the other.
         */
        private String id;
        private String code;

        public String getAvatar() {
            return avatar;
        }

        public String getCandidateNo() {
            return candidateNo;
        }

        public String getCode() {
            return code;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getEmail() {
            return email;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public String getId() {
            return id;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public int getIdentityType() {
            return identityType;
        }

        public int getJoinMode() {
            return joinMode;
        }

        public String getLoginAcctId() {
            return loginAcctId;
        }

        public String getLogoId() {
            return logoId;
        }

        public String getName() {
            return name;
        }

        public String getNamePyInitial() {
            return namePyInitial;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        /**
         * Returns the same field that filterUser compares with 1.
         */
        public int getOrgType() {
            return orgType;
        }

        public String getPost() {
            return post;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserSts() {
            return userSts;
        }

        /**
         * Returns the same field that filterUser compares with 1.
         */
        public int getUserType() {
            return userType;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCandidateNo(String candidateNo) {
            this.candidateNo = candidateNo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setExtra(ExtraBean extra) {
            this.extra = extra;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public void setIdentityType(int identityType) {
            this.identityType = identityType;
        }

        public void setJoinMode(int joinMode) {
            this.joinMode = joinMode;
        }

        public void setLoginAcctId(String loginAcctId) {
            this.loginAcctId = loginAcctId;
        }

        public void setLogoId(String logoId) {
            this.logoId = logoId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNamePyInitial(String namePyInitial) {
            this.namePyInitial = namePyInitial;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOrgType(int orgType) {
            this.orgType = orgType;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserSts(int userSts) {
            this.userSts = userSts;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Uses the same per-call Hashon pattern as the outer class, applied to this entry.
         */
        public String toJSONString() {
            return new Hashon().fromObject(this);
        }

        /**
         * Static nested inside UsersBean; holds a single int flag that reads 0 until set.
         */
        public static class ExtraBean {

            private int hasFollowedZtxyMp;

            public int getHasFollowedZtxyMp() {
                return hasFollowedZtxyMp;
            }

            public void setHasFollowedZtxyMp(int hasFollowedZtxyMp) {
                this.hasFollowedZtxyMp = hasFollowedZtxyMp;
            }

            /**
             * Serializes only this block through a new Hashon, apart from the entry that encloses
             * it.
             */
            public String toJSONString() {
                return new Hashon().fromObject(this);
            }
        }
    }
}
