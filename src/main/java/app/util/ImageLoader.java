package app.util;

import android.widget.ImageView;

import com.squareup.picasso.q_2;

import java.io.File;

public abstract class ImageLoader {

    /**
     * All three loaders start from the same shared instance returned by h() and draw into the
     * given view.
     */
    public static void loadFile(ImageView imageView, File file) {
        q_2.h().k(file).e(imageView);
    }

    public static void loadUrlSized(ImageView imageView, String url, int width, int height) {
        q_2.h().l(url).i(width, height).a().e(imageView);
    }

    public static void loadUrlWithPlaceholder(
            ImageView imageView, String url, int width, int height, int placeholder) {
        q_2.h().l(url).i(width, height).h(placeholder).a().e(imageView);
    }

}
