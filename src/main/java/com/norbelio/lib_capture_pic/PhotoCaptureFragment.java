/*
 * Runs a live camera preview on a SurfaceView through the android.hardware.Camera API, takes
 * photos in one of four capture types, and hands the saved file paths to a CaptureListener.
 * onViewCreated reads the flash flag and type code from the arguments and then wires the controls.
 * The surface callback opens the camera when the surface exists, sizes the preview when it
 * changes, and releases the camera when the surface goes away. A shutter tap runs takePicture into
 * handlePictureData, which decodes, crops to the preview's measured shape, saves a JPEG to cache,
 * appends the path to the current type's list and restarts the preview. showLoadingImage and
 * hideLoadingImage lay a scanning cover over the screen that swallows taps.
 */
package com.norbelio.lib_capture_pic;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.capture.CaptureListener;
import app.capture.CaptureUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoCaptureFragment extends Fragment {

    /**
     * Taken from surfaceView in onCreateView; setupSurfaceCallback adds its callback later, so
     * onCreateView must run first.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Opened in surfaceCreated and set back to null in surfaceDestroyed and onDestroyView, so it
     * is null before the surface exists and after teardown.
     */
    private Camera camera = null;

    /**
     * lastFocusTime and FOCUS_INTERVAL (milliseconds) make startFocus ignore taps within 500 ms of
     * the last accepted one.
     */
    private long lastFocusTime = 0;
    private final long FOCUS_INTERVAL = 500;
    /**
     * True while an autofocus request is in flight; onAutoFocus or a failure in startFocus clears
     * it.
     */
    private boolean isFocusing = false;
    private boolean flashOn = false;

    /**
     * Only the SINGLE type reads this: it switches the decode turn, the crop shape and the rotated
     * tip.
     */
    private boolean isPortrait = true;

    private SurfaceView surfaceView;
    private ImageView flashButton;
    private ImageView captureButton;
    private ImageView photoAlbum;
    private ImageView picsThumb;
    private TextView picsSize;
    private ImageView sendPic;
    private View focusView;

    private TextView singleModeText;
    private TextView multiModeText;
    private TextView doubleModeText;

    private TextView tipText;
    private LinearLayout tabType;
    private LinearLayout tabMode;

    /**
     * Filled once by the layout listener in setupClickListeners and left at 0 until the first
     * layout pass; for example, 1080 by 1920 gives an aspectRatio of 0.5625.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    private float aspectRatio = 0;

    /**
     * Starts as MULTIPLE and keeps that value when the "imgType" argument matches none of the
     * codes.
     */
    private CaptureType captureType = CaptureType.MULTIPLE;

    private ImageView loadingShowPic, loadingScanPic;
    private View interceptClick;
    /**
     * Kept so hideLoadingImage can cancel the infinite scan loop.
     */
    private ObjectAnimator scanAnimator;

    /**
     * There is one list per capture type, and switching modes clears none of them, so earlier
     * shots are still there on return. SINGLE and PIC_AGAIN are cleared before each add and hold
     * at most one path. MULTIPLE and CROSS_PAGE grow with every shot.
     */
    private final List<String> singlePhotos = new ArrayList<>();
    private final List<String> multiPhotos = new ArrayList<>();
    private final List<String> crossPhotos = new ArrayList<>();
    private final List<String> retakePhotos = new ArrayList<>();

    /**
     * This is the JPEG callback from takePicture. The camera stops its preview to take the shot,
     * so every exit path below calls startPreview again, or the screen stays frozen.
     */
    private void handlePictureData(byte[] data, Camera cam) {
        // The third argument is the same landscape-single test used to pick the crop below, and
        // the two must stay in step.
        int rotation = CaptureUtils.getCameraOrientation(requireActivity());
        Bitmap originalBitmap = CaptureUtils.decodeRotatedBitmap(
                data,
                rotation,
                captureType == CaptureType.SINGLE && !isPortrait
        );
        // If the decode fails, the shot is dropped and the preview resumes.
        if (originalBitmap == null) {
            cam.startPreview();
            return;
        }

        Bitmap outputBitmap;

        // Landscape single shots come from the decode already turned a quarter (upright for the
        // phone on its side), then are cropped to the preview's shape turned the same way.
        if (captureType == CaptureType.SINGLE && !isPortrait) {
            // Example: a 1080 by 1920 preview has an aspectRatio of 0.5625, so this call gets
            // 1920, 1080 and about 1.778.
            outputBitmap = CaptureUtils.cropToAspect(originalBitmap, previewHeight, previewWidth, 1 / aspectRatio);
        } else {
            outputBitmap = CaptureUtils.cropToAspect(originalBitmap, previewWidth, previewHeight, aspectRatio);
        }

        // The original is recycled right after cropping, unless the crop handed back the same bitmap.
        if (outputBitmap != originalBitmap) {
            originalBitmap.recycle();
        }

        String filePath = null;
        try {
            // The file is named from the current time in milliseconds and written to the app
            // cache; the stored path is the absolute one.
            filePath = CaptureUtils.saveBitmapToCache(
                    requireContext(),
                    outputBitmap,
                    "IMG_" + System.currentTimeMillis() + ".jpg"
            ).getAbsolutePath();
        } catch (IOException e) {
            // A shot that can't be saved is dropped, and the preview runs on.
            e.printStackTrace();
            cam.startPreview();
            return;
        }
        Log.d("PhotoCaptureFragment", "filePath = " + filePath);
        // The new path goes into the list that matches the type active at the moment the callback
        // runs.
        switch (captureType) {
            case SINGLE:
                singlePhotos
                        .clear();
                singlePhotos
                        .add(filePath);
                if (listener != null) {
                    listener.onPhotoPathReturn(captureType, singlePhotos);
                }
                break;
            case MULTIPLE:
                multiPhotos
                        .add(filePath);
                // The listener fires only when the size equals the count exactly, so it fires once
                // on the shot that reaches the count and not on later shots.
                if (multiPhotos.size() == (CaptureType.MULTIPLE.getCount())) {
                    if (listener != null) {
                        listener.onPhotoPathReturn(captureType, multiPhotos);
                    }
                }
                // Shows the newest shot as the thumbnail, next to the running count.
                updateThumbnails();
                break;

            case CROSS_PAGE:
                crossPhotos
                        .add(filePath);
                // Same as MULTIPLE. returnResult separately insists on at least two shots here.
                if (crossPhotos.size() == (CaptureType.CROSS_PAGE.getCount())) {
                    if (listener != null) {
                        listener.onPhotoPathReturn(captureType, crossPhotos);
                    }
                }
                updateThumbnails();
                break;
            case PIC_AGAIN:
                retakePhotos
                        .clear();
                retakePhotos
                        .add(filePath);
                if (listener != null) {
                    listener.onPhotoPathReturn(captureType, retakePhotos);
                }
                break;
        }

        // The tip runs after the add, so in CROSS_PAGE the text changes as soon as the list is no
        // longer empty.
        updateTip();
        cam.startPreview();
    }

    private void onAutoFocus(boolean success, Camera cam) {
        // The flag is cleared whether focus succeeded or not, so the next tap can focus again.
        isFocusing = false;
    }

    private boolean onPreviewTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts focus. Returning true claims the whole gesture, so its later
        // events also come here and are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startFocus(event);
        }
        return true;
    }

    private void onCaptureClick(View v) {
        takePicture();
    }

    /**
     * Switches between the torch and off, and keeps the icon and flashOn in step with the camera.
     */
    private void onFlashClick(View v) {
        if (flashOn) {
            CaptureUtils.turnFlashOff(camera);
            flashButton.setImageResource(R.drawable.icon_flashlight_off);
            flashOn = false;
        } else {
            CaptureUtils.turnTorchOn(camera);
            flashButton.setImageResource(R.drawable.icon_flashlight_on);
            flashOn = true;
        }
    }

    /**
     * Left empty on purpose. Giving the overlay a click listener makes it clickable, so taps on it
     * are consumed and never reach the controls underneath.
     */
    private static void onEmptyClick(View v) {
    }

    private void onAlbumClick(View v) {
        if (listener != null) {
            listener.onAlbumClick(captureType);
        }
    }

    /**
     * The send button and the thumbnail both end in returnResult.
     */
    private void onSendClick(View v){
        returnResult();
    }
    private void onSendPhotos(View v) {
        returnResult();
    }

    private void onThumbClick(View v) {
        returnResult();
    }

    /**
     * Each mode tab resets all tabs, bolds itself and switches the type, then redraws the
     * thumbnail row and tip from that type's own list.
     */
    private void selectSingleMode(View v) {
        clearModeSelection();
        highlightTab(singleModeText);
        captureType = CaptureType.SINGLE;
        updateThumbnails();
        updateTip();
    }

    private void selectMultiMode(View v) {
        clearModeSelection();
        highlightTab(multiModeText);
        captureType = CaptureType.MULTIPLE;
        updateThumbnails();
        updateTip();
    }

    private void selectCrossMode(View v) {
        clearModeSelection();
        highlightTab(doubleModeText);
        captureType = CaptureType.CROSS_PAGE;
        updateThumbnails();
        updateTip();
    }

    // Picks the size whose ratio is within tolerance and whose height is closest to viewHeight,
    // falling back to the closest height regardless of ratio.
    private Camera.Size findOptimalSize(List<Camera.Size> choices, int viewWidth, int viewHeight) {
        // The tolerance is on the width/height ratio. Example: a 1920x1080 size has a ratio of
        // 1.778 and passes against a target of 1.778, while 1440x1080 (1.333) is skipped.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) viewWidth / viewHeight;
        // A null list gives null, and surfaceChanged then keeps the camera's current preview size.
        if (choices == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : choices) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - viewHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - viewHeight);
            }
        }

        // The fallback runs only when no size is within tolerance; an empty list still ends in
        // null.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : choices) {
                if (Math.abs(size.height - viewHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - viewHeight);
                }
            }
        }
        return optimalSize;
    }

    private void takePicture() {
        if (camera != null) {
            try {
                // Shutter and raw callbacks are null, so only the JPEG data reaches
                // handlePictureData.
                camera.takePicture(null, null, this::handlePictureData);
            } catch (RuntimeException e) {
                // The camera refuses a second shot while the last one is still being taken.
                e.printStackTrace();
            }
        }
    }

    /**
     * A tap is dropped if it comes too soon after the last accepted one or while a focus request
     * is still pending.
     */
    private void startFocus(MotionEvent event) {
        long now = System.currentTimeMillis();
        if (now - lastFocusTime < FOCUS_INTERVAL) {
            return;
        }
        if (isFocusing) {
            return;
        }

        // The stamp and flag are set before the camera check, so the focus indicator still shows
        // with no camera, and the flag is then cleared.
        lastFocusTime = now;
        isFocusing = true;
        CaptureUtils.showFocusIndicator(event.getX(), event.getY(), focusView);
        try {
            if (camera == null) {
                isFocusing = false;
                return;
            }
            // Any earlier focus run is cancelled before the focus mode and areas are changed.
            camera.cancelAutoFocus();
            Camera.Parameters params = camera.getParameters();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            // The focus area is built from the tap point and the surface's current size in pixels.
            Camera.Area focusArea = CaptureUtils.createFocusArea(
                    this,
                    event.getX(),
                    event.getY(),
                    surfaceView.getWidth(),
                    surfaceView.getHeight()
            );
            List<Camera.Area> focusAreas = Collections.singletonList(focusArea);
            params.setFocusAreas(focusAreas);
            camera.setParameters(params);
            // onAutoFocus clears isFocusing when this finishes.
            camera.autoFocus(this::onAutoFocus);
        } catch (Exception e) {
            e.printStackTrace();
            isFocusing = false;
        }
    }

    /**
     * With flash disabled, the button is only hidden, and its listener is set either way.
     */
    private void setupPreviewControls(boolean flashEnabled) {
        captureButton.setOnClickListener(this::onCaptureClick);

        if (flashEnabled) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            flashButton.setVisibility(View.GONE);
        }
        flashButton.setOnClickListener(this::onFlashClick);

        surfaceView.setOnTouchListener(this::onPreviewTouch);

        setupSurfaceCallback();
    }

    private void setupClickListeners() {
        interceptClick.setOnClickListener(v -> {
            onEmptyClick(v);
        });
        photoAlbum.setOnClickListener(this::onAlbumClick);
        sendPic.setOnClickListener(v -> onSendClick(v));
        sendPic.setOnClickListener(this::onSendPhotos);
        picsThumb.setOnClickListener(this::onThumbClick);
        // The listener removes itself first, so the preview is measured on the first layout only
        // and later resizes are not picked up.
        surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                surfaceView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                previewWidth = surfaceView.getWidth();
                previewHeight = surfaceView.getHeight();
                aspectRatio = (float) previewWidth / previewHeight;
            }
        });
    }

    private void setupModeSelector() {
        // The starting tab is only marked selected, and only highlightTab makes a tab bold, so it
        // stays at normal weight until tapped.
        if (captureType == CaptureType.SINGLE) {
            singleModeText.setSelected(true);
        } else if (captureType == CaptureType.MULTIPLE) {
            multiModeText.setSelected(true);
        } else if (captureType == CaptureType.CROSS_PAGE) {
            doubleModeText.setSelected(true);
        }

        singleModeText.setOnClickListener(this::selectSingleMode);
        multiModeText.setOnClickListener(this::selectMultiMode);
        doubleModeText.setOnClickListener(this::selectCrossMode);
        // PIC_AGAIN hides both tab bars, so the user cannot switch away from it.
        if (captureType == CaptureType.PIC_AGAIN) {
            tabType.setVisibility(View.GONE);
            tabMode.setVisibility(View.GONE);
        }
    }

    private void clearModeSelection() {
        singleModeText.setSelected(false);
        multiModeText.setSelected(false);
        doubleModeText.setSelected(false);

        singleModeText.setTypeface(null, Typeface.NORMAL);
        multiModeText.setTypeface(null, Typeface.NORMAL);
        doubleModeText.setTypeface(null, Typeface.NORMAL);
    }

    private void highlightTab(TextView tab) {
        tab.setSelected(true);
        tab.setTypeface(null, Typeface.BOLD);
    }

    /**
     * The listener receives the fragment's own list object for the current type. SINGLE, MULTIPLE
     * and PIC_AGAIN are sent even when empty. CROSS_PAGE with fewer than two paths shows a short
     * toast and sends nothing.
     */
    private void returnResult() {
        if (listener != null) {
            switch (captureType) {
                case SINGLE:
                    listener.onPhotoPathReturn(captureType, singlePhotos);
                    break;
                case MULTIPLE: {
                    listener.onPhotoPathReturn(captureType, multiPhotos);
                    break;
                }
                case CROSS_PAGE: {
                    if (crossPhotos.size() < 2) {
                        Toast.makeText(getContext(), "请拍摄2张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onPhotoPathReturn(captureType, crossPhotos);
                    }
                    break;
                }
                case PIC_AGAIN: {
                    listener.onPhotoPathReturn(captureType, retakePhotos);
                    break;
                }
            }
        }
    }

    /**
     * May be null, and every call site checks it before use.
     */
    private CaptureListener listener;

    public void setListener(CaptureListener listener) {
        this.listener = listener;
    }

    /**
     * updateTip uses tipText, so this must be called only after onCreateView; only the SINGLE tip
     * looks at the orientation.
     */
    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
        updateTip();
    }

    private void updateTip() {
        // SINGLE in landscape turns the tip 90 degrees to match the phone on its side, and every
        // other case resets it to 0. CROSS_PAGE picks between two texts depending on whether
        // crossPhotos is empty.
        switch (captureType) {
            case SINGLE:
                if (isPortrait) {
                    tipText.setRotation(0f);
                    tipText.setText("当前为“竖拍”模式，点击画面可对焦\n平行纸面，文字对齐参考线");
                } else {
                    tipText.setRotation(90f);
                    tipText.setText("当前为“横拍”模式，点击画面可对焦\n平行纸面，文字对齐参考线");
                }
                break;
            case MULTIPLE:
                tipText.setRotation(0f);
                tipText.setText("一次拍一整页，点击画面可对焦\n平行纸面，文字对齐参考线");
                break;
            case CROSS_PAGE:
                tipText.setRotation(0f);
                if (crossPhotos.isEmpty()) {
                    tipText.setText("正在拍第 1 页\n平行纸面，文字对齐参考线");
                } else {
                    tipText.setText("正在拍第 2 页\n平行纸面，文字对齐参考线");
                }
                break;
            case PIC_AGAIN:
                tipText.setRotation(0f);
                tipText.setText("点击画面可对焦\n平行纸面，文字对齐参考线");
                break;
        }
    }

    private void setupSurfaceCallback() {
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                try {
                    // Camera.open() with no index opens the first back-facing camera. If anything
                    // here throws, the error is only logged.
                    camera = Camera.open();
                    int rotation = CaptureUtils.getCameraOrientation(requireActivity());
                    camera.setDisplayOrientation(rotation);
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                // Does nothing until surfaceCreated has opened the camera.
                if (camera == null) return;
                try {
                    // The preview is stopped before the parameters change and restarted at the
                    // end.
                    camera.stopPreview();
                    Camera.Parameters parameters = camera.getParameters();

                    List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                    // Width and height go in swapped, so the target ratio is the surface's height
                    // over its width. Example: a 1080x1920 surface gives 1.778, and heights are
                    // compared with 1080.
                    Camera.Size previewSize = findOptimalSize(previewSizes, height, width);
                    if (previewSize != null) {
                        parameters.setPreviewSize(previewSize.width, previewSize.height);
                        camera.setParameters(parameters);
                    }

                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // The camera is stopped, released and set to null so later taps and focus calls
                // find no camera.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
    }

    /**
     * For MULTIPLE and CROSS_PAGE, an empty list shows the album button. Otherwise the row shows
     * the newest path's thumbnail, the count and the send button. INVISIBLE keeps each hidden
     * view's layout space.
     */
    private void updateThumbnails() {
        switch (captureType) {
            case SINGLE:
                photoAlbum.setVisibility(View.VISIBLE);
                picsThumb.setVisibility(View.INVISIBLE);
                picsSize.setVisibility(View.INVISIBLE);
                sendPic.setVisibility(View.INVISIBLE);
                break;
            case MULTIPLE: {
                if (multiPhotos.isEmpty()) {
                    photoAlbum.setVisibility(View.VISIBLE);
                    picsThumb.setVisibility(View.INVISIBLE);
                    picsSize.setVisibility(View.INVISIBLE);
                    sendPic.setVisibility(View.INVISIBLE);
                } else {
                    photoAlbum.setVisibility(View.INVISIBLE);
                    picsThumb.setVisibility(View.VISIBLE);
                    picsSize.setVisibility(View.VISIBLE);
                    picsSize.setText("" + multiPhotos.size());
                    sendPic.setVisibility(View.VISIBLE);
                    // Loads the last element, the most recent shot.
                    CaptureUtils.loadCompressed(requireActivity(), multiPhotos.get(multiPhotos.size() - 1), picsThumb);
                }
                break;
            }
            case CROSS_PAGE: {
                if (crossPhotos.isEmpty()) {
                    photoAlbum.setVisibility(View.VISIBLE);
                    picsThumb.setVisibility(View.INVISIBLE);
                    picsSize.setVisibility(View.INVISIBLE);
                    sendPic.setVisibility(View.INVISIBLE);
                } else {
                    photoAlbum.setVisibility(View.INVISIBLE);
                    picsThumb.setVisibility(View.VISIBLE);
                    picsSize.setVisibility(View.VISIBLE);
                    picsSize.setText("" + crossPhotos.size());
                    sendPic.setVisibility(View.VISIBLE);
                    CaptureUtils.loadCompressed(requireActivity(), crossPhotos.get(crossPhotos.size() - 1), picsThumb);
                }
                break;
            }
            case PIC_AGAIN: {
                photoAlbum.setVisibility(View.INVISIBLE);
                picsThumb.setVisibility(View.VISIBLE);
                picsSize.setVisibility(View.VISIBLE);
                picsSize.setText("" + retakePhotos.size());
                sendPic.setVisibility(View.VISIBLE);
                CaptureUtils.loadCompressed(requireActivity(), retakePhotos.get(retakePhotos.size() - 1), picsThumb);
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Looks up and caches every view, and takes the surface holder that setupSurfaceCallback
        // needs later.
        View view = inflater.inflate(R.layout.frag_photo_capture, container, false);
        surfaceView = view.findViewById(R.id.surfaceView);
        flashButton = view.findViewById(R.id.btnFlash);
        captureButton = view.findViewById(R.id.btnCapture);
        photoAlbum = view.findViewById(R.id.btnAlbum);
        picsThumb = view.findViewById(R.id.picsThumb);
        picsSize = view.findViewById(R.id.picsSize);
        sendPic = view.findViewById(R.id.sendPic);
        focusView = view.findViewById(R.id.focusAnimationView);
        singleModeText = view.findViewById(R.id.capSingle);
        multiModeText = view.findViewById(R.id.capMulti);
        doubleModeText = view.findViewById(R.id.capDouble);
        tipText = view.findViewById(R.id.tip);
        tabType = view.findViewById(R.id.tabType);
        tabMode = view.findViewById(R.id.tabMode);
        loadingShowPic = view.findViewById(R.id.loadingShowPic);
        loadingScanPic = view.findViewById(R.id.loadingScanPic);
        interceptClick = view.findViewById(R.id.interceptClickEvents);
        surfaceHolder = surfaceView.getHolder();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the camera if surfaceDestroyed has not already done so.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the flash icon and flag when the fragment stops, so the button shows off when it
        // returns.
        flashButton.setImageResource(R.drawable.icon_flashlight_off);
        flashOn = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Flash defaults to off when there are no arguments or the key is missing.
        boolean flashEnabled = getArguments() != null &&
                getArguments().getBoolean("arg_flash_enabled", false);

        // The type must be set before setupModeSelector runs, because that method reads it to mark
        // the starting tab and to hide the tabs for PIC_AGAIN.
        if (getArguments() != null) {
            String imgType = getArguments().
                    getString("imgType", "2");
            if (CaptureType.SINGLE.getCode().equals(imgType)) {
                captureType = CaptureType.SINGLE;
            } else if (CaptureType.MULTIPLE.getCode().equals(imgType)) {
                captureType = CaptureType.MULTIPLE;
            } else if (CaptureType.CROSS_PAGE.getCode().equals(imgType)) {
                captureType = CaptureType.CROSS_PAGE;
            } else if (CaptureType.PIC_AGAIN.getCode().equals(imgType)) {
                captureType = CaptureType.PIC_AGAIN;
            }
        }

        Log.d("PhotoCaptureFragment", "flashEnabled = " + flashEnabled);
        setupPreviewControls(flashEnabled);
        setupModeSelector();
        setupClickListeners();
    }

    /**
     * These keys must match the ones read in onViewCreated.
     */
    public static Bundle createArguments(boolean flashEnabled, String imgType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_flash_enabled", flashEnabled);
        bundle.putString("imgType", imgType);
        return bundle;
    }

    public void showLoadingImage(String filePath) {
        // A null or empty path leaves the screen untouched.
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        loadingShowPic.setVisibility(View.VISIBLE);
        loadingScanPic.setVisibility(View.VISIBLE);
        interceptClick.setVisibility(View.VISIBLE);
        // Both Glide caches are skipped, so the image is read from the file each time.
        Glide.with(this)
                .load(filePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(loadingShowPic);

        DisplayMetrics metrics = new DisplayMetrics();
        // getActivity() is used without a check, so the fragment must be attached when this is
        // called.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;

        // The scan line travels from one own-height above its start down to the screen height. It
        // loops every 2000 ms until hideLoadingImage stops it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                loadingScanPic,
                "translationY",
                -loadingScanPic.getHeight(),
                screenHeight);
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // Stored so hideLoadingImage can cancel the loop.
        scanAnimator = animator;
    }

    /**
     * Takes the loading cover away again (after an error), so the screen takes taps.
     */
    public void hideLoadingImage() {
        // Clearing the reference makes a second call, or a call with no running scan, only hide
        // the views.
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
        loadingShowPic.setVisibility(View.GONE);
        loadingScanPic.setVisibility(View.GONE);
        interceptClick.setVisibility(View.GONE);
    }
}
