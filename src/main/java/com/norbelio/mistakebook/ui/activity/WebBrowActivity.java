/*
 * Shows a web page in a WebView and serves as the WebBrowContract view: WebBrowPresenter is given
 * this activity, and the contract methods here pick or shoot images, copy text, restyle the status
 * bar, open screens, load URLs or run script, with outcomes sent back through the presenter's
 * backToH5For methods. Requests that finish later keep their ParamFromH5Bean in a field until an
 * activity result or an EventBus event arrives, and that stored request is answered with the
 * result. onCreate builds the presenter, registers the network monitor and EventBus (both released
 * in onDestroy) and loads the URL passed to launch. MyWebClient drives the loading overlay and
 * routes payment links.
 */
package com.norbelio.mistakebook.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import capture.LoadPageEvent;
import app.capture.MistakePicCutData;
import app.capture.MistakePicData;
import app.permission2.RuntimeMarker;
import app.ui.AppLog;
import app.ui.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.norbelio.common.BaseConstants;
import com.norbelio.lib_permission.permission.CommonKt;
import com.norbelio.lib_permission.permission.PermissionConstants;
import com.norbelio.lib_permission.permission.PermissionHelper;
import com.norbelio.lib_picture.PicturePicker;
import com.norbelio.lib_picture.PictureSelectionModel;
import com.norbelio.lib_picture.entity.LocalMedia;
import com.norbelio.lib_picture.permissions.RxPermissions;
import com.norbelio.mistakebook.R;
import com.norbelio.mistakebook.bean.ParamFromH5Bean;
import com.norbelio.mistakebook.contract.WebBrowContract;
import com.norbelio.mistakebook.net.NetworkMonitor;
import com.norbelio.mistakebook.ui.present.WebBrowPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiUrls;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.MediaType;

import network.NetworkStateEvent;

import org.greenrobot.eventbus.ThreadMode;

import tools.ImageUtil;
import tools.WechatUtil;

@Keep
@RuntimeMarker
public class WebBrowActivity extends FragmentActivity implements WebBrowContract.WebBrowView {
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (1001) from a camera shot
     * (1005); both results are compressed and answered the same way.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 1001;
    public static final int REQUEST_CODE_TAKE_PHOTO = 1005;  // 拍照请求码

    WebView mWebView;

    ImageView mBackIcon;

    Button mButtonTest;

    ConstraintLayout preLoading;

    ConstraintLayout mActionBar;

    RxPermissions mRxPermissions;

    private NetworkMonitor mNetworkMonitor;

    /**
     * Set true in onStop and false in onResume; MyWebClient.onReceivedError reads it to decide
     * whether a load error ends the whole process.
     */
    private boolean isInBackGround = false;

    /**
     * Request that launched CameraActivity, kept so the MistakePicData and MistakePicCutData
     * events can answer it; it stays null until startActivity gets a mistakePhotoPicker request,
     * and nothing here clears it.
     */
    ParamFromH5Bean mParamForMistakePhotoPicker;

    /**
     * Latest imagePicker request; each call replaces it, so only the newest request gets the
     * picked images, and its size must parse as an integer when a result comes back.
     */
    private ParamFromH5Bean mParamForImagePicker;

