/*
 * Each pass builds and resumes the activity the previous screen started, drains the main looper
 * and reports the screen. It then runs the services that screen started and takes its next started
 * activity. The loop ends when no activity is started, after one scripted accept tap on the policy
 * screen.
 */
package com.dranetro.video.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.dranetro.video.downloader.activity.LaunchScreenPolicyActivity;
import com.dranetro.video.downloader.activity.SplashScreenActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in Robolectric from its launcher as a device would: the host creates the
 * manifest's providers and the services the app starts, and each screen reached is printed with
 * its visible texts and saved as a PNG under target/screens. On the policy screen the user's tap
 * on START is played, so the run goes on to the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The output folder is relative to the working directory; shown counts screens to number the
     * printed headers and PNG files.
     */
    private final File screens = new File("target/screens");
    private int shown;

    @Test
    public void start() throws Exception {
        // Each provider is created under its authority string, which must match the authority the
        // app's manifest gives that library.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.dranetro.video.downloader.lifecycle-process");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dranetro.video.downloader.com.squareup.picasso");
        // The file provider is built from an explicit ProviderInfo, so its authority and
        // grantUriPermissions flag are set before create attaches it.
        ProviderInfo utils = new ProviderInfo();
        utils.authority = "com.dranetro.video.downloader.utilcode.fileprovider";
        utils.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(utils);
        // Makes the app's storage checks see mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screens.mkdirs();
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName("com.dranetro.video.downloader", SplashScreenActivity.class.getName());
        while (next != null) {
            // setup runs create, start and resume and makes the window visible; a component that
            // is not an Activity fails at asSubclass.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Runs the tasks already due on the main looper, so posted work lands before the
            // screen is read; delayed tasks stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
            Intent service;
            // Drains every service the screen asked to start, creating each one and delivering a
            // single start command with flags 0 and start id 1.
            while ((service = shadowOf(activity).getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                System.out.println("   service started: " + service.getComponent().getShortClassName());
            }
            next = shadowOf(activity).getNextStartedActivity();
            // The policy screen waits for the user, so the tap is played and the started-activity
            // queue is checked again.
            if (next == null && activity instanceof LaunchScreenPolicyActivity) {
                System.out.println("   user taps START");
                activity.findViewById(R.id.accept_button).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== Screen " + (++shown) + ": " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishes at once)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A window not yet laid out has zero size and createBitmap would throw, so such screens
        // get their texts only.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Example: the first screen, SplashScreenActivity, is saved as
            // 1-SplashScreenActivity.png; PNG ignores the quality value of 100.
            File png = new File(screens, shown + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png.getPath());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Edit fields are TextViews too, so typed text is listed; empty texts are dropped and the
        // rest are quoted in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add("\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
