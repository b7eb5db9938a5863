/*
 * Tests the home web screen through the object its WebView exposes under "js_yy", against the
 * local server, with native graphics so bitmaps really draw and decode. Most tests first log the
 * seeded account in, open the screen with the intent WebBrowActivity.launch builds, and call a
 * bridge method with a JSON string carrying pageUrl. They read the answer from the last script run
 * on the WebView, which has the form javascript:triggerByNative('<json>'). Answers that depend on
 * the server are awaited with server.await or scriptWith, and page() draws the images sent in.
 */
package com.norbelio.mistakebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.Response;
import com.norbelio.common.bean.CutAvailBean;
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.lib_picture.PicturePickerActivity;
import com.norbelio.mistakebook.R;
import com.norbelio.mistakebook.bean.UserInfoBeanNew;
import com.norbelio.mistakebook.http.HttpSet;
import com.norbelio.mistakebook.js.TsJavascriptInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import api.ApiUrls;
import localserver.LocalApiServer;
import testutil.LocalServerRule;
import user.UserManager;

/** The home screen through its bridge object js_yy, against the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebBrowActivityTest {
    /**
     * The seeded account, logged in with password "123456" in login().
     */
    private static final String PHONE = "13900000000";
    /** A 1x1 PNG, as a page hands it over (no "data:" prefix). */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Calls back into the test when the request is done. */
    private static class Done<T> extends JsonCallback<T> {
        /**
         * Stays null unless afterConvertSuccess ran; callers read it only after finished is set.
         */
        T body;
        /**
         * The flag tests wait on before reading body.
         */
        boolean finished;

        @Override
        public void afterConvertSuccess(T bean) {
            body = bean;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /** Logs the seeded account in as the login screens do: token, then user info kept. */
    private void login() {
        // The empty {} makes an anonymous subclass whose generic superclass keeps the type
        // argument at run time.
        Done<JavaBaseBean<String>> token = new Done<JavaBaseBean<String>>() {};
        HttpSet.INSTANCE.loginByAccountPassword(app, PHONE, "123456", token);
        server.await(() -> token.finished);
        // The login response's message is the token.
        UserManager.getInstance().setToken(token.body.getMessage());
        Done<JavaBaseBean<UserInfoBeanNew>> user = new Done<JavaBaseBean<UserInfoBeanNew>>() {};
        HttpSet.INSTANCE.getUserInfoByToken(app, user);
        server.await(() -> user.finished);
        UserManager.getInstance().setUserInfo(user.body.getMessage());
    }

    /** Opens the screen with the intent that launch(context, url) sends. */
    private WebBrowActivity open(String url) {
        // A one-element array lets the anonymous class below hand the captured intent back to this
        // method.
        Intent[] sent = new Intent[1];
        // Overriding startActivity captures the intent instead of launching, so the activity is
        // built from exactly what launch() sends.
        WebBrowActivity.launch(new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, url);
        return Robolectric.buildActivity(WebBrowActivity.class, sent[0]).setup().get();
    }

    private static TsJavascriptInterface bridge(WebBrowActivity activity) {
        // Fetches the object the activity registered on its WebView under "js_yy".
        return (TsJavascriptInterface) shadowOf(web(activity)).getJavascriptInterface("js_yy");
    }

    private static WebView web(WebBrowActivity activity) {
        return activity.findViewById(R.id.web_view);
    }

    private static String lastScript(WebBrowActivity activity) {
        String js = shadowOf(web(activity)).getLastEvaluatedJavascript();
        // Gives "" when no script has run yet, so callers can use startsWith and contains without
        // a null check.
        return js == null ? "" : js;
    }

    /** The JSON of the last triggerByNative(...) the page was sent. */
    private static JsonObject reply(WebBrowActivity activity) {
        String js = lastScript(activity), head = "javascript:triggerByNative('";
        // On failure the message shows the whole script.
        assertTrue(js, js.startsWith(head) && js.endsWith("')"));
        // Cuts off the head and the trailing "')", two characters; for example
        // "javascript:triggerByNative('{\"a\":1}')" leaves {"a":1}.
        return JsonParser.parseString(js.substring(head.length(), js.length() - 2)).getAsJsonObject();
    }

    /** A white 60x80 page as PNG bytes, with blocks {left, top, right, bottom, colour} drawn on it. */
    private static byte[] page(int[]... blocks) {
        // Blocks are given as {left, top, right, bottom, colour}, in pixels of the 60x80 page.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        for (int[] b : blocks) {
            paint.setColor(b[4]);
            canvas.drawRect(b[0], b[1], b[2], b[3], paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the drawn colours come back
        // exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs the main looper a task at a time until the page is sent a script holding part. */
    private static String scriptWith(WebBrowActivity activity, String part) throws InterruptedException {
        // A deadline of 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (!lastScript(activity).contains(part)) {
            assertTrue("no script with " + part, System.currentTimeMillis() < end);
            // Running one task at a time lets the loop stop as soon as the wanted script appears,
            // before a later task can replace it as the last script.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else Thread.sleep(10);
        }
        return lastScript(activity);
    }

    @Test
    public void pageAfterLoginLoadsUnderTheCoverAndBackGoesBackInThePage() {
        login();
        WebBrowActivity activity = open(ApiUrls.MAIN_PAGE_URL);
        ShadowWebView webView = shadowOf(web(activity));
        assertEquals(ApiUrls.MAIN_PAGE_URL, webView.getLastLoadedUrl());
        // Opening the screen sends the page appBecomeActive.
        assertEquals("appBecomeActive", reply(activity).get("method").getAsString());

        // The WebView tells its client when the page starts and ends loading.
        View cover = activity.findViewById(R.id.pre_loading);
        // The client is called directly to act out the start and end of a page load.
        webView.getWebViewClient().onPageStarted(web(activity), ApiUrls.MAIN_PAGE_URL, null);
        assertEquals(View.VISIBLE, cover.getVisibility());
        webView.getWebViewClient().onPageFinished(web(activity), ApiUrls.MAIN_PAGE_URL);
        assertEquals(View.GONE, cover.getVisibility());

        // With history the back press is passed to the page as triggerGoBackByNative and the
        // screen stays open; without history it finishes.
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertTrue(lastScript(activity).startsWith("javascript:triggerGoBackByNative('"));
        assertFalse(activity.isFinishing());
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getLoginInfoAnswersWithTheKeptTokenAndUser() {
        login();
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        bridge(activity).getLoginInfo("{\"pageUrl\":\"/t\"}");

        JsonObject reply = reply(activity);
        assertEquals("getLoginInfo", reply.get("method").getAsString());
        // The answer echoes the pageUrl the page sent.
        assertEquals("/t", reply.get("pageUrl").getAsString());
        assertEquals(UserManager.getInstance().getToken(), reply.get("token").getAsString());
        assertEquals(PHONE, reply.get("mobile").getAsString());
        // The nickname of the seeded account.
        assertEquals("测试同学", reply.get("nickName").getAsString());
    }

    @Test
    public void paperCutTakesAFreeCutAndAnswersWithEachQuestion() throws Exception {
        login();
        // Read beforehand so the test can check that exactly one cut is taken.
        int before = LocalApiServer.freeCuts(PHONE);
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        // A black block at (5,5)-(40,20) and a dark grey block at (10,40)-(55,70).
        String twoBlocks = Base64.encodeToString(page(new int[]{5, 5, 40, 20, Color.BLACK},
                new int[]{10, 40, 55, 70, Color.DKGRAY}), Base64.NO_WRAP);
        bridge(activity).paperCut("{\"pageUrl\":\"/t\",\"base64Str\":\"" + twoBlocks + "\"}");
        server.await(() -> lastScript(activity).contains("paperCut"));

        JsonObject reply = reply(activity);
        // One image was sent, so imgCount is "1".
        assertEquals("1", reply.get("imgCount").getAsString());
        // data holds URL-encoded JSON, decoded as UTF-8 before parsing.
        JsonObject question = JsonParser.parseString(
                URLDecoder.decode(reply.get("data").getAsString(), StandardCharsets.UTF_8.name())).getAsJsonObject();
        // Width matches the 60-pixel page.
        assertEquals(60, question.get("Width").getAsInt());
        assertEquals("", question.get("ImageBase64").getAsString());
        // One result entry for each of the two blocks.
        assertEquals(2, question.getAsJsonArray("ResultList").size());
        JsonObject second = question.getAsJsonArray("ResultList").get(1).getAsJsonObject()
                .getAsJsonArray("Question").get(0).getAsJsonObject();
        assertEquals(2, second.get("Index").getAsInt());
        assertEquals(40, second.getAsJsonObject("Coord").getAsJsonObject("LeftTop").get("Y").getAsInt());
        // The second question's top-left corner is (10,40), the left and top of the second block.
        assertEquals(10, second.getAsJsonObject("Coord").getAsJsonObject("LeftTop").get("X").getAsInt());
        assertEquals(before - 1, LocalApiServer.freeCuts(PHONE));
    }

    @Test
    public void handwritingClearAnswersThePageWithoutTheInkButWithThePrint() throws Exception {
        login();
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        // A black block at (5,5)-(40,20) and a blue block at (5,40)-(40,60).
        String written = Base64.encodeToString(page(new int[]{5, 5, 40, 20, Color.BLACK},
                new int[]{5, 40, 40, 60, Color.BLUE}), Base64.NO_WRAP);
        bridge(activity).handwritingClear("{\"pageUrl\":\"/t\",\"base64Str\":\"" + written + "\",\"imgIndex\":\"0\"}");

        // Waits for the answer whose index matches the imgIndex "0" that was sent.
        String js = scriptWith(activity, "\"index\":\"0\"");
        // Parses from the first '{' up to the closing "')".
        JsonObject reply = JsonParser.parseString(js.substring(js.indexOf('{'), js.length() - 2)).getAsJsonObject();
        assertEquals("handwritingClear", reply.get("method").getAsString());
        byte[] png = Base64.decode(reply.get("base64Str").getAsString(), Base64.DEFAULT);
        Bitmap cleared = BitmapFactory.decodeByteArray(png, 0, png.length);
        // (20,10) lies in the black block and is kept; (20,50) lies in the blue block and comes
        // back white.
        assertEquals(Color.BLACK, cleared.getPixel(20, 10));
        assertEquals(Color.WHITE, cleared.getPixel(20, 50));
    }

    @Test
    public void handwritingClearWithItsServiceDownAnswersThePageWithNoPicture() throws Exception {
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        // The server stops after the screen is open, so only the clear request fails.
        server.stopServer();
        bridge(activity).handwritingClear("{\"pageUrl\":\"/t\",\"base64Str\":\"" + PNG + "\",\"imgIndex\":\"0\"}");
        String js = scriptWith(activity, "handwritingClear");
        // On failure the page gets index "-1" and an empty base64Str.
        assertTrue(js, js.contains("\"index\":\"-1\"") && js.contains("\"base64Str\":\"\""));
    }

    @Test
    public void popViewControllerClosesTheScreen() {
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        bridge(activity).popViewController("{\"pageUrl\":\"/t\"}");
        // Runs the posted work that finishes the activity.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void albumPicksAreCompressedToTheAskedSize() throws Exception {
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        ClipData picked = null;
        // The fixed seed makes the noise the same on every run; random pixels barely compress, so
        // each 300x300 PNG is far above the 20000-byte limit.
        Random random = new Random(7);
        for (int i = 0; i < 2; i++) {
            int[] noise = new int[300 * 300];
            // Alpha is forced to opaque and only the RGB bits are random.
            for (int p = 0; p < noise.length; p++) noise[p] = 0xFF000000 | random.nextInt(0x1000000);
            File file = new File(app.getCacheDir(), "album" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(noise, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first file creates the ClipData and the second is added as an item, giving two
            // picks.
            if (picked == null) picked = ClipData.newRawUri(null, Uri.fromFile(file));
            else picked.addItem(new ClipData.Item(Uri.fromFile(file)));
        }
        // size is the byte limit that each returned file is checked against below.
        bridge(activity).imagePicker("{\"pageUrl\":\"/t\",\"action\":\"album\",\"count\":\"2\",\"size\":\"20000\"}");

        // The bridge opens the picture picker for a result.
        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        // Builds the picker from that intent, and the picker in turn asks the gallery for a
        // result.
        Activity picker = Robolectric.buildActivity(PicturePickerActivity.class, toPicker.intent).setup().get();
        Intent toGallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent gallery = new Intent();
        gallery.setClipData(picked);
        // Hands the picker the gallery's answer with both picks, then passes the picker's result
        // back to the home screen.
        shadowOf(picker).receiveResult(toGallery, Activity.RESULT_OK, gallery);
        shadowOf(activity).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        JsonObject reply = reply(activity);
        assertEquals("imagePicker", reply.get("method").getAsString());
        // The answer lists the saved file paths, separated by commas.
        String[] images = reply.get("images").getAsString().split(",");
        assertEquals(2, images.length);
        for (String image : images) {
            assertTrue(new File(image).length() <= 20000);
            // Each file still decodes to an image.
            assertTrue(BitmapFactory.decodeFile(image).getWidth() > 0);
        }
    }

    @Test
    public void paperCutWithNoFreeCutLeftLeadsToTheVipPage() {
        login();
        Done<JavaBaseBean<CutAvailBean>> useAll = new Done<JavaBaseBean<CutAvailBean>>() {};
        // Deducts every free cut left in one call.
        HttpSet.INSTANCE.deductCutQuestionAvailCnt(app, LocalApiServer.freeCuts(PHONE), useAll);
        server.await(() -> useAll.finished);
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        String before = lastScript(activity);

        bridge(activity).paperCut("{\"pageUrl\":\"/t\",\"base64Str\":\"" + PNG + "\"}");
        // The dialog's right button appears instead of a request for the cut.
        server.await(() -> activity.findViewById(com.norbelio.common.R.id.right_btn) != null);
        assertEquals(0, LocalApiServer.freeCuts(PHONE));
        // No script reaches the page while the dialog is showing.
        assertEquals(before, lastScript(activity));
        // Confirmed twice (the dialog asks again) before the VIP page loads.
        activity.findViewById(com.norbelio.common.R.id.right_btn).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(com.norbelio.common.R.id.right_btn).performClick();
        // After the second confirm the VIP page loads in the WebView.
        assertEquals(ApiUrls.URL_H5_APPLY_VIP, shadowOf(web(activity)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheUserAndOpensPhoneLogin() {
        login();
        WebBrowActivity activity = open(ApiUrls.HOME_URL);
        // logout acts at once, with no wait on the server.
        bridge(activity).logout("{\"pageUrl\":\"/t\",\"action\":\"logout\"}");

        // The token is cleared to "".
        assertEquals("", UserManager.getInstance().getToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
