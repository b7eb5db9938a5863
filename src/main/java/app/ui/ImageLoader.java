/*
 * Shows a Base64 string (DEFAULT flags) as a bitmap in an ImageView; any exception is printed and
 * leaves the view as it was.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();
    public final void showBase64Image(String imageBase64, ImageView imageView) {
            try {
                byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot decode, which then clears the
                // view's image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                imageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

}
