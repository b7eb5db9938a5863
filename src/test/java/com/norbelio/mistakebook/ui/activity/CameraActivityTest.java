/*
 * Runs CameraActivity end to end against the local API server, with Robolectric's camera replaced
 * by ShotCamera so a shutter press delivers a fixed landscape JPEG. setUp logs a seeded account in
 * and saves its token, registers a back camera turned 90 degrees, grants the camera and image
 * permissions, and subscribes Events to EventBus. Events collects the picture, cut and page events
 * the screen posts. Each test opens the screen with a mode code in the paramJson extra and hands
 * the preview a surface. It then checks what was sent, how many free cuts the server has left and
 * what the screen shows.
 */
package com.norbelio.mistakebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.norbelio.common.bean.CutAvailBean;
import com.norbelio.common.okGo.httpOkGo.base.JsonCallback;
import com.norbelio.common.okGo.httpOkGo.bean.JavaBaseBean;
import com.norbelio.lib_capture_pic.R;
import com.norbelio.lib_picture.PicturePickerActivity;
import com.norbelio.mistakebook.http.HttpSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.capture.MistakePicCutData;
import app.capture.MistakePicData;
import capture.LoadPageEvent;
import localserver.LocalApiServer;
import testutil.LocalServerRule;
import user.UserManager;

