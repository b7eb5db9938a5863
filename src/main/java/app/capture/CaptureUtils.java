/*
 * Static helpers for an android.hardware.Camera capture screen and the images it produces. A
 * preview touch becomes a focus area by scaling it into the camera's -1000..1000 space, clamping
 * it and turning it by getCameraOrientation's angle through rotateRect, while showFocusIndicator
 * animates a marker that resetView restores. Captured JPEG bytes are decoded and turned by
 * decodeRotatedBitmap and may be center-cropped by cropToAspect. For upload, Glide decodes a path,
 * CompressCallback fits it within 2000 pixels and compressToBase64 encodes it under a byte budget
 * before ResultCallback receives the string. Calls share no state.
 */
package app.capture;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.norbelio.lib_capture_pic.PhotoCaptureFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CaptureUtils {

    /**
     * Glide target declared without a type argument, so onResourceReady receives an Object; the
     * cast to Bitmap holds because loadCompressed requests asBitmap before into.
     */
    private static class CompressCallback extends CustomTarget {
        final int maxSize;
        final ResultCallback callback;

        CompressCallback(int maxSize, ResultCallback callback) {
            this.maxSize = maxSize;
            this.callback = callback;
        }

        public void onBitmapReady(Bitmap bitmap, Transition transition) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Fits both sides into 2000 pixels keeping the aspect ratio, enlarging small images
            // too: 4000x3000 gives scale 0.5 and 2000x1500, while 1000x500 gives min(2, 4) = 2 and
            // 2000x1000.
            float scale = Math.min(2000.0f / width, 2000.0f / height);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            String base64Image = compressToBase64(resizedBitmap, maxSize);
            callback.onResult(base64Image);
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            onBitmapReady((Bitmap) resource, transition);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }

    /**
     * Writes quality-100 JPEG into the app cache directory, replacing any file of the same name;
     * try-with-resources closes the stream whether compress succeeds or the IOException is thrown.
     */
    public static File saveBitmapToCache(Context context, Bitmap bitmap, String fileName) throws IOException {
        File file = new File(context.getCacheDir(), fileName);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                throw new IOException("Failed to compress bitmap");
            }
        }
        return file;
    }

    /**
     * Builds a 100-unit square focus area with weight 1000 around a touch given in view pixels;
     * the fragment must be attached, since getCameraOrientation reads its activity's display.
     */
    public static Camera.Area createFocusArea(PhotoCaptureFragment fragment, float x, float y, int viewWidth, int viewHeight) {
        Log.d("FocusArea", "x: " + x + ", y: " + y + ", viewWidth: " + viewWidth + ", viewHeight: " + viewHeight);
        int halfSize = 50;

        // Map the touch point into the camera's -1000..1000 coordinate range
        float centerX = (x - (viewWidth / 2)) / viewWidth * 2000.0f;
        // Example: viewWidth 1080 and x 810 give (810 - 540) / 1080 * 2000 = 500, so left 450 and
        // right 550; viewWidth / 2 is integer division, so odd widths round the center down.
        int left = (int) (centerX - halfSize);
        float centerY = (y - (viewHeight / 2)) / viewHeight * 2000.0f;
        int top = (int) (centerY - halfSize);
        int right = (int) (centerX + halfSize);
        int bottom = (int) (centerY + halfSize);
        // Clamping shrinks the box instead of shifting it: a touch at x 0 gives centerX -1000,
        // left -1050 clamped to -1000, and a box only 50 units wide.
        int adjustedLeft = Math.max(-1000, left);
        int adjustedTop = Math.max(-1000, top);
        int adjustedRight = Math.min(1000, right);
        int adjustedBottom = Math.min(1000, bottom);
        Log.d("FocusArea", "Left: " + left + ", Top: " + top + ", Right: " + right + ", Bottom: " + bottom);
        Log.d("FocusArea", "adjustedLeft: " + adjustedLeft + ", adjustedTop: " + adjustedTop + ", adjustedRight: " + adjustedRight + ", adjustedBottom: " + adjustedBottom);
        Rect rect = new Rect(adjustedLeft, adjustedTop, adjustedRight, adjustedBottom);
        Rect rotatedRect = rotateRect(rect, getCameraOrientation(fragment.getActivity()));
        Log.d("FocusArea", "focusRect: " + rect.left + ", Top: " + rect.top + ", Right: " + rect.right + ", Bottom: " + rect.bottom);
        Log.d("FocusArea", "focusRect2: " + rotatedRect.left + ", Top: " + rotatedRect.top + ", Right: " + rotatedRect.right + ", Bottom: " + rotatedRect.bottom);
        return new Camera.Area(rotatedRect, 1000);
    }

    /**
     * Encodes JPEG at quality 100, then 75, then 50, stopping at the first size within maxSize;
     * quality drops before the check, so the loop ends after the quality-50 encode at the latest
     * and returns it even if still over budget. A maxSize of zero or less means 1048576 bytes.
     * Output is single-line Base64, or null if nothing was written.
     */
    public static String compressToBase64(Bitmap bitmap, int maxSize) {
        int quality = 100;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        if (maxSize <= 0) {
            maxSize = 1048576;
        }
        int attempt = 1;
        while (true) {
            Log.d("compressAndEncodeImage", "压缩次数: " + attempt);
            // Without reset each attempt would append to the last, and the size check would
            // measure all attempts together.
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            quality -= 25;
            if (byteArrayOutputStream.size() <= maxSize || quality <= 25) {
                break;
            }
            attempt++;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        if (byteArray.length > 0) {
            return Base64.encodeToString(byteArray, Base64.NO_WRAP);
        }
        Log.e("compressAndEncodeImage", "Failed to compress image to Base64");
        return null;
    }

    /**
     * Runs loadCompressed on a fresh single-thread executor; shutdown refuses further tasks but
     * lets the submitted one finish, then the thread exits.
     */
    public static void loadCompressedAsync(Context context, String path, int maxSize, ResultCallback resultCallback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadCompressed(context, path, maxSize, resultCallback));
        // The thread ends once the load has started.
        executor.shutdown();
    }

    /**
     * Center-crops to aspectRatio (width / height). The target sizes are only tested for zero; a
     * zero size or an exactly matching ratio returns the input as is. Example: 4000x3000 at 1.0
     * keeps 3000x3000 from x offset 500.
     */
    public static Bitmap cropToAspect(Bitmap bitmap, int targetWidth, int targetHeight, float aspectRatio) {
        if (targetWidth != 0 && targetHeight != 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float floatWidth = width;
            float floatHeight = height;
            float ratio = floatWidth / floatHeight;
            if (ratio > aspectRatio) {
                int cropWidth = (int) (floatHeight * aspectRatio);
                return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth, height);
            } else if (ratio < aspectRatio) {
                int cropHeight = (int) (floatWidth / aspectRatio);
                bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropHeight) / 2, width, cropHeight);
            }
        }
        return bitmap;
    }

    /**
     * Decodes, rotates by rotate degrees and recycles the decoded source, unless the source is itself
     * the result (a turn of 0 hands it back). mirror adds a further 90° counter-clockwise turn.
     * Undecodable data or any other exception yields null.
     */
    public static Bitmap decodeRotatedBitmap(byte[] data, int rotate, boolean mirror) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (mirror) {
                bitmapNew = rotateBitmapCounterClockwise(bitmapNew);
            }
            if (bitmapNew != bitmap) {
                bitmap.recycle();
            }
            return bitmapNew;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Angle from display axes to the sensor of camera id 0: sensor orientation minus display
     * rotation, wrapped into 0..359. Example: sensor 90 gives 90 at ROTATION_0, 0 at ROTATION_90,
     * and -180 + 360 = 180 at ROTATION_270.
     */
    public static int getCameraOrientation(FragmentActivity activity) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90: // Landscape
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270: // Landscape
                degrees = 270;
                break;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int result = info.orientation - degrees;
        if (result < 0) {
            result += 360;
        }
        return result;
    }

    public static void loadCompressed(Context context, String path, int maxSize, ResultCallback resultCallback) {
        Glide.with(context).asBitmap().load(path).into(new CompressCallback(maxSize, resultCallback));
    }

    /**
     * Restores everything showFocusIndicator's animation changes, leaving the view hidden.
     */
    public static void resetView(View view) {
        view.setVisibility(View.INVISIBLE);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
    }

    /**
     * Loads url into the ImageView with 20-pixel rounded corners; Glide.with(activity) ties the
     * request to the activity's lifecycle.
     */
    public static void loadCompressed(FragmentActivity activity, String url, ImageView imageView) {
        RoundedCorners transformation = new RoundedCorners(20);

        Glide.with(activity).load(url)
                .transform(transformation).into(imageView);
    }

    /**
     * Returns a new bitmap with width and height swapped; the input is not recycled, and null
     * yields null.
     */
    public static Bitmap rotateBitmapCounterClockwise(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap rotateBitmapClockwise(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns a rect by 0, 90, 180 or 270 degrees; for 90 each (x, y) goes to (y, -x), so (450, -50,
     * 550, 50) becomes (-50, -550, 50, -450). Any other value returns the same instance, not a
     * copy.
     */
    public static Rect rotateRect(Rect rect, int rotation) {
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        Rect rotated;
        switch (rotation) {
            case 0:
                // 不需要旋转
                rotated = new Rect(left, top, right, bottom);
                break;
            case 90:
                // 顺时针旋转
                rotated = new Rect(top, -right, bottom, -left);
                break;
            case 180:
                // 顺时针旋转180度
                rotated = new Rect(-right, -bottom, -left, -top);
                break;
            case 270:
                // 逆时针旋转
                rotated = new Rect(-bottom, left, -top, right);
                break;
            default:
                rotated = rect;
                break;
        }


        return rotated;
    }


    public static void showFocusIndicator(float focusX, float focusY, View focusIndicator) {
        int indicatorSize = 200; // 指示器大小

        // 调整指示器的位置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(indicatorSize, indicatorSize);
        // Margins center the 200-pixel box on the touch, so the parent must be a FrameLayout;
        // touches near an edge give negative margins.
        params.leftMargin = (int) focusX - indicatorSize / 2;
        params.topMargin = (int) focusY - indicatorSize / 2;
        focusIndicator.setLayoutParams(params);

        focusIndicator.setVisibility(View.VISIBLE);
        // Shrinks to half size while fading out over 500 ms; the end action resets so the next tap
        // starts from full size.
        focusIndicator.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0f)
                .setDuration(500)
                .withEndAction(() -> {
                    resetView(focusIndicator);
                })
                .start();
    }

    public static void turnFlashOff(Camera camera) {
        if (camera != null) {
            android.hardware.Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public static void turnTorchOn(Camera camera) {
        if (camera != null) {
            android.hardware.Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }

    /**
     * Receives the Base64 string from CompressCallback, or null when compression wrote no bytes.
     */
    public interface ResultCallback {
        void onResult(String result);
    }
}
