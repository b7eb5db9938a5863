/*
 * Holds one method per backend call on a single shared instance, and every method only starts an
 * asynchronous request. Results arrive through the callback or listener the caller passes in. Most
 * methods build an OkGo GET or POST with a tag, a few fixed headers, and either form params or a
 * Gson JSON body, then hand the parsed JavaBaseBean to the caller's JsonCallback. clearPage works
 * differently: it builds a raw OkHttp request on its own client and reports through
 * ClearPageResponseCallback. uploadFile raises the application's request timeouts before a
 * multipart upload and sets the defaults back in both of its result callbacks.
 */
package com.norbelio.mistakebook.http;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norbelio.common.BaseConstants;
import com.norbelio.common.base_application.HtBaseApplication;
import com.norbelio.common.bean.ClearPageReqBean;
import com.norbelio.common.bean.CutAvailBean;
import com.norbelio.common.bean.FileUrlRes;
import com.norbelio.common.bean.GraphCaptchaBean;
import com.norbelio.common.bean.LoginBean;
import com.norbelio.common.bean.PageUrlBean;
import com.norbelio.common.bean.RefreshTokenBodyBean;
import com.norbelio.common.bean.SchoolBean;
import com.norbelio.common.bean.UpdateGradeTerm;
import com.norbelio.common.bean.UpdateSchool;
import com.norbelio.common.bean.UpdateUserInfo;
import com.norbelio.common.bean.UpdateUserInfoWithNickname;
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.base.JsonDialogCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.mistakebook.bean.CaptchaImageRes;
import com.norbelio.mistakebook.bean.UploadResultBean;
import com.norbelio.mistakebook.bean.UserInfoBean;
import com.norbelio.mistakebook.bean.UserInfoBeanNew;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.mob.secverify.datatype.VerifyResult;

import api.ApiUrls;
import user.UserManager;
import listener.UploadListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The OkGo tag passed to each request, usually the calling Context, groups requests so they can be
 * cancelled together by that tag.
 */
@Keep //防止混淆
public final class HttpSet {
    /**
     * Used only by clearPage, where it is sent in the Authorization header after the word APPCODE.
     */
    private static final String APP_CODE = "YOUR_APP_CODE";
    /**
     * Eagerly created singleton. The private constructor below keeps it the only instance, and the
     * class keeps no other per-call state.
     */
    public static final HttpSet INSTANCE = new HttpSet();

    private HttpSet() {}


    /**
     * 接口名：页面清理
     */
    public final void clearPage(String mediaId, boolean keepOri, clearpage.ClearPageCallback callback) {
        // Gson serialises this bean as the JSON body, so the JSON keys come from the bean's
        // fields.
        ClearPageReqBean clearPageReqBean = new ClearPageReqBean();
        clearPageReqBean.setMedia_id(mediaId);
        clearPageReqBean.setKeep_ori(keepOri);
        Gson gson = new Gson();
        String jsonBody = gson.toJson(clearPageReqBean); //转为json格式
        // OkHttp's parse returns null for a malformed type string, and this fixed string is well
        // formed.
        MediaType mediaType = MediaType.Companion.parse("application/json; charset=UTF-8"); //将传入的字符串转为对象
        RequestBody requestBody = RequestBody.Companion.create( mediaType, jsonBody);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);

        // A fresh client is built on every call. None of OkGo's shared settings, headers or
        // interceptors apply to it, so it uses OkHttp's default timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();

        // The page-clearing service's address, from ApiUrls like every other.
        String url = ApiUrls.CLEAR_PAGE_URL;