/** The capture screen with the local server; the camera device is Robolectric's, handed the picture it takes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.ShotCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    /**
     * The account logged into in setUp; the server's free cut count is read for this phone.
     */
    private static final String PHONE = "13900000000";

    @Rule
    public final LocalServerRule server = new LocalServerRule();

    /**
     * The camera: its shutter stops the preview and hands over {@link #picture}, a landscape JPEG as
     * the sensor gives it, at once or, while {@link #held}, when the test runs {@link #pending}. As
     * on a device, it refuses a shot while the preview is stopped.
     */
    @Implements(Camera.class)
    public static class ShotCamera extends ShadowCamera {
        /**
         * These fields are static, so a test can set the picture and hold the shutter before the
         * activity creates the camera, and can reach the opened camera afterwards.
         */
        static byte[] picture;
        static Camera opened;
        static boolean held;
        static Runnable pending;
        @RealObject Camera real;

        @Implementation
        protected static Camera open() {
            // Records the created camera so tests can check preview, orientation, focus and flash
            // on that instance.
            return opened = ShadowCamera.open();
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // Because the shutter stops the preview, a second takePicture before the activity
            // restarts it would throw here. The held test relies on the activity dropping that
            // tap.
            if (!isPreviewing()) throw new RuntimeException("takePicture failed");
            real.stopPreview();
            pending = () -> jpeg.onPictureTaken(picture, real);
            if (!held) pending.run();
        }
    }

    /** What the home screen would be handed. */
    public static class Events {
        final List<MistakePicData> pictures = new ArrayList<>();
        final List<MistakePicCutData> cuts = new ArrayList<>();
        final List<LoadPageEvent> pages = new ArrayList<>();

        @Subscribe public void on(MistakePicData e) { pictures.add(e); }
        @Subscribe public void on(MistakePicCutData e) { cuts.add(e); }
        @Subscribe public void on(LoadPageEvent e) { pages.add(e); }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /**
     * Kept so a test can pause and resume the same activity after setup.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @Before
    public void setUp() throws Exception {
        // Logs in over HTTP and waits until the token is saved, so every request the screen makes
        // carries it.
        boolean[] done = {false};
        HttpSet.INSTANCE.loginByAccountPassword(app, PHONE, "123456", new JsonCallback<JavaBaseBean<String>>() {
            @Override
            public void afterConvertSuccess(JavaBaseBean<String> bean) {
                UserManager.getInstance().saveToken(bean.getMessage());
                done[0] = true;
            }
        });
        server.await(() -> done[0]);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back camera mounted a quarter turn off. The first test expects display orientation 90
        // and a portrait picture from the 640 by 480 shot.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // 640 by 480 is landscape, as a sensor delivers it; the tests check what is sent against
        // the preview's shape.
        ShotCamera.picture = jpeg(640, 480);
        // The static shot state is reset for each test, since it outlives the test instance.
        ShotCamera.opened = null;
        ShotCamera.held = false;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Unregistering and clearing the camera info keep one test's subscriber and cameras from
        // reaching the next.
        EventBus.getDefault().unregister(events);
        ShadowCamera.clearCameraInfo();
    }

    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(200, 120, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Opens the screen as the home page does (mode code "1".."4") and gives the preview its surface. */
    private void open(String action) {
        openWithoutSurface(action);
        giveSurface();
    }

    private void openWithoutSurface(String action) {
        // The extra carries the JSON the home page sends, and action picks the mode. The tests
        // show "3" needs two shots and "4" hides the mode tabs.
        Intent intent = new Intent(app, CameraActivity.class)
                .putExtra("paramJson", "{\"method\":\"mistakePhotoPicker\",\"action\":\"" + action + "\",\"size\":\"0\"}");
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        activity = controller.get();
        // Idling runs what creation posted, so the views are in place before lookups.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The preview's surface is made: the camera opens on it. */
    private void giveSurface() {
        SurfaceView surface = view(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Iterating a copy keeps the loop valid even if a callback changes the holder's list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        // surfaceChanged with the view's size follows creation, as a device reports it.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idles after the tap so posted work has run. Tests that call performClick directly want
        // the state before that work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Uses up free cuts on the server, as earlier batches would have. */
    private void useFreeCuts(int count) {
        boolean[] done = {false};
        HttpSet.INSTANCE.deductCutQuestionAvailCnt(app, count, new JsonCallback<JavaBaseBean<CutAvailBean>>() {
            @Override
            public void afterConvertSuccess(JavaBaseBean<CutAvailBean> bean) {
                // done is set only when the server reports the deduction succeeded; otherwise
                // await keeps waiting.
                done[0] = bean.getMessage().getDeductSuccess();
            }
        });
        server.await(() -> done[0]);
    }

    @Test
    public void shotIsTurnedCroppedSentCutAndPaidForThenTheScreenCloses() throws Exception {
        open("1");
        SurfaceView surface = view(R.id.surfaceView);
        assertTrue(shadowOf(ShotCamera.opened).isPreviewing());
        assertEquals(90, shadowOf(ShotCamera.opened).getDisplayOrientation());

        click(R.id.btnCapture);
        // The loading cover shows right after the tap while the upload runs; await then waits for
        // the screen to finish.
        assertEquals(View.VISIBLE, view(R.id.loadingShowPic).getVisibility());
        server.await(() -> activity.isFinishing());

        assertEquals(1, events.pictures.size());
        MistakePicData picture = events.pictures.get(0);
        // In mode 1 a single shot gives type "1", index "0" and a count of "1".
        assertEquals("1", picture.getImgType());
        assertEquals("0", picture.getPos());
        assertEquals("1", picture.getImgCount());
        byte[] bytes = Base64.decode(picture.getBase64Str(), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // the landscape sensor picture, turned upright and cut to the preview's shape
        assertTrue(sent.getHeight() > sent.getWidth());
        // Compared within 0.01 because whole-pixel sizes round the ratio.
        assertEquals((float) surface.getWidth() / surface.getHeight(),
                (float) sent.getWidth() / sent.getHeight(), 0.01f);

        assertEquals(1, events.cuts.size());
        MistakePicCutData cut = events.cuts.get(0);
        assertEquals("0", cut.getImgIndex());
        // The cut data arrives URL-encoded. Decoded, it is JSON whose Width equals the sent
        // picture's width and whose ImageBase64 is empty.
        JSONObject question = new JSONObject(URLDecoder.decode(cut.getData(), "UTF-8"));
        assertEquals(sent.getWidth(), question.getInt("Width"));
        assertEquals("", question.getString("ImageBase64"));
        // One batch costs one free cut. The account starts with three, as useFreeCuts(3) leaving 0
        // shows, so two are left.
        assertEquals(2, LocalApiServer.freeCuts(PHONE));
    }

    @Test
    public void noFreeCutLeftOffersMembershipWhosePageTheHomeScreenLoads() {
        // All free cuts are used first, so the batch is refused and a popup offers membership
        // through its right button.
        useFreeCuts(3);
        open("1");
        click(R.id.btnCapture);
        server.await(() -> activity.findViewById(com.norbelio.common.R.id.right_btn) != null);
        assertEquals(View.GONE, view(R.id.loadingShowPic).getVisibility());

        click(com.norbelio.common.R.id.right_btn);
        // The right button posts one LoadPageEvent and closes the screen without sending any
        // picture.
        assertEquals(1, events.pages.size());
        assertTrue(activity.isFinishing());
        assertTrue(events.pictures.isEmpty());
        assertEquals(0, LocalApiServer.freeCuts(PHONE));
    }

    @Test
    public void crossPageWantsTwoShotsAndTooFewFreeCutsShowTheCountAndTakeTheCoverAway() {
        // Two of the three free cuts are used, leaving one for a batch that needs two pictures.
        useFreeCuts(2);
        open("3");
        click(R.id.btnCapture);
        // After the first shot the count reads 1, the thumbnail shows and the tip asks for page 2.
        // Sending now is refused with a toast asking for two pictures.
        assertEquals("1", ((TextView) view(R.id.picsSize)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.picsThumb).getVisibility());
        assertTrue(((TextView) view(R.id.tip)).getText().toString().contains("第 2 页"));
        click(R.id.sendPic);
        assertEquals("请拍摄2张图片", ShadowToast.getTextOfLatestToast());

        // performClick without idling, so the click-blocking cover can be seen before the
        // background work hides it.
        view(R.id.btnCapture).performClick();
        assertEquals(View.VISIBLE, view(R.id.interceptClickEvents).getVisibility());
        server.await(() -> view(R.id.interceptClickEvents).getVisibility() == View.GONE);
        // One free cut for two pictures: the batch is refused and the toast names the one cut
        // left. The screen stays open and nothing is deducted.
        assertEquals("剩余1次免费次数，请重新拍照或者选择照片", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, LocalApiServer.freeCuts(PHONE));
    }

    @Test
    public void albumPicturesGoThroughTheSameBatch() throws IOException {
        // A 300 by 400 JPEG in the cache dir plays the file the gallery returns as a Uri.
        File file = new File(app.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(300, 400));
        }
        open("2");
        click(R.id.btnAlbum);
        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PicturePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());

        // The picker activity is run by hand: its gallery request is answered with the file, and
        // its result is passed back to the camera screen.
        Activity picker = Robolectric.buildActivity(PicturePickerActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(activity).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        server.await(() -> activity.isFinishing());

        assertEquals(1, events.pictures.size());
        // Type "2" echoes the mode the screen was opened with; the album picture takes the same
        // path as a shot.
        assertEquals("2", events.pictures.get(0).getImgType());
        assertEquals(1, events.cuts.size());
        assertEquals(2, LocalApiServer.freeCuts(PHONE));
    }

    @Test
    public void previewControlsModesOrientationAndBack() throws IOException {
        open("2");
        Camera camera = ShotCamera.opened;
        // A touch down on the preview asks the camera to autofocus and shows the focus animation.
        view(R.id.surfaceView).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 60, 0));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(View.VISIBLE, view(R.id.focusAnimationView).getVisibility());

        click(R.id.btnFlash);
        // The flash toggles between torch and off, and the button's icon follows it.
        assertEquals("torch", camera.getParameters().getFlashMode());
        assertEquals(R.drawable.icon_flashlight_on, shadowOf(((android.widget.ImageView) view(R.id.btnFlash)).getDrawable()).getCreatedFromResId());
        click(R.id.btnFlash);
        assertEquals("off", camera.getParameters().getFlashMode());

        // Mode 2 starts with the multi-shot tab selected; tapping single moves the selection.
        assertTrue(view(R.id.capMulti).isSelected());
        click(R.id.capSingle);
        assertTrue(view(R.id.capSingle).isSelected());
        assertFalse(view(R.id.capMulti).isSelected());
        TextView tip = view(R.id.tip);
        assertTrue(tip.getText().toString().contains("竖拍"));

        // the phone turned on its side: its accelerometer (listened to from the next resume) reports gravity along x
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        controller.pause().resume();
        // x = -9.8 with y and z zero puts gravity along the phone's side; the tip then turns 90
        // degrees and switches to its landscape text.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-9.8f, 0f, 0f}).build());
        assertEquals(90f, tip.getRotation(), 0f);
        assertTrue(tip.getText().toString().contains("横拍"));
        // a single shot taken so comes out on its side too, in the preview's shape turned a quarter,
        // and reaches the screen (the fragment kept over the resume has its listener)
        view(R.id.btnCapture).performClick();
        assertEquals(View.VISIBLE, view(R.id.loadingShowPic).getVisibility());
        // Exactly one shot is saved, under the IMG_ prefix in the cache dir. Its width over height
        // equals the preview's height over width.
        File[] shots = app.getCacheDir().listFiles((dir, name) -> name.startsWith("IMG_"));
        assertEquals(1, shots.length);
        byte[] saved = java.nio.file.Files.readAllBytes(shots[0].toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        SurfaceView surface = view(R.id.surfaceView);
        assertEquals((float) surface.getHeight() / surface.getWidth(), (float) shot.getWidth() / shot.getHeight(), 0.01f);

        click(com.norbelio.mistakebook.R.id.arrow_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shotFromASensorThatNeedsNoTurnIsSent() {
        Camera.CameraInfo upright = new Camera.CameraInfo();
        // Registering orientation 0 under id 0 replaces setUp's info, so the shot needs no turn
        // and is still sent as one picture.
        upright.orientation = 0;
        ShadowCamera.addCameraInfo(0, upright);
        open("1");
        click(R.id.btnCapture);
        server.await(() -> activity.isFinishing());
        assertEquals(1, events.pictures.size());
    }

    @Test
    public void tapsWhileTheCameraIsAwayOrBusyAreDropped() throws Exception {
        openWithoutSurface("2");
        // a focus tap before the camera opens leaves later taps free to focus
        view(R.id.surfaceView).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 60, 0));
        giveSurface();
        Thread.sleep(600);
        view(R.id.surfaceView).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 50, 60, 0));
        assertTrue(shadowOf(ShotCamera.opened).hasRequestedAutoFocus());

        // a second tap while the shot is still being taken
        ShotCamera.held = true;
        click(R.id.btnCapture);
        click(R.id.btnCapture);
        ShotCamera.pending.run();
        assertEquals("1", ((TextView) view(R.id.picsSize)).getText().toString());

        // a shot that can't be saved: the preview runs on and nothing is added
        File cache = app.getCacheDir();
        // Deleting the cache files and turning the cache dir into a plain file makes saving the
        // shot fail.
        for (File file : cache.listFiles()) file.delete();
        assertTrue(cache.delete() && cache.createNewFile());
        ShotCamera.held = false;
        click(R.id.btnCapture);
        assertTrue(shadowOf(ShotCamera.opened).isPreviewing());
        assertEquals("1", ((TextView) view(R.id.picsSize)).getText().toString());
    }

    @Test
    public void retakeHidesTheModeTabs() {
        open("4");
        // Mode 4 hides both tab rows yet still opens the camera.
        assertEquals(View.GONE, view(R.id.tabType).getVisibility());
        assertEquals(View.GONE, view(R.id.tabMode).getVisibility());
        assertNotNull(ShotCamera.opened);
    }
}
