/*
 * Bridges JavaScript calls from a WebView page to the shared presenter. Each entry point parses
 * the JSON string from the page into a ParamFromH5Bean, stamps it with its own method name, logs
 * the call and passes the bean to handleJsCall. The presenter therefore tells calls apart by the
 * bean's method field, not by which Java method JavaScript invoked. Both fields can be replaced at
 * any time, and each call reads the presenter anew, so after setPresenter every later call goes to
 * the new one.
 */
package com.norbelio.mistakebook.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.GsonUtils;
import com.norbelio.mistakebook.bean.ParamFromH5Bean;
import com.norbelio.mistakebook.contract.WebBrowContract;

import app.ui.AppLog;

/**
 * Kept from shrinking and renaming because the page reaches these methods by their Java names; a
 * renamed method would no longer be visible to JavaScript.
 */
@Keep
public final class TsJavascriptInterface {
    /**
     * The single receiver of every bridged call; it is read at call time, not captured when the
     * bridge is registered.
     */
    private WebBrowContract.Presenter presenter;
    /**
     * Stored and exposed through the accessors; none of the bridged methods read it.
     */
    private Context context;

    public TsJavascriptInterface(WebBrowContract.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    public final WebBrowContract.Presenter getPresenter() {
        return this.presenter;
    }

    public final void setPresenter(WebBrowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * WebView exposes only methods with this annotation to JavaScript, and it runs them on its own
     * bridge thread rather than the UI thread, so handleJsCall is also reached on that thread.
     */
    @JavascriptInterface
    @Keep
    public final void wxH5Pay(String param) {
        // Gson fills whatever fields the bean declares from the page's JSON; unknown keys are
        // ignored.
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        // The method name is set after parsing, so any method value sent in the JSON is
        // overwritten: a payload of {"method":"x"} reaches the presenter tagged as wxH5Pay.
        paramFromH5Bean.setMethod("wxH5Pay");
        // The log line is the tag joined to the raw JSON, for example wxH5Pay_param:{"a":1}.
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void openWechat(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        // The string passed to setMethod is the only thing that makes this call different from the
        // others once it reaches the presenter.
        paramFromH5Bean.setMethod("openWechat");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void paperCut(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("paperCut");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void logout(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("logout");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void handwritingClear(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("handwritingClear");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void mistakePhotoPicker(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("mistakePhotoPicker");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void imagePicker(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        // The tag repeats the Java method name exactly, so the name JavaScript calls and the tag
        // the presenter sees stay the same.
        paramFromH5Bean.setMethod("imagePicker");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void changeStatusBarStyle(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("changeStatusBarStyle");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void getLoginInfo(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("getLoginInfo");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void popViewController(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("popViewController");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void copyToClipboard(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("copyToClipboard");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void goMinProgram(String param) {
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("goMinProgram");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }

    @JavascriptInterface
    @Keep
    public final void getSystemInfo(String param) {
        // A new entry point follows the same four steps: parse, tag, log, forward.
        ParamFromH5Bean paramFromH5Bean = GsonUtils.fromJson(param, ParamFromH5Bean.class);
        paramFromH5Bean.setMethod("getSystemInfo");
        AppLog.logMessage(paramFromH5Bean.getMethod() + "_param:" + param);
        this.presenter.handleJsCall(paramFromH5Bean);
    }
}