    private WebBrowContract.Presenter presenter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetworkStateEvent networkStateEvent) {
        // Reloads the current page whenever connectivity returns; events reporting a lost
        // connection are ignored.
        if (networkStateEvent.isConnected()) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MistakePicData event) {
        // Replies to the stored camera request with the captured photo; if no mistakePhotoPicker
        // request came first, the request passed on is null.
        presenter.backToH5ForMistakePhotoPicker(mParamForMistakePhotoPicker, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MistakePicCutData event) {
        presenter.backToH5ForMistakePaperCut(mParamForMistakePhotoPicker, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoadPageEvent event) {
        // Goes through loadUrl so the load runs on the UI thread, with no extra headers.
        loadUrl(ApiUrls.PAGE_URL, new HashMap<>());
    }


    private void initAnim() {
        ImageView iv = findViewById(R.id.icon_loading_h5);
        // Spins the loading icon about its own centre (pivot 0.5, 0.5 of its size): one full turn
        // every 2000 ms at constant speed, repeating without end.
        Animation animation = new RotateAnimation(0, (float) 360, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(animation);
    }

    @Keep
    public static void launch(Context context, String url) {
        // Puts url under the BaseConstants URL key; no showActionBar extra is set, so screens
        // opened this way keep the action bar hidden.
        Intent intent = new Intent(context, WebBrowActivity.class);
        intent.putExtra(BaseConstants.INSTANCE.getURL(), url);
        context.startActivity(intent);
    }

    @Override
    @Keep
    public void changeStatusBarStyle(ParamFromH5Bean paramFromH5Bean) {
        // Status "light" clears the light-status-bar appearance, so the system draws light icons;
        // any other value sets it for dark icons. getStatus() must not be null. Before API 30 the
        // flag change is posted to the decor view to run on its thread.
        if (paramFromH5Bean.getStatus().equals("light")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For API 30+ (Android 11+)
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    controller.setSystemBarsAppearance(
                        0, // Clear light status bar flag
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    );
                }
            } else {
                // For older versions
                getWindow().getDecorView().post(() -> {
                    int flags = getWindow().getDecorView().getSystemUiVisibility()
                        & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Clear the flag
                    getWindow().getDecorView().setSystemUiVisibility(flags);
                });
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For API 30+ (Android 11+)
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, // Set light status bar flag
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    );
                }
            } else {
                // For older versions
                getWindow().getDecorView().post(() -> {
                    int flags = getWindow().getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Set the flag
                    getWindow().getDecorView().setSystemUiVisibility(flags);
                });
            }
        }
    }


    @Override
    public void copyToClipboard(ParamFromH5Bean paramFromH5Bean) {
        // Answers the page with "0" when there is no text or no clipboard service and with "1"
        // once the text is the primary clip, so the page hears back in all three cases.
        if (TextUtils.isEmpty(paramFromH5Bean.getText())) {
            presenter.backToH5ForCopyToClip(paramFromH5Bean, "0");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            presenter.backToH5ForCopyToClip(paramFromH5Bean, "0");
            return;
        }
        ClipData clip = ClipData.newPlainText("label", paramFromH5Bean.getText());
        clipboard.setPrimaryClip(clip);
        presenter.backToH5ForCopyToClip(paramFromH5Bean, "1");
    }

    @Keep
    @Override
    public void finishActivity() {
        finish();
    }

    @Keep
    public void hideProgress() {
        preLoading.setVisibility(View.GONE);
    }

    @Keep
    @Override
    public void imagePicker(ParamFromH5Bean paramFromH5Bean) {
        // Kept for onActivityResult, which needs its size and must reply to it. The action must
        // not be null, since switching on a null string throws; an unknown action does nothing.
        mParamForImagePicker = paramFromH5Bean;
        String action = paramFromH5Bean.getAction();
        switch (action) {
            case "camera":
                // The camera path asks for camera permission first; only the granted callback
                // opens the camera, whose result returns with REQUEST_CODE_TAKE_PHOTO. The other
                // two callbacks only show a toast, and each returns Unit because PermissionHelper
                // takes Kotlin functions.
                PermissionHelper.withPermissions(this, PermissionConstants.INSTANCE.getCameraOnly(), () -> {
                    // 无权限
                    ToastUtils.showShort("未授予权限");
                    return kotlin.Unit.INSTANCE;
                }, strings -> {
                    // 权限打开失败
                    ToastUtils.showShort("权限打开失败");
                    return kotlin.Unit.INSTANCE;
                }, () -> {
                    PicturePicker.create(this)
                        .openCamera(MediaType.image())
                        .forResult(REQUEST_CODE_TAKE_PHOTO);
                    return kotlin.Unit.INSTANCE;
                });
                break;
            // These two chains differ only in isCamera(true) versus isCamera(false). A null or empty count means
            // one image, and any other count must parse as an integer.
            case "cameraAndAlbum":
                PicturePicker.create(WebBrowActivity.this)
                    .openGallery(MediaType.image())
                    .theme(R.style.picture_white_style)
                    .imageSpanCount(3)
                    .selectionMode(PictureSelectionModel.MULTIPLE)
                    .isCamera(true)
                    .compress(false)
                    .cropSize(180, 180)
                    .aspectRatio(1, 1)
                    .maxSelectNum(paramFromH5Bean.getCount() == null || paramFromH5Bean.getCount().isEmpty() ? 1 : Integer.parseInt(paramFromH5Bean.getCount()))
                    .overrideSize(160, 160)
                    .forResult(REQUEST_CODE_FILE_CHOOSER);
                break;
            case "album":
                PicturePicker.create(WebBrowActivity.this)
                    .openGallery(MediaType.image())
                    .theme(R.style.picture_white_style)
                    .imageSpanCount(3)
                    .selectionMode(PictureSelectionModel.MULTIPLE)
                    .isCamera(false)
                    .compress(false)
                    .cropSize(180, 180)
                    .aspectRatio(1, 1)
                    .maxSelectNum(paramFromH5Bean.getCount() == null || paramFromH5Bean.getCount().isEmpty() ? 1 : Integer.parseInt(paramFromH5Bean.getCount()))
                    .overrideSize(160, 160)
                    .forResult(REQUEST_CODE_FILE_CHOOSER);
                break;
        }
    }

    public void immerseAndAllScreen(boolean isImmerse) {
        // Makes the status bar transparent so the page draws behind it; isImmerse true asks for
        // dark status-bar text, as onCreate does.
        com.gyf.immersionbar.ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(isImmerse)
                .init();
    }

    @Keep
    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // A WebView must be used on its UI thread, so the load is posted with runOnUiThread and
        // this method can be called from any thread; the headers go with this load only.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url, headers);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.logMessage("onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
        // 处理图片选择和拍照的结果
        if (resultCode == RESULT_OK) {
            String compressedPath = "";
            if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
                if (data != null) {
                    List<LocalMedia> localMediaList = PicturePicker.obtainSelectResult(data);
                    if (CollectionUtils.isNotEmpty(localMediaList)) {
                        for (int i = 0; i < localMediaList.size(); i++) {
                            String path = localMediaList.get(i).getPath();
                            try {
                                // Each image is compressed to the requested size and its result
                                // appended with a trailing comma; an IOException skips just that
                                // image. The size must parse as an integer, since a
                                // NumberFormatException is not caught by this loop.
                                compressedPath = compressedPath + ImageUtil.compress(path, Integer.parseInt(mParamForImagePicker.getSize())) + ",";
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // 去掉最后一个逗号
                        String res = compressedPath;
                        // Example: results p1 and p2 build "p1,p2," and trimming gives "p1,p2"; if
                        // every image failed, the page gets an empty string.
                        if (res.length() > 0) {
                            res = res.substring(0, res.length() - 1);
                        }
                        presenter.backToH5ForImagePicker(mParamForImagePicker, res);
                    }
                } else {
                    // A null intent on a gallery result shows a toast, while the camera branch
                    // below stays silent in the same case.
                    ToastUtils.showShort("更改图片失败");
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // Same compress, join and reply steps as the gallery branch, answering the same
                // mParamForImagePicker request.
                if (data != null) {
                    List<LocalMedia> localMediaList = PicturePicker.obtainSelectResult(data);
                    if (CollectionUtils.isNotEmpty(localMediaList)) {
                        for (int i = 0; i < localMediaList.size(); i++) {
                            String path = localMediaList.get(i).getPath();
                            try {
                                compressedPath = compressedPath + ImageUtil.compress(path, Integer.parseInt(mParamForImagePicker.getSize())) + ",";
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // 去掉最后一个逗号
                        String res = compressedPath;
                        if (res.length() > 0) {
                            res = res.substring(0, res.length() - 1);
                        }
                        presenter.backToH5ForImagePicker(mParamForImagePicker, res);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the page has history, going back is left to the presenter instead of closing the
        // activity; otherwise the default back action finishes it.
        if (mWebView != null && mWebView.canGoBack()) {
            presenter.backToH5ForGoBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("进入WebBrowActivity");
        setContentView(R.layout.activity_web);
        immerseAndAllScreen(true);
        mNetworkMonitor = new NetworkMonitor(this);
        mNetworkMonitor.register();
        EventBus.getDefault().register(this);
        mRxPermissions = new RxPermissions(ActivityUtils.getActivityByContext(this));
        mWebView = findViewById(R.id.web_view);
        preLoading = findViewById(R.id.pre_loading);
        mBackIcon = findViewById(R.id.back_icon);
        mActionBar = findViewById(R.id.actionBar);
        mButtonTest = findViewById(R.id.btnClick);
        initAnim();
        // Clearing the stored custom URL neither hides the button nor reloads; the button is shown
        // only when a custom URL was stored when the activity was created.
        mButtonTest.setOnClickListener(v -> {
            SPUtils.getInstance("device").put("KEY_CUSTOM_URL", "");
        });
        mButtonTest.setVisibility(!TextUtils.isEmpty(SPUtils.getInstance("device").getString("KEY_CUSTOM_URL")) ? View.VISIBLE : View.GONE);
        mBackIcon.setOnClickListener(v -> finish());
        // Defaults to false, so the bar with the back icon appears only when the caller sets
        // showActionBar.
        boolean isShowActionBar = getIntent().getBooleanExtra("showActionBar", false);
        mActionBar.setVisibility(isShowActionBar ? View.VISIBLE : View.GONE);
        // The presenter must exist before initWebView, and MyWebClient is set after that call so
        // it is the client in effect even if initWebView installs one.
        presenter = new WebBrowPresenter(this, this);
        presenter.initWebView(mWebView);
        mWebView.setWebViewClient(new MyWebClient());
        try {
            // Parsing through URL rejects a malformed address; the exception is only printed, so
            // the WebView then loads nothing.
            URL url = new URL(getIntent().getStringExtra(BaseConstants.INSTANCE.getURL()));
            AppLog.logMessage("url：" + url);
            mWebView.loadUrl(url.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // 获取WebView的内核型号
        String webKernelVersion = mWebView.getSettings().getUserAgentString();
        AppLog.logMessage("web内核型号：" + webKernelVersion);
        CommonKt.setupActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in onCreate, so events and network callbacks stop
        // reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
        mNetworkMonitor.unregister();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before appBecomeActive so load errors from now on do not end the process; the
        // presenter is told each time the activity returns to the foreground.
        isInBackGround = false;
        presenter.appBecomeActive();
    }

    @Override
    public void onStop() {
        super.onStop();
        isInBackGround = true;
    }

    @Override
    public void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("weixin://"));
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showShortToast("打开微信失败");
        }
    }

    @Keep
    @Override
    public void safeEvaluateJavaScriptString(String script) {
        // Posted to the UI thread like loadUrl, because evaluateJavascript must run there.
        runOnUiThread(() -> {
            // The "javascript:" prefix is added here, so script must omit it. The result value
            // is ignored.
            mWebView.evaluateJavascript("javascript:" + script, value -> {
            });
        });
    }

    @Keep
    public void showProgress() {
        preLoading.setVisibility(View.VISIBLE);
    }

    @Keep
    @Override
    public void startActivity(ParamFromH5Bean paramFromH5Bean) {
        // Overloads startActivity with a page request; the inner startActivity(intent) calls are
        // the platform Intent overload. getMethod() must not be null, and any method other than
        // the two handled does nothing.
        if (paramFromH5Bean.getMethod().equals("mistakePhotoPicker")) {
            mParamForMistakePhotoPicker = paramFromH5Bean;
            // The whole request goes to CameraActivity as JSON; its outcome returns later as a
            // MistakePicData or MistakePicCutData event, answered with
            // mParamForMistakePhotoPicker.
            String paramJson = new Gson().toJson(paramFromH5Bean);
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("paramJson", paramJson);
            startActivity(intent);
        } else if (paramFromH5Bean.getMethod().equals("logout")) {
            // 退出登录
            Intent intent = new Intent(this, PhoneLoginActivity.class);
            // This activity is not finished here, so it stays in the back stack under the login
            // screen.
            startActivity(intent);
        }
    }

    @Keep
    @Override
    public void toast(String text) {
        ToastUtil.showShortToast(text);
    }

    /**
     * Shows the loading overlay from the start of each page load until it finishes, ends the
     * process on load errors while in the background, and handles every link itself.
     */
    @Keep
    public class MyWebClient extends WebViewClient {

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppLog.logMessage("加载完毕-url" + url);
            preLoading.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AppLog.logMessage("加载开始-url" + url);
            preLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A load error while the activity is stopped closes all of this task's activities and
            // then kills the process; in the foreground the error gets only the default handling.
            if (isInBackGround) {
                finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);   // 返回值为0代表正常退出
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Any URL containing this host is loaded again with a fixed Referer header, which a
            // plain navigation would not send; returning true keeps the WebView from also loading
            // it without the header.
            if (url.contains("wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://app.company.example");
                view.loadUrl(url, extraHeaders);
                return true;
            }
            // Pay links with the weixin scheme are handed to an external app through ACTION_VIEW;
            // without WeChat installed the page steps back instead, and either way the WebView
            // does not load the link.
            if (url.contains("weixin://wap/pay?")) {
                if (WechatUtil.isWechatInstalled(view.getContext())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    view.getContext().startActivity(intent);
                } else {
                    ToastUtils.showShort("请先安装微信");
                    view.goBack();
                }
                return true;
            }
            // Any other link is loaded here, so the WebView is told not to load it a second time.
            view.loadUrl(url);
            return true;
        }
    }
}
