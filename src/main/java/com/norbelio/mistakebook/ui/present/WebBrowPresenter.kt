/*
 * Connects an Android WebView to the H5 page it shows. handleJsCall takes a ParamFromH5Bean and
 * dispatches on its method name to private handlers. Each handler passes the work to the
 * WebBrowView, runs a native action (dialog, image download, HTTP request, WeChat launch) or
 * replies to the page. Replies are built as a ParamToH5Bean, serialized with Gson and run through
 * safeEvaluateJavaScriptString as a single-quoted triggerByNative call; large images are sent in
 * 100 KiB pieces. initWebView must run first, because it stores the lateinit webView that
 * setupWebView and getSystemInfo read and registers a TsJavascriptInterface built with this
 * presenter.
 */
package com.norbelio.mistakebook.ui.present

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.annotation.Keep

import com.google.gson.Gson
import com.norbelio.common.bean.CleanPageResBean
import com.norbelio.common.bean.CutAvailBean
import com.norbelio.common.dialog.DialogApplyVip
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean
import com.norbelio.lib_capture_pic.CaptureType
import com.norbelio.mistakebook.bean.PaperCutResBean
import com.norbelio.mistakebook.bean.ParamFromH5Bean
import com.norbelio.mistakebook.bean.ParamToH5Bean
import com.norbelio.mistakebook.contract.WebBrowContract
import com.norbelio.mistakebook.http.HttpSet
import com.norbelio.mistakebook.js.TsJavascriptInterface
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import common.CommonDialog

import app.download.DownloadManager

import app.save.SaveCallback

import api.ApiUrls

import clearpage.ClearPageCallback

import api.PaperCutApi

import app.ui.ServerConfig

import user.UserManager

import app.capture.MistakePicCutData
import app.capture.MistakePicData
import app.capture.StringCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.io.File
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.min

/**
 * Presenter for the web page screen: holds the view contract used for every UI action and script
 * evaluation, and a Context used for dialogs, package info, resources and broadcasts.
 */
