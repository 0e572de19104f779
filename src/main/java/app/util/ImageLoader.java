package app.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

public abstract class ImageLoader {

    /**
     * All three loaders start from the same shared instance returned by Picasso.get() and draw into the
     * given view.
     */
    public static void loadFile(ImageView imageView, File file) {
        Picasso.get().load(file).into(imageView);
    }

    public static void loadUrlSized(ImageView imageView, String url, int width, int height) {
        Picasso.get().load(url).resize(width, height).centerCrop().into(imageView);
    }

    public static void loadUrlWithPlaceholder(
            ImageView imageView, String url, int width, int height, int placeholder) {
        Picasso.get().load(url).resize(width, height).placeholder(placeholder).centerCrop().into(imageView);
    }

}
