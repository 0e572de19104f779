/*
 * Opens the viewer screen for a finished local item and checks both media kinds: an image shows in
 * the photo view with the player gone, and a video plays at once from its file. The share buttons
 * build a send intent, wrapped in a chooser, aimed at one installed app's package. An app that is
 * not installed gives a toast and a store link instead.
 */
package com.dranetro.video.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.dranetro.video.downloader.R;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import model.ShareHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * The item goes in as the "media_data" extra, and "is_local" is set true alongside it.
     */
    private static VideoActivity open(ShareHelper item) {
        Intent intent = new Intent().putExtra("media_data", item).putExtra("is_local", true);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    @Test
    public void anImageIsShownAVideoPlaysAndBothAreShared() throws Exception {
        Host.startProviders();
        // Media type 1 takes the image branch.
        VideoActivity image = open(DownloadActivityTest.finished("photo.jpg", 1));
        assertEquals(View.VISIBLE, image.findViewById(R.id.photoView).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.exoplayer).getVisibility());
        PackageInfo sms = new PackageInfo();
        sms.packageName = "com.android.messaging";
        shadowOf(image.getPackageManager()).installPackage(sms);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(sms.packageName);
        image.findViewById(R.id.volume_sms).performClick();
        Intent sent = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(sms.packageName, sent.getPackage());
        assertEquals("image/*", sent.getType());

        ShareHelper clip = DownloadActivityTest.finished("clip.mp4", 0);
        VideoActivity video = open(clip);
        PlayerView player = video.findViewById(R.id.exoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.getPlayer().getPlayWhenReady());
        assertEquals(Uri.parse("file://" + clip.getFilePath()), player.getPlayer().getCurrentMediaItem().playbackProperties.uri);

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(video.getPackageManager()).installPackage(whatsapp);
        video.findViewById(R.id.volume_waps).performClick();
        Intent chooser = shadowOf(video).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        // The stream is shared as a uri under the app's own provider authority.
        assertEquals("com.dranetro.video.downloader.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // No Facebook package is installed here, so the button toasts and opens the store page
        // instead.
        video.findViewById(R.id.volume_fb).performClick();
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.facebook.katana", shadowOf(video).getNextStartedActivity().getDataString());
    }
}
