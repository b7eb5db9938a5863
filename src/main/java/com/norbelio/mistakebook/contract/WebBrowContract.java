/*
 * Defines the two interfaces a web-page screen and its presenter use to talk to each other: the
 * presenter gets the WebView and each page call as a ParamFromH5Bean, and the view offers the
 * Android actions the presenter can ask for.
 */
package com.norbelio.mistakebook.contract;

import android.webkit.WebView;

import androidx.annotation.Keep;

import app.capture.MistakePicCutData;
import app.capture.MistakePicData;

import com.norbelio.mistakebook.bean.ParamFromH5Bean;

import java.util.Map;

@Keep //防止混淆
public interface WebBrowContract {


    /**
     * Page calls come in through handleJsCall, and each backToH5 method carries one kind of
     * result, such as copied text, an image URL or picture data.
     */
    interface Presenter {
        void initWebView(WebView webView);



        void handleJsCall(ParamFromH5Bean paramFromH5Bean);

        void appBecomeActive();
        void backToH5ForCopyToClip(ParamFromH5Bean paramFromH5Bean, String text);

        void backToH5ForImagePicker(ParamFromH5Bean paramFromH5Bean, String url);
        void backToH5ForMistakePhotoPicker(ParamFromH5Bean paramFromH5Bean, MistakePicData picInfoData);
        void backToH5ForMistakePaperCut(ParamFromH5Bean paramFromH5Bean, MistakePicCutData cutInfoData);
        void backToH5ForGoBack();
    }

    interface WebBrowView {
        void startActivity(ParamFromH5Bean paramFromH5Bean);
        void openWechat();

        void safeEvaluateJavaScriptString(String functionStr);

        void finishActivity();
        void changeStatusBarStyle(ParamFromH5Bean paramFromH5Bean);
        void copyToClipboard(ParamFromH5Bean paramFromH5Bean);
        void toast(String msg);
        void loadUrl(String loadUrl, Map<String, String> additionalHttpHeaders);
        void imagePicker(ParamFromH5Bean paramFromH5Bean);

    }


}