        // The Content-Type header repeats the media type already carried by requestBody.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Authorization", "APPCODE " + APP_CODE)
                .addHeader("Content-Type", "application/json; charset=UTF-8").build();
        // enqueue returns at once. ClearPageResponseCallback later calls onSuccess or onFailure on
        // an OkHttp worker thread, not the main thread.
        client.newCall(request)
                .enqueue(new ClearPageResponseCallback(callback));
    }

    /**
     * 切题接口：扣减可用次数
     *
     */
    public final void deductCutQuestionAvailCnt(Context context, int deductCnt,JsonCallback<JavaBaseBean<CutAvailBean>> callback) {
        ((PostRequest) OkGo.post(ApiUrls.DEDUCT_CUT_QUES_AVAIL_CNT)
                .tag(context)
                .headers("User-Agent", "Android")
                .headers("platform", "1")
                .headers("token", UserManager.getInstance().getToken())
                .params("deductCnt",deductCnt)).execute(callback);
    }

    /**
     * 文件上传Token
     */
    public final void fileUploadToken(Object tag,JsonCallback<JavaBaseBean<FileUrlRes>> callback){


        ((GetRequest)OkGo.get(ApiUrls.FILE_UPLOAD_TOKEN).tag(tag)).execute(callback);

    }


    /**
     * 接口名：登录
     */
    public final void gotoLogin(Context context, String userId, String loginCredential, JsonCallback<JavaBaseBean<LoginBean>> callback) {
        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_LOGIN)
                .tag(context).params("userId",userId)
                .params("loginCredential", loginCredential)
                .params("namespace","correction")
                .params("key","login"))
                .execute(callback);
    }

    /**
     * 验证码登录
     */
    public final void verifyCodeLoginMistake(Context context,String credential, String msgCode, JsonCallback<JavaBaseBean<LoginBean>> callback){

        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_MISTAKE_LOGIN).tag(context)
                .headers("User-Agent","Android")
                .params("key","login")
                .params("namespace","correction")
                .params("loginType","PHONE")
                .params("msgCode",msgCode)
                .params("credential",credential))
                .execute(callback);

    }

    /**
     * 验证码登录
     */
    public final void verifyCodeLogin(Context context, String credential, String code, JsonCallback<JavaBaseBean<UserInfoBean>> callback) {
        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_VERIFY_CODE_LOGIN).tag(context)
                .params("credential",credential)
                .params("code",code)
                .params("type","login")
                .params("userType","1"))
                .execute(callback);
    }



    /**
     * 接口名：刷新登录token
     **/
    public final void loginRefreshToken(Context context, String refresh_token, JsonCallback<JavaBaseBean<LoginBean>> callback) {
        // Unlike the login calls, which send key and namespace as form params, the refresh call
        // sends the same key "login" and namespace "correction" inside a JSON body.
        RefreshTokenBodyBean body = new RefreshTokenBodyBean();
        body.setKey("login");
        body.setNamespace("correction");
        body.setRefresh_token(refresh_token);
        Gson gson = new Gson();
        // The request below sets the token header to an empty string instead of the stored token,
        // and posts this JSON with upJson.
        String jsonBody = gson.toJson(body);
        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_THIRD_PARTY_LOGIN_CODE_TO_TOKEN)
                .tag(context).headers("token", "")
                .upJson(jsonBody)).execute(callback);
    }

    /**
     * 接口名：一键登录
     */
    public final void oneKeyLogin(Context context, VerifyResult data, JsonCallback<JavaBaseBean<LoginBean>> callback)  {


        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_MISTAKE_LOGIN).tag(context)
                .headers("User-Agent","Android")
                .params("key","login")
                .params("namespace","correction")
                .params("loginType","MOB")
                .params("token",data.getToken())
                .params("opToken",data.getOpToken())
                .params("operator",data.getOperator()))
                .execute(callback);
    }

    /**
     * 接口名：sdk一键绑定
     */
    public final void oneKeyBind(Context context , VerifyResult data, String thirdIdCredential, JsonCallback<JavaBaseBean<UserInfoBean>> callback)  {
        // Settings.Secure.getString can return null when the value is absent, and the result is
        // sent as mobToken.identity.
        String androidId = android.provider.Settings.Secure.getString( context.getApplicationContext().getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        // The check below turns a null or empty stored phone into "", so the phone param is always
        // a string. For example, a null phone is sent as an empty value.
        String phone = UserManager.getInstance().getPhone();

        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_BIND).tag(context).params("mobToken.token", data.getToken())
                .params("mobToken.opToken", data.getOpToken())
                .params("mobToken.operator", data.getOperator())
                .params("mobToken.identity", androidId)
                .params("phone", (phone == null || phone.equals(""))  ? "" : phone)
                .params("userType", "1")
                .params("mobToken.userType", "1")
                .params("thirdIdCredential", thirdIdCredential))
                .execute(callback);
    }

    /**
     * 账号登录
     */
    public final void loginByAccountPassword(Context context, String account, String password, JsonCallback<JavaBaseBean<String>> callback) {
        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_ACCOUNT_LOGIN).tag(context)
                .headers("User-Agent","Android")
                .headers("platform","1")
                .params("account",account)
                .params("password",password))
                .execute(callback);
    }

    /**
     * 手机号登录
     */
    public final void loginByPhoneCode(Context context, String phone, String smsCode, JsonCallback<JavaBaseBean<String>> callback) {
        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_Phone_LOGIN).tag(context)
                .headers("User-Agent","Android")
                .headers("platform","1")
                .params("phone",phone)
                .params("smsCode",smsCode))
                .execute(callback);
    }

    /**
     * 接口名：获取系统配置下各类链接
     */
    public final void getLinks(Context context, JsonCallback<JavaBaseBean<PageUrlBean>> callback)  {
        ((GetRequest) OkGo.get(ApiUrls.ADDRESS_GET_LINKS).tag(context)).params("userType","1").execute(callback);
    }

    /**
     *  接口名：获取直接发送手机验证码
     */
    public final void sendVerifyCode(Context context, String phone, String type, String codeLength, JsonCallback<JavaBaseBean<String>> callback)  {
        ((GetRequest) OkGo.get(ApiUrls.ADDRESS_SEND_VERIFY_CODE).tag(context)
                .params("phone",phone)
                .params("type",type)
                .params("codeLength",codeLength))
                .execute(callback);
    }

    /**
     *  接口名：发送验证码（带凭证和校验码）
     */
    public final void sendCodePlus(Context context, String phone, String type, String codeLength, String credential, String code, JsonCallback<JavaBaseBean<String>> callback)  {
        ((GetRequest) OkGo.get(ApiUrls.ADDRESS_SEND_CODE_PLUS).tag(context)
                .headers("User-Agent","Android")
                .params("phone",phone)
                .params("type",type)
                .params("codeLength",codeLength)
                .params("credential",credential)
                .params("code",code))
                .execute(callback);
    }

    /**
     *  接口名：获取图形验证码
     */
    public final void getGraphCaptcha(Context context, JsonCallback<JavaBaseBean<GraphCaptchaBean>> callback)  {
        ((GetRequest) OkGo.get(ApiUrls.GRAPH_CAPTCHA_URL).tag(context)
                .headers("User-Agent","Android")).execute(callback);
    }

        /**
         * 接口名：获取图形验证码
         */
    public final void authCaptchaImage(Context context, JsonCallback<JavaBaseBean<CaptchaImageRes>> callback) {
        ((GetRequest) OkGo.get(ApiUrls.ADDRESS_FOR_AUTH_CAPTCHA_IMAGE).tag(context)
                .headers("User-Agent","Android")).execute(callback);
    }

    /**
     * 接口名：发送短信验证码
     *
     */
    public final void sendSmsCode(Context context, String phone,String verifyKey,String verifyCode,JsonCallback<JavaBaseBean<String>> callback) {

        ((GetRequest) OkGo.get(ApiUrls.ADDRESS_TO_SEND_SMS_CODE).tag(context)
                .headers("User-Agent", "Android")
                .headers("platform", "1")
                .params("phone", phone)
                .params("verifyKey", verifyKey)
                .params("verifyCode", verifyCode)
                .params("smsCodeLen", "6"))
                .execute(callback);
    }

    /**
     * 接口名：直接发送短信验证码
     *
     */
    public final void sendSmsCodeSimple(Context context,String phone, JsonCallback<JavaBaseBean<String>> callback)  {

        ((GetRequest) OkGo.get(ApiUrls.ADDRESS_TO_SEND_SMS_CODE).tag(context)
                .headers("User-Agent", "Android")
                .headers("platform", "1")
                .params("phone", phone)
                .params("smsCodeLen", "6"))
                .execute(callback);
    }

    /**
     * 微信登录接口
     *
     */
    public final void weChatLogin(Context context, String openId, String username, JsonCallback<JavaBaseBean<UserInfoBean>> callback)  {

        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_WECHAT_LOGIN).tag(context)
                .params("openId",openId)
                .params("username",username)
                .params("userType","1"))
                .execute(callback);
    }

    /**
     * j-push 保存 id
     */
    public final void saveJPushId(Context context, String loginAcctId, String registrationId, JsonCallback<JavaBaseBean<String>> callback){

        // The JSON body is built by hand here instead of from a bean. openType is always the fixed
        // value "701".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginAcctId", loginAcctId);
        jsonObject.addProperty("openType", "701");
        jsonObject.addProperty("registrationId", registrationId);
        // JsonObject.toString gives compact JSON, such as
        // {"loginAcctId":"a","openType":"701","registrationId":"r"} for inputs a and r.
        String json = jsonObject.toString();
        ((PostRequest)OkGo.post(ApiUrls.ADDRESS_SAVE_JPUSH_ID).tag(context))
                .upJson(json)
                .execute(callback);
    }

    /**
     * 接口名：更新用户基本信息
     * 昵称为空时只更新头像和性别
     */
    public final void updateUserInfo(Object tag,String avatarId,String nickName , String gender, JsonCallback<JavaBaseBean<String>> callback) {

        // The nickname decides which bean is sent. For example, nickName null or "" sends only
        // avatarId and gender, while nickName "abc" sends all three fields. Both branches post to
        // the same UPDATE_USER_INFO address.
        if(nickName == null || nickName.equals("")){
            // This bean is filled with avatar and gender only, so the JSON carries no nickName
            // key.
            UpdateUserInfoWithNickname updateBody = new UpdateUserInfoWithNickname();
            updateBody.setAvatarId(avatarId);
            updateBody.setGender(gender);
            ((PostRequest) OkGo.post(ApiUrls.UPDATE_USER_INFO).tag(tag))
                    .upJson(new Gson().toJson(updateBody))
                    .execute(callback);
        }else {
            // A non-empty nickname is included along with avatar and gender.
            UpdateUserInfo updateBody = new UpdateUserInfo();
            updateBody.setAvatarId(avatarId);
            updateBody.setNickName(nickName);
            updateBody.setGender(gender);

            ((PostRequest) OkGo.post(ApiUrls.UPDATE_USER_INFO).tag(tag))
                    .upJson(new Gson().toJson(updateBody))
                    .execute(callback);
        }
    }

    /**
     * 接口名：更新年级和学期信息
     * @param userId  用户id
     * @param gradeId  用户年级
     * @param termId  用户上下学期
     */
    public final void updateGradeAndTerm (Object tag,String userId,String gradeId, String termId ,JsonCallback<JavaBaseBean<String>> callback) {
        // All three ids go as a JSON body through Gson. Null ids are passed on as they are, with
        // no check here.
        UpdateGradeTerm updateBody = new UpdateGradeTerm();
        updateBody.setUserId(userId);
        updateBody.setGradeId(gradeId);
        updateBody.setTermId(termId);
        ((PostRequest) OkGo.post(ApiUrls.UPDATE_GRADE_TERM).tag(tag))
                .upJson(new Gson().toJson(updateBody))
                .execute(callback);
    }
    /**
     * 接口名：更新选择学校
     * @param userId  用户id
     * @param schoolId  学校id
     */
    public final void updateSchool (Object tag,String userId,String schoolId, JsonCallback<JavaBaseBean<String>> callback) {

        // Same pattern as updateGradeAndTerm: a JSON body with userId and schoolId, posted to
        // UPDATE_SCHOOL.
        UpdateSchool updateBody = new UpdateSchool();
        updateBody.setUserId(userId);
        updateBody.setSchoolId(schoolId);
        ((PostRequest) OkGo.post(ApiUrls.UPDATE_SCHOOL).tag(tag))
                .upJson(new Gson().toJson(updateBody))
                .execute(callback);
    }

    /**
     * 公共接口：获取院校列表
     *
     */
    public final void getSchoolList(Context context, int pageNum, int pageSize, String areaCode, String schoolName, JsonCallback<JavaBaseBean<SchoolBean>> callback) {
        ((GetRequest) OkGo.get(ApiUrls.ADDRESS_FOR_SEARCH_SCHOOL_LIST).tag(context)
                .headers("User-Agent", "Android")
                .headers("platform", "1")
                .params("pageNum", pageNum)
                .params("pageSize", pageSize)
                .params("areaCode", areaCode)
                .params("schoolName", schoolName))
                .execute(callback);
    }

    /**
     * 接口名： 根据token获取当前用户信息
     *
     */
    public final void getUserInfoByToken(Context context, JsonCallback<JavaBaseBean<UserInfoBeanNew>> callback) {

        ((PostRequest) OkGo.post(ApiUrls.ADDRESS_FOR_GET_USER_INFO_BY_TOKEN).tag(context)
                .headers("User-Agent", "Android")
                .headers("platform", "1"))
                .execute(callback);
    }


    /**
     * 文件上传
     *
     */
    public final void uploadFile(Context context, String filePath,String apiUrl, String uploadToken, UploadListener listener) {
        // The file is not checked for existence here. Its name serves as the multipart file name
        // and, by its extension, for guessing the MIME type below.
        File file = new File(filePath);
        String fileName = file.getName();

        // When there is no application instance, the timeouts are left unchanged and the upload
        // runs with whatever values are already set.
        HtBaseApplication instance = HtBaseApplication.Companion.getInstance();
        if (instance != null) {
            // The upload timeouts are set on the application, not on this request, so they stay in
            // effect until one of the callbacks below sets the defaults back. The order matters:
            // they must be raised before execute starts the upload.
            instance.setTimeouts(BaseConstants.INSTANCE.getOKGO_CONNECTTIMEOUT_FOR_UPLOAD_FILE(), //在上传文件时重新设置请求超时时间
                    BaseConstants.INSTANCE.getOKGO_READTIMEOUT_FOR_UPLOAD_FILE(),
                    BaseConstants.INSTANCE.getOKGO_WRITETIMEOUT_FOR_UPLOAD_FILE()); //上传结束后再去恢复
        }
        ((PostRequest) OkGo.post(apiUrl).tag(context)
                .isMultipart(true)
                .params("file", file, fileName, HttpUtils.guessMimeType(fileName))
                .params("token", uploadToken))
                .execute(new JsonDialogCallback<JavaBaseBean<UploadResultBean>>(context) {

                    // The upload runs with JsonDialogCallback. Each override calls super first,
                    // then restores the default timeouts, and only then notifies the listener.
                    @Override
                    public void onSimpleError(Response response) {
                        super.onSimpleError(response);
                        HtBaseApplication app = HtBaseApplication.Companion.getInstance();
                        if (app != null) {
                            // Restoring here and in onSimpleSuccess keeps later requests from
                            // running with the long upload timeouts after a failed upload.
                            app.setTimeouts(BaseConstants.INSTANCE.getOKGO_CONNECTTIMEOUT(), //恢复默认的请求超时时间
                                    BaseConstants.INSTANCE.getOKGO_READTIMEOUT(),
                                    BaseConstants.INSTANCE.getOKGO_WRITETIMEOUT());
                        }
                        // The listener gets the raw response and a message built from it. A null
                        // response gives the text "接口出错:null".
                        listener.onError(response,"接口出错:"+(response != null ? response.message() : null));
                    }

                    // On success the default timeouts are restored in the same way before the
                    // result is unwrapped.
                    @Override
                    public void onSimpleSuccess(Response response) {
                        super.onSimpleSuccess(response);
                        HtBaseApplication app = HtBaseApplication.Companion.getInstance();
                        if (app != null) {
                            app.setTimeouts(BaseConstants.INSTANCE.getOKGO_CONNECTTIMEOUT(), //恢复默认的请求超时时间
                                    BaseConstants.INSTANCE.getOKGO_READTIMEOUT(),
                                    BaseConstants.INSTANCE.getOKGO_WRITETIMEOUT());
                        }
                        // The parsed JavaBaseBean carries the upload result in its message field,
                        // which is cast to UploadResultBean. A null response or body gives
                        // onUploadSuccess a null result instead of an exception.
                        JavaBaseBean body = response != null ? (JavaBaseBean) response.body() : null;
                        listener.onUploadSuccess(body != null ? (UploadResultBean) body.getMessage() : null);
                    }
                });

    }
}