@Keep
class WebBrowPresenter(
    val webBrowActivity: WebBrowContract.WebBrowView,
    val ctx: Context

) : WebBrowContract.Presenter {
    /**
     * Assigned only in initWebView; any read before that (setupWebView, getSystemInfo, the
     * long-click listener) throws UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView

    @Keep
    private fun changeStatusBarStyle(param: ParamFromH5Bean) {
        webBrowActivity.changeStatusBarStyle(param)
    }

    @Keep
    private fun copyToClipboard(param: ParamFromH5Bean) {
        webBrowActivity.copyToClipboard(param)
    }

    @Keep
    private fun doSaveImgLongClick(imgUrl: String) {
        // Only the confirm branch starts the save; both branches return true to the dialog.
        CommonDialog.showConfirm(ctx, "提示", "是否保存图片到本地?", {
            doSaveImgUrl(imgUrl)
            true
        }, { true })
    }

    @Keep
    private fun doSaveImgUrl(imgUrl: String) {
        // The file name is the prefix plus a timestamp to the second in yyyyMMddHHmmss form,
        // always with a .jpg extension whatever the image format is.
        val name = "mistakebook_" + SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.getDefault()
        ).format(Date()) + ".jpg"
        // Target folder is the shared public DCIM directory, so the saved image sits outside
        // app-private storage.
        val path = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        ).absolutePath
        // The download runs on a new plain thread, so the long-click or dialog callback that
        // started it returns at once.
        Thread {
            DownloadManager.getInstance().download(ctx, imgUrl, path, name,
                object : SaveCallback {
                    override fun onSaveSuccess() {
                        val outFile = File(path, name)
                        // The media-scanner broadcast for the new file lets gallery apps list it.
                        val actionIntent = Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(outFile)
                        )
                        ctx.sendBroadcast(actionIntent)
                        // Tells the page that the save finished, with an empty page url and the
                        // fixed method saveImageToPhotosAlbum.
                        val toH5Bean = ParamToH5Bean()
                        toH5Bean.setPageUrl("")
                        toH5Bean.setMethod("saveImageToPhotosAlbum")
                        val script = "triggerByNative('" + Gson().toJson(toH5Bean) + "')"
                        webBrowActivity.safeEvaluateJavaScriptString(script)
                    }

                    override fun onSaveFail() {
                    }
                })
        }.start()
    }

    @Keep
    private fun getAppVersion(): String {
        // Returns an empty string when versionName is null or the package lookup fails, so callers
        // always get a string.
        try {
            return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }

    @Keep
    private fun getLoginInfo(param: ParamFromH5Bean) {
        val userInfo = UserManager.getInstance().getUserInfo()
        // Echoes the page's url and method so the page can match this reply, then copies the token
        // and the current user's profile fields into it.
        val toH5Bean = ParamToH5Bean()
        toH5Bean.setPageUrl(param.getPageUrl())
        toH5Bean.setMethod(param.getMethod())
        toH5Bean.setToken(UserManager.getInstance().getToken())
        toH5Bean.setUserId(userInfo.userId)
        toH5Bean.setNickName(userInfo.nickName)
        toH5Bean.setMobile(userInfo.mobile)
        toH5Bean.setGradeId(userInfo.gradeId)
        toH5Bean.setGradeName(userInfo.gradeName)
        toH5Bean.setAvatar(userInfo.avatar)
        toH5Bean.setTermId(userInfo.termId)
        toH5Bean.setTermName(userInfo.termName)
        toH5Bean.setSchoolId(userInfo.schoolId)
        toH5Bean.setSchoolName(userInfo.schoolName)
        toH5Bean.setAreaCode(userInfo.areaCode)
        toH5Bean.setAreaName(userInfo.areaName)
        toH5Bean.setAreaFullName(userInfo.areaFullName)
        toH5Bean.setMembershipLevel(userInfo.membershipLevel)
        toH5Bean.setVipEndDate(userInfo.vipEndDate)
        val script = "triggerByNative('" + Gson().toJson(toH5Bean) + "')"
        webBrowActivity.safeEvaluateJavaScriptString(script)
    }

    @Keep
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform dimen by name; when the id is 0 (not found) the result stays 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    @Keep
    private fun getSystemInfo(param: ParamFromH5Bean) {
        val toH5Bean = ParamToH5Bean()
        toH5Bean.setPageUrl(param.getPageUrl())
        toH5Bean.setMethod(param.getMethod())
        // Both heights are converted from pixels to dp with px2dp; the WebView height is 0 if it
        // has not been laid out yet.
        toH5Bean.setStatusBarHeight(px2dp(getStatusBarHeight(ctx).toFloat()))
        toH5Bean.setWebviewHeight(px2dp(webView.height.toFloat()))
        // Flags go to the page as strings: isRelease is "0" for a debug build and "1" otherwise.
        toH5Bean.setIsRelease(if (ServerConfig.instance.isDebugBuild) "0" else "1")
        toH5Bean.setIsVerifyPass("1")
        toH5Bean.setIsVerifyPass("1")
        toH5Bean.setVersion(getAppVersion())
        val script = "triggerByNative('" + Gson().toJson(toH5Bean) + "')"
        webBrowActivity.safeEvaluateJavaScriptString(script)
    }

    /**
     * 跳转小程序
     * @param param ParamFromH5Bean
     */
    @Keep
    private fun goMinProgram(param: ParamFromH5Bean) {
        // The WeChat mini program launches only after the user confirms.
        CommonDialog.showConfirm(ctx, "温馨提示", "是否打开微信app", {
            //拉起小程序页面
            val msgApi = WXAPIFactory.createWXAPI(ctx, "YOUR_WECHAT_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            // The page supplies the mini program id and the path to open inside it.
            req.userName = param.getAppId()
            req.path = param.getPath()
            //可选打开 开发版，体验版和正式版
            val miniProgramType = param.getMiniProgramType()
            // The page's type string must be an integer; toInt throws NumberFormatException
            // otherwise.
            req.miniprogramType = miniProgramType.toInt()
            msgApi.sendReq(req)
            true
        }, { true })
    }

    @Keep
    private fun handwritingClear(param: ParamFromH5Bean) {
        // Starts on the main dispatcher and switches to IO for the clearPage request. Both
        // outcomes reply through backToH5ForMistakePhotoPicker, so the page always receives a
        // packet sequence ending in the index -1 marker.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                HttpSet.INSTANCE.clearPage(param.getBase64Str(), true,
                    object : ClearPageCallback {
                        override fun onSuccess(res: CleanPageResBean) {
                            // On success the returned media id (or "" if it is null) is paired
                            // with the page's image index.
                            val data = MistakePicData(
                                res.getMedia_id() ?: "", "2", "1",
                                param.getImgIndex(), "1"
                            )
                            backToH5ForMistakePhotoPicker(param, data)
                        }

                        // On failure the page gets the same fields with an empty string where the
                        // media id would go.
                        override fun onFailure(error: String) {
                            backToH5ForMistakePhotoPicker(
                                param,
                                MistakePicData(
                                    "", "2", "1",
                                    param.getImgIndex(), "1"
                                )
                            )
                        }
                    })
            }
        }
    }

    /**
     * 相册选择图片
     * @param param ParamFromH5Bean
     */
    @Keep
    private fun imagePicker(param: ParamFromH5Bean) {
        webBrowActivity.imagePicker(param)
    }

    /**
     * 退出登录
     * @param param ParamFromH5Bean
     */
    @Keep
    private fun logout(param: ParamFromH5Bean) {
        // Clears the user session and asks the view to start an activity for this call and finish
        // itself. backToH5 then replies only if the call carried a page url.
        UserManager.getInstance().logout()
        webBrowActivity.startActivity(param)
        webBrowActivity.finishActivity()
        backToH5(param)
    }

    @Keep
    private fun mistakePhotoPicker(param: ParamFromH5Bean) {
        webBrowActivity.startActivity(param)
    }

    /**
     * 打开微信app
     * @param param ParamFromH5Bean
     */
    @Keep
    private fun openWechat(param: ParamFromH5Bean) {
        webBrowActivity.openWechat()
    }

    /**
     * app 调用拍照识题
     * @param param ParamFromH5Bean
     */
    @Keep
    private fun paperCut(param: ParamFromH5Bean) {
        // 拍照识题--可用次数查询并扣除
        HttpSet.INSTANCE.deductCutQuestionAvailCnt(ctx, 1,
            object : JsonCallback<JavaBaseBean<CutAvailBean>>() {
                // Nothing happens after conversion; the decision is made in onSuccess.
                override fun afterConvertSuccess(response: JavaBaseBean<CutAvailBean>?) {}
                override fun onError(response: Response<JavaBaseBean<CutAvailBean>>?) {
                    super.onError(response)
                    // A toast appears only for a non-null response, showing the exception message
                    // or a fixed fallback text.
                    if (response != null) {
                        webBrowActivity.toast(
                            response.exception?.message ?: "查询权限使用次数请求失败"
                        )
                    }
                }

                override fun onSuccess(response: Response<JavaBaseBean<CutAvailBean>>?) {
                    super.onSuccess(response)
                    // A null response or body falls through to the run block and shows a failure
                    // toast.
                    response?.body()?.let {
                        // Three outcomes: if the deduction succeeded the question is recognized;
                        // if it did not but availCnt is above 0 the remaining count is shown; at 0
                        // a VIP dialog offers to open the apply-VIP page with no extra headers.
                        if (it.message.deductSuccess) {
                            //次数扣除成功，识别题目
                            recognizePaperCut(param)
                        } else if (it.message.availCnt > 0) {
                            webBrowActivity.toast(
                                "剩余" + (it.message.availCnt) + "次免费次数，请重新拍照或者选择照片"
                            )
                        } else {
                            DialogApplyVip.show(ctx) {
                                DialogApplyVip.show(ctx) {
                                    webBrowActivity.loadUrl(ApiUrls.URL_H5_APPLY_VIP, mapOf())
                                }
                            }
                        }
                    } ?: run {
                        webBrowActivity.toast("查询权限使用次数失败")
                    }
                }
            })
    }

    /**
     * 关闭当前页面
     * @param param ParamFromH5Bean
     */
    @Keep
    private fun popViewController(param: ParamFromH5Bean) {
        webBrowActivity.finishActivity()
    }

    @Keep
    private fun px2dp(pxValue: Float): Int {
        val scale = android.content.res.Resources.getSystem().displayMetrics.density
        // Divides by the system density and adds 0.5 so truncation rounds to nearest, e.g. 74 px
        // at density 3.0 gives 24.67 + 0.5 = 25.17, so 25 dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 识别题目
     * @param param ParamFromH5Bean
     */
    private fun recognizePaperCut(param: ParamFromH5Bean) {
        val json = JSONObject()
        // The page's base64 is always labeled as PNG in the data URI sent for recognition.
        json.put("ImageBase64", "data:image/png;base64," + param.getBase64Str())
        PaperCutApi.recognizeQuestion(
            json.toString(), object : StringCallback {
                override fun onSuccess(response: String) {
                    // Field names Response, QuestionInfo and ImageBase64 follow the JSON returned
                    // by the recognition API.
                    val paperCutResBean =
                        Gson().fromJson(response, PaperCutResBean::class.java)
                    val questionInfos = paperCutResBean.Response.QuestionInfo
                    // A photo with no question in it is answered like a failed cut.
                    val qInfo = questionInfos.firstOrNull() ?: return onFailure(null)
                    // ImageBase64 is blanked so the encoded JSON sent back does not carry the
                    // image again.
                    qInfo.ImageBase64 = ""
                    // URL-encodes the question JSON as UTF-8, so spaces become '+' and quotes are
                    // percent-escaped before being embedded in the script string.
                    val enCodeDoc = URLEncoder.encode(
                        Gson().toJson(qInfo), StandardCharsets.UTF_8.toString()
                    )
                    // backToH5ForMistakePaperCut copies data, imgIndex, imgCount and imgType from
                    // this MistakePicCutData into the reply.
                    backToH5ForMistakePaperCut(
                        param,
                        MistakePicCutData(
                            enCodeDoc, "0",
                            CaptureType.SINGLE.imgType, "1"
                        )
                    )
                }

                // Reached on request failure and for an empty question list; the page gets the
                // same reply shape with empty data.
                override fun onFailure(error: String?) {
                    backToH5ForMistakePaperCut(
                        param,
                        MistakePicCutData(
                            "", "0",
                            CaptureType.SINGLE.imgType, "1"
                        )
                    )
                }
            })
    }

    @Keep
    private fun setupWebView() {
        // Exposes a TsJavascriptInterface built with this presenter to page scripts under the
        // global name js_yy.
        webView.addJavascriptInterface(TsJavascriptInterface(this, ctx), "js_yy")
        val webSettings = webView.settings
        webSettings.blockNetworkImage = false
        webSettings.blockNetworkLoads = false
        webSettings.mediaPlaybackRequiresUserGesture = true
        webSettings.setNeedInitialFocus(true)
        webSettings.setSafeBrowsingEnabled(true) //是否开启安全模式
        webSettings.saveFormData = true   //设置保存表单数据
        // File access is on, but the two settings further down stop file-URL pages from reading
        // other files or other origins.
        webSettings.allowFileAccess = true
        webSettings.useWideViewPort = true //支持宽视图
        webSettings.setSupportMultipleWindows(true)  // 支持多窗口
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        webSettings.setSupportZoom(false) //关闭缩放
        webSettings.builtInZoomControls = false //不使用内置的缩放控件
        webSettings.displayZoomControls = false  //隐藏原生的缩放控件
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webSettings.loadWithOverviewMode = true
        // 关闭webview中缓存
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.loadsImagesAutomatically = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false

        webSettings.databaseEnabled = true   //开启 database storage API 功能
        // WebView database and geolocation data are kept in app-private directories made by
        // getDir.
        webSettings.setDatabasePath(ctx.getDir("databases", Context.MODE_PRIVATE).path)
        webSettings.setGeolocationEnabled(true)
        webSettings.setGeolocationDatabasePath(
            ctx.getDir("geolocation", Context.MODE_PRIVATE)
                .path
        )
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        // The layout algorithm is assigned a second time; this later value, NARROW_COLUMNS, is the
        // one that takes effect.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // A long press on an image or a linked image opens the save confirm when a url is present.
        // It returns true (consumed) even with no url; any other target returns false and keeps
        // the default behavior.
        webView.setOnLongClickListener { v: View? ->
            val hitTestResult = webView.hitTestResult
            // 如果是图片类型或者是带有图片链接的类型
            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
            ) {
                // 弹出保存图片的对话框
                val url = hitTestResult.extra
                if (null != url && url.isNotEmpty()) {
                    doSaveImgLongClick(url)
                }
                return@setOnLongClickListener true
            }
            false
        }
    }

    /**
     * 唤起微信h5支付
     * @param param ParamFromH5Bean
     */
    @Keep
    private fun wxH5Pay(param: ParamFromH5Bean) {
        // Acts only when the pay url contains the expected payment domain; any other url is
        // ignored.
        var payUrl = param.getPayUrl()
        if (payUrl.contains("wx.tenpay.com")) {
            if (payUrl.contains("redirect_url=")) {
                // When redirect_url= is not at position 0, the url is cut one character before it,
                // which drops the separator too, e.g. "a?b=1&redirect_url=x" becomes "a?b=1".
                if (payUrl.indexOf("redirect_url=") > 0) {
                    val redirectUrlIndex = payUrl.indexOf("redirect_url=") - 1
                    // 去掉后面的redirect_url
                    payUrl = payUrl.substring(0, redirectUrlIndex)
                }
            }
            // The url is loaded with an explicit Referer header.
            val extraHeaders: MutableMap<String, String> = HashMap()
            extraHeaders["Referer"] = "https://app.example"
            webBrowActivity.loadUrl(payUrl, extraHeaders)
        }
    }

    @Keep
    override fun appBecomeActive() {
        // Notifies the page that the app is active again, with an empty page url and the fixed
        // method appBecomeActive.
        val toH5Bean = ParamToH5Bean()
        toH5Bean.setPageUrl("")
        toH5Bean.setMethod("appBecomeActive")
        val script = "triggerByNative('" + Gson().toJson(toH5Bean) + "')"
        webBrowActivity.safeEvaluateJavaScriptString(script)
    }

    /**
     * 回传给 h5
     * @param param ParamFromH5Bean
     */
    @Keep
    fun backToH5(param: ParamFromH5Bean) {
        // Replies only when the call carried a page url; the reply carries the action, not the
        // method.
        val pageUrl: CharSequence = param.getPageUrl()
        if (pageUrl.isNotEmpty()) {
            val toH5Bean = ParamToH5Bean()
            toH5Bean.setPageUrl(param.getPageUrl())
            toH5Bean.setAction(param.getAction())
            val script = "triggerByNative('" + Gson().toJson(toH5Bean) + "')"
            webBrowActivity.safeEvaluateJavaScriptString(script)
        }
    }

    /**
     * 回传给 h5
     * @param param ParamFromH5Bean
     */
    @Keep
    override fun backToH5ForCopyToClip(param: ParamFromH5Bean, success: String) {
        // Echoes the page url and method and puts the copy result string in data.
        val toH5Bean = ParamToH5Bean()
        toH5Bean.setPageUrl(param.getPageUrl())
        toH5Bean.setMethod(param.getMethod())
        toH5Bean.setData(success)
        val script = "triggerByNative('" + Gson().toJson(toH5Bean) + "')"
        webBrowActivity.safeEvaluateJavaScriptString(script)
    }

    @Keep
    override fun backToH5ForGoBack() {
        // Back navigation uses a separate page function, triggerGoBackByNative, and sends no page
        // url.
        val toH5Bean = ParamToH5Bean()
        toH5Bean.setMethod("goBack")
        val script = "triggerGoBackByNative('" + Gson().toJson(toH5Bean) + "')"
        webBrowActivity.safeEvaluateJavaScriptString(script)
    }

    @Keep
    override fun backToH5ForImagePicker(param: ParamFromH5Bean, images: String) {
        val toH5Bean = ParamToH5Bean()
        toH5Bean.setPageUrl(param.getPageUrl())
        toH5Bean.setMethod("imagePicker")

        // The page's own method name is what gets serialized, because it is set last.
        toH5Bean.setMethod(param.getMethod())
        toH5Bean.setImages(images)
        val script = "triggerByNative('" + Gson().toJson(toH5Bean) + "')"
        webBrowActivity.safeEvaluateJavaScriptString(script)
    }

    /**
     * 回传给 h5
     * @param param ParamFromH5Bean
     */
    @Keep
    override fun backToH5ForMistakePaperCut(param: ParamFromH5Bean, event: MistakePicCutData) {
        // Copies the cut result fields; data is the URL-encoded question JSON or an empty string.
        val toH5Bean = ParamToH5Bean()
        toH5Bean.setPageUrl(param.getPageUrl())
        toH5Bean.setMethod(param.getMethod())
        toH5Bean.setData(event.data)
        toH5Bean.setImgIndex(event.imgIndex)
        toH5Bean.setImgCount(event.imgCount)
        toH5Bean.setImgType(event.imgType)
        val script = "triggerByNative('" + Gson().toJson(toH5Bean) + "')"
        webBrowActivity.safeEvaluateJavaScriptString(script)
    }

    /**
     * 分包回传给 h5
     */
    @Keep
    override fun backToH5ForMistakePhotoPicker(param: ParamFromH5Bean, event: MistakePicData) {
        // Splits the base64 into 102400-character packets, then sends an end marker. For example,
        // 250000 characters give num = ceil(2.44) = 3: packets 0..102400, 102400..204800 and
        // 204800..250000 with indices 0 to 2, then index -1. An empty string gives num 0, so only
        // the marker is sent.
        val base64Str = event.base64Str
        val length = base64Str.length
        // 100k = 1024 * 100
        val SUBPACKAGE_SIZE = 1024 * 100
        // The ceiling counts a final partial packet too; an exact multiple such as 204800 gives 2
        // with no partial packet.
        val num = ceil((length.toDouble() / SUBPACKAGE_SIZE)).toInt() // 总满包数

        // The inclusive range runs num + 1 times; the last pass is always the marker.
        for (i in 0..num) {
            val toH5Bean = ParamToH5Bean()

            // 最后一次发一个结束标志 index= -1 ，base64Str=""
            if (i == num) {
                toH5Bean.setPageUrl(param.getPageUrl())
                toH5Bean.setMethod(param.getMethod())
                // The marker has index "-1" and an empty base64Str, but keeps the page url, method
                // and type, so the page knows which stream ended.
                toH5Bean.setIndex("-1")
                toH5Bean.setBase64Str("")
                toH5Bean.setType(event.type)
            } else {
                // 下标位置 - 开始区间
                val beginIndex = i * SUBPACKAGE_SIZE
                // 下标位置 - 结束区间
                val endIndex = min(((i + 1) * SUBPACKAGE_SIZE).toDouble(), length.toDouble()).toInt()
                val subpackageBase64 = base64Str.substring(beginIndex, endIndex)
                toH5Bean.setPageUrl(param.getPageUrl())
                toH5Bean.setMethod(param.getMethod())
                toH5Bean.setIndex(i.toString())
                toH5Bean.setType(event.type)
                toH5Bean.setBase64Str(subpackageBase64)
            }
            // Every packet, the marker included, carries the image position, type and count.
            toH5Bean.setImgIndex(event.pos)
            toH5Bean.setImgType(event.imgType)
            toH5Bean.setImgCount(event.imgCount)

            // Each packet is its own script evaluation, so the page receives the pieces in index
            // order.
            val jsonStr = Gson().toJson(toH5Bean)
            val script = "triggerByNative('$jsonStr')"
            webBrowActivity.safeEvaluateJavaScriptString(script)
            // Ends the loop on the marker, which is also where the range ends.
            if (i == num) break
        }
    }

    @Keep
    override fun handleJsCall(param: ParamFromH5Bean) {
        // Method names must match exactly; any other name falls through with no action and no
        // reply.
        when (param.getMethod()) {

            "copyToClipboard" -> {
                // 复制到剪切板
                copyToClipboard(param)
            }

            "getLoginInfo" -> {
                getLoginInfo(param)
            }

            "logout" -> {
                logout(param)
            }

            "mistakePhotoPicker" -> {
                mistakePhotoPicker(param)
            }

            // 打开小程序
            "goMinProgram" -> {
                goMinProgram(param)
            }

            "popViewController" -> {
                // 关闭当前页面
                popViewController(param)
            }

            "changeStatusBarStyle" -> {
                changeStatusBarStyle(param)
            }

            "getSystemInfo" -> {
                getSystemInfo(param)
            }

            "openWechat" -> {
                // 打开微信app
                openWechat(param)
            }

            "handwritingClear" -> {
                // app（抠图去除手写） base64
                handwritingClear(param)
            }

            "paperCut" -> {
                // app 调用拍照识题
                paperCut(param)
            }

            "wxH5Pay" -> {
                // 微信h5支付
                wxH5Pay(param)
            }

            "imagePicker" -> {
                // 打开系统相册，选择照片
                imagePicker(param)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Keep
    override fun initWebView(webView: WebView) {
        // The WebView must be stored before setupWebView runs, since setupWebView reads the
        // lateinit field.
        this.webView = webView
        setupWebView()
    }


}
