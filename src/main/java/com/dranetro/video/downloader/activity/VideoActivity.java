/*
 * Shows one local media file, either as a zoomable image or as a video played by ExoPlayer, and
 * offers buttons that share the file. Callers start it through launchLocal, which passes a
 * ShareHelper and an is_local flag; onCreate reads both to decide what to show. Most share buttons
 * send the file's URI in an ACTION_SEND intent limited to one app's package, or open that app's
 * store listing when it is missing. The activity owns the player: onPause pauses it, and onRestart
 * and onResume start it again. A fullscreen button cycles screenMode through three layouts, and
 * the lock and volume buttons toggle the controls and the sound.
 */
package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import install.AppInstallChecker;

import java.io.File;

import model.ShareHelper;

import com.dranetro.video.downloader.R;

import app.util.CommonUtils;
import app.util.ImageLoader;

/**
 * Extending BaseActivity means super.onCreate has already stored app and built the progress dialog
 * before any view here is bound.
 */
public class VideoActivity extends com.dranetro.video.downloader.activity.BaseActivity {

    PlayerView  playerView;
    SimpleExoPlayer player;
    ProgressBar progressBar;
    ImageView fullscreenButton;
    /**
     * These are set once in onCreate and handed to the player builder or to the media source
     * factory.
     */
    LoadControl loadControl;
    BandwidthMeter bandwidthMeter;
    TrackSelector trackSelector;
    MediaSource mediaSource;
    DrmSessionManager drmSessionManager;
    /**
     * locked starts out false because defaultLocked is false, and the lock handler flips it on
     * each click.
     */
    Boolean defaultLocked = false;
    Boolean locked = defaultLocked;
    private ImageView backButton;
    private ImageView closeButton;
    private ImageView volumeButton;
    private ImageView lockButton;
    /**
     * The values 0, 1 and 2 are the three states the fullscreen handler cycles through; onCreate
     * leaves this at 1 after applying the 250 dp portrait layout.
     */
    int screenMode = 0;
    /**
     * Set in onCreate to the same path mediaItem returns; the share handlers read the path from
     * mediaItem itself.
     */
    private String mediaPath;
    /**
     * Set only when the intent carries is_local true; shareType and every share handler read it.
     */
    private ShareHelper mediaItem;
    private PhotoView photoView;


    /**
     * onCreate wires each of these to a fixed target package, with two exceptions: shareButton
     * lets the user pick any app, and sendButton targets the default SMS app.
     */
    Button instagramButton;
    Button whatsappButton;
    Button facebookButton;
    Button twitterButton;
    Button shareButton;
    Button sendButton;
    Button skypeButton;
    Button tiktokButton;
    Button wechatButton;

    /**
     * This field is overwritten by each share click; the SMS handler stores the default SMS app.
     */
    String targetPackage = "";

    private int requestCode = 129;


    /**
     * The ShareHelper travels under the key media_data and comes back in onCreate through
     * getSerializableExtra. is_local is set to true because that is the only case in which
     * onCreate loads any media.
     */
    public static void launchLocal(Activity context, ShareHelper media) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("media_data", media);
        intent.putExtra("is_local", true);
        context.startActivity(intent);
    }

    /** The shared file's type: an image for media type 1, else a video. */
    private String shareType() {
        return mediaItem.getMediaType() == 1 ? "image/*" : "video/mp4";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which all search this layout.
        setContentView(R.layout.activity_video);

        // Hides the status bar for the whole window, whichever screenMode is active.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        playerView = findViewById(R.id.exoplayer);

        backButton = findViewById(R.id.back_button);



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and close both just finish the activity; onPause then pauses playback on
                // the way out.
                finish();
            }
        });
        closeButton = findViewById(R.id.close_button);


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /****** Share Facilities ************/




        instagramButton = findViewById(R.id.volume_instra);


        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package goes into the shared field before the check, so the not-installed
                // branch opens the store listing for the same package.
                targetPackage = "com.instagram.android";

                // Any exception thrown inside, for example the IllegalArgumentException
                // FileProvider raises for a path outside its configured roots, is caught and
                // ignored, so the click then has no visible effect.
                try {
                    // An installed app gets the file; a missing one leads to a toast and then its
                    // store listing.
                    if (AppInstallChecker.isAppInstalled(getApplicationContext(), targetPackage)) {


                        File media = new File(mediaItem.getFilePath());

                        Uri uri;

                        // Below API 24 a plain file URI is passed. From API 24 on, sending a file
                        // URI to another app throws FileUriExposedException, so a content URI is
                        // built through FileProvider, whose authority string must match a provider
                        // the app declares.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(media);
                        } else {
                            uri = FileProvider.getUriForFile(VideoActivity.this,
                                    "com.dranetro.video.downloader.provider",
                                    media);
                        }

                        // ACTION_SEND carries the file as EXTRA_STREAM, and shareType picks the
                        // MIME type from the media type.
                        final Intent intent = new Intent(Intent.ACTION_SEND);


                        intent.setType(shareType());

                        intent.putExtra(Intent.EXTRA_STREAM,
                                uri);


                        // With the package set, the chooser can offer only that one app.
                        intent.setPackage(targetPackage);

                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.cmn_share_via)));



                    } else {

                        // The toast text comes from a resource specific to this app, and
                        // openInPlayStore receives the same package that was checked.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_installed1), Toast.LENGTH_SHORT).show();
                        CommonUtils.openInPlayStore(VideoActivity.this, targetPackage);
                    }
                } catch (Exception e) {

                }


            }


        });

        /*********** whats app ***********/

        whatsappButton = findViewById(R.id.volume_waps);


        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the previous button; only the package and the not-installed message
                // resource differ.
                targetPackage = "com.whatsapp";

                try {
                    if (AppInstallChecker.isAppInstalled(getApplicationContext(), targetPackage)) {


                        File media = new File(mediaItem.getFilePath());

                        Uri uri;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(media);
                        } else {
                            // The URI rule matches the other handlers, so the receiving app gets a
                            // content URI on API 24 and above.
                            uri = FileProvider.getUriForFile(VideoActivity.this,
                                    "com.dranetro.video.downloader.provider",
                                    media);
                        }

                        final Intent intent = new Intent(Intent.ACTION_SEND);


                        intent.setType(shareType());

                        intent.putExtra(Intent.EXTRA_STREAM,
                                uri);


                        intent.setPackage(targetPackage);

                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.cmn_share_via)));



                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_installed_whatsapp), Toast.LENGTH_SHORT).show();
                        CommonUtils.openInPlayStore(VideoActivity.this, targetPackage);
                    }
                } catch (Exception e) {

                }

            }
        });



        /********** FACEBOOK *************/

        facebookButton = findViewById(R.id.volume_fb);


        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same install check, URI choice and package-limited chooser as the buttons above,
                // with its own message resource.
                targetPackage = "com.facebook.katana";

                try {
                    if (AppInstallChecker.isAppInstalled(getApplicationContext(), targetPackage)) {


                        File media = new File(mediaItem.getFilePath());

                        Uri uri;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(media);
                        } else {
                            uri = FileProvider.getUriForFile(VideoActivity.this,
                                    "com.dranetro.video.downloader.provider",
                                    media);
                        }

                        final Intent intent = new Intent(Intent.ACTION_SEND);


                        intent.setType(shareType());

                        intent.putExtra(Intent.EXTRA_STREAM,
                                uri);


                        intent.setPackage(targetPackage);

                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.cmn_share_via)));

                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_installed_fb), Toast.LENGTH_SHORT).show();
                        CommonUtils.openInPlayStore(VideoActivity.this, targetPackage);


                    }
                } catch (Exception e) {

                }

            }
        });
        /********** TWITTER *************/

        twitterButton = findViewById(R.id.volume_twitter);


        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Another copy of the package-limited share flow; only the package and the toast
                // resource change.
                targetPackage = "com.twitter.android";

                try {
                    if (AppInstallChecker.isAppInstalled(getApplicationContext(), targetPackage)) {


                        File media = new File(mediaItem.getFilePath());

                        Uri uri;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(media);
                        } else {
                            uri = FileProvider.getUriForFile(VideoActivity.this,
                                    "com.dranetro.video.downloader.provider",
                                    media);
                        }

                        final Intent intent = new Intent(Intent.ACTION_SEND);


                        intent.setType(shareType());

                        intent.putExtra(Intent.EXTRA_STREAM,
                                uri);


                        intent.setPackage(targetPackage);

                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.cmn_share_via)));


                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_installed_twitter), Toast.LENGTH_SHORT).show();
                        CommonUtils.openInPlayStore(VideoActivity.this, targetPackage);


                    }
                } catch (Exception e) {

                }

            }
        });


        shareButton = findViewById(R.id.volume_share);


        // This handler has no package restriction and no install check, so the chooser lists every
        // app that accepts the file's type (an image for media type 1, else video/mp4).
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uses the same URI rule as the package-specific handlers: a file URI below API
                // 24, a FileProvider content URI from then on.
                File media = new File(mediaItem.getFilePath());

                Uri uri;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(media);
                } else {
                    uri = FileProvider.getUriForFile(VideoActivity.this,
                            "com.dranetro.video.downloader.provider",
                            media);
                }

                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType(shareType());
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser title here is the literal share rather than the cmn_share_via
                // resource the other handlers use.
                startActivity(Intent.createChooser(shareIntent, "share"));


            }
        });


        /********** SMS *************/

        sendButton = findViewById(R.id.volume_sms);


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getDefaultSmsPackage returns null when no default SMS app is set; the fixed
                // package on the next line is used in that case.
                String smsApp = Telephony.Sms.getDefaultSmsPackage(VideoActivity.this);
                targetPackage = smsApp != null ? smsApp : "com.google.android.apps.messaging";

                try {
                    // Both the reported default and the fallback still pass through the install
                    // check, so either one can lead to the not-installed toast.
                    if (AppInstallChecker.isAppInstalled(getApplicationContext(), targetPackage)) {


                        File media = new File(mediaItem.getFilePath());

                        Uri uri;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(media);
                        } else {
                            uri = FileProvider.getUriForFile(VideoActivity.this,
                                    "com.dranetro.video.downloader.provider",
                                    media);
                        }

                        final Intent intent = new Intent(Intent.ACTION_SEND);


                        intent.setType(shareType());

                        intent.putExtra(Intent.EXTRA_STREAM,
                                uri);


                        intent.setPackage(targetPackage);

                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.cmn_share_via)));



                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_installed_sms), Toast.LENGTH_SHORT).show();
                        CommonUtils.openInPlayStore(VideoActivity.this, targetPackage);
                    }
                } catch (Exception e) {

                }

            }
        });




        /********** SKYPE *************/

        skypeButton = findViewById(R.id.volume_skype);


        skypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same share flow again, targeting a fixed package and using its own not-installed
                // message.
                targetPackage = "com.skype.raider";

                try {
                    if (AppInstallChecker.isAppInstalled(getApplicationContext(), targetPackage)) {


                        File media = new File(mediaItem.getFilePath());

                        Uri uri;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(media);
                        } else {
                            uri = FileProvider.getUriForFile(VideoActivity.this,
                                    "com.dranetro.video.downloader.provider",
                                    media);
                        }

                        final Intent intent = new Intent(Intent.ACTION_SEND);


                        intent.setType(shareType());

                        intent.putExtra(Intent.EXTRA_STREAM,
                                uri);


                        intent.setPackage(targetPackage);

                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.cmn_share_via)));

                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_installed_skype), Toast.LENGTH_SHORT).show();
                        CommonUtils.openInPlayStore(VideoActivity.this, targetPackage);


                    }
                } catch (Exception e) {

                }

            }
        });


        /********** TIKTOK *************/

        tiktokButton = findViewById(R.id.volume_tiktok);


        tiktokButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Identical steps to the other fixed-package buttons; only the package and the
                // message resource differ.
                targetPackage = "com.zhiliaoapp.musically";

                try {
                    if (AppInstallChecker.isAppInstalled(getApplicationContext(), targetPackage)) {


                        File media = new File(mediaItem.getFilePath());

                        Uri uri;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(media);
                        } else {
                            uri = FileProvider.getUriForFile(VideoActivity.this,
                                    "com.dranetro.video.downloader.provider",
                                    media);
                        }

                        final Intent intent = new Intent(Intent.ACTION_SEND);


                        intent.setType(shareType());

                        intent.putExtra(Intent.EXTRA_STREAM,
                                uri);


                        intent.setPackage(targetPackage);

                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.cmn_share_via)));


                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_installed_tiktok), Toast.LENGTH_SHORT).show();
                        CommonUtils.openInPlayStore(VideoActivity.this, targetPackage);


                    }
                } catch (Exception e) {

                }


            }
        });

        /********** WECHAT *************/

        wechatButton = findViewById(R.id.volume_wechat);


        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The last fixed-package handler; its install check, URI building and chooser
                // match the ones above.
                targetPackage = "com.tencent.mm";

                try {
                    if (AppInstallChecker.isAppInstalled(getApplicationContext(), targetPackage)) {


                        File media = new File(mediaItem.getFilePath());

                        Uri uri;

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            uri = Uri.fromFile(media);
                        } else {
                            uri = FileProvider.getUriForFile(VideoActivity.this,
                                    "com.dranetro.video.downloader.provider",
                                    media);
                        }

                        final Intent intent = new Intent(Intent.ACTION_SEND);


                        intent.setType(shareType());

                        intent.putExtra(Intent.EXTRA_STREAM,
                                uri);


                        intent.setPackage(targetPackage);

                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.cmn_share_via)));

                    } else {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_installed_wechat), Toast.LENGTH_SHORT).show();
                        CommonUtils.openInPlayStore(VideoActivity.this, targetPackage);


                    }
                } catch (Exception e) {

                }

            }
        });



        lockButton = findViewById(R.id.lock_button);

        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When locked is true the controls are hidden, so this branch restores the
                // controller and the overlay buttons. The else branch hides them and sets locked.
                if (locked) {

                    // The controller is turned back on before showController, because a PlayerView
                    // that does not use its controller does not show it.
                    playerView.setUseController(true);


                    Toast.makeText(getApplicationContext(),"Successfully UNLOCK",Toast.LENGTH_SHORT).show();

                    playerView.showController();
                    backButton.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    // The lock button is left visible in both states, so the user can always
                    // unlock again.
                    volumeButton.setVisibility(View.VISIBLE);
                    lockButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, R.drawable.ic_lock_open));

                    // Fades the lock icon in from transparent to opaque over 1000 ms after a 20 ms
                    // delay; with a repeat count of 0 it plays once, so the reverse repeat mode
                    // never comes into play.
                    Animation animation = new AlphaAnimation(0.0f,1.0f );
                    animation.setDuration(1000);
                    animation.setStartOffset(20);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setRepeatCount(0);
                    lockButton.startAnimation(animation);
                    locked = false;

                }else{

                    // Turning the controller off hides it, and taps on the player no longer bring
                    // it back, which is what keeps the screen locked.
                    playerView.setUseController(false);
                    backButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    volumeButton.setVisibility(View.GONE);
                    lockButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, R.drawable.ic_lock_close1));
                    Toast.makeText(getApplicationContext(),"Successfully LOCK",Toast.LENGTH_SHORT).show();

                    Animation animation = new AlphaAnimation(0.0f,1.0f );
                    animation.setDuration(1000);
                    animation.setStartOffset(20);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setRepeatCount(0);
                    lockButton.startAnimation(animation);

                    locked = true;




                    // Hiding the controller explicitly makes sure it is off screen as soon as the
                    // lock takes effect.
                    playerView.hideController();
                }


            }
        });
        // Assigned after the lock handler that uses it. This works because that handler only runs
        // on a click, after onCreate has finished.
        volumeButton = findViewById(R.id.volume_button);

        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exact 0 leads to setVolume(1), and any other value leads to setVolume(0). The icon
                // follows the value just written: 1 shows volume-on and 0 shows volume-off.
                float val = player.getVolume();
                if (val == 0) {
                    player.setVolume(1);
                    volumeButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, R.drawable.ic_volume_on));
                } else {
                    player.setVolume(0);
                    volumeButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, R.drawable.ic_volume_off));

                }
            }
        });
        // Searched inside the player view rather than the activity layout, so the id must be one
        // of the player view's descendants, such as its controller layout.
        fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_icon);

        // Default buffering, bandwidth estimation and an adaptive track selector, all handed to
        // the player builder below.
        loadControl = new DefaultLoadControl();
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelector = new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory());
        // The player is built before it is known whether there is a video. That way onPause,
        // onResume and onRestart always find a non-null player, even for images or when no media is loaded.
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();


        // Reads the local file URI; the second argument is the user agent string, which matters
        // only if a network request is made.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer_video");
        // With DRM unsupported, the progressive source below can play only unencrypted media.
        drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        photoView = findViewById(R.id.photoView);
        // Both views start invisible, and only media types 1 and 0 make one of them visible, so
        // any other type leaves both hidden.
        photoView.setVisibility(View.INVISIBLE);
        playerView.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progress_bar);
        // If is_local is missing or false, no media is loaded and mediaItem and mediaPath stay
        // null.
        boolean isLocal = getIntent().getBooleanExtra("is_local", false);
        if (isLocal) {
            // The extra must be the ShareHelper that launchLocal wrote under media_data; any other
            // type fails the cast.
            mediaItem = (ShareHelper) getIntent().getSerializableExtra("media_data");
            mediaPath = mediaItem.getFilePath();
            // media type 1 is shown as an image, 0 is played as a video
            if (mediaItem.getMediaType() == 1) {
                photoView.setVisibility(View.VISIBLE);
                ImageLoader.loadFile(photoView, new File(mediaItem.getFilePath()));
                // GONE rather than INVISIBLE, so the player view takes no layout space while the
                // image is shown.
                playerView.setVisibility(View.GONE);
            }
            if (mediaItem.getMediaType() == 0) {
                playerView.setVisibility(View.VISIBLE);
                // A file URI is enough here because ExoPlayer reads the file inside this app's own
                // process; the FileProvider URI is needed only when the file goes to another app.
                Uri rawVideo = Uri.fromFile(new File(mediaItem.getFilePath()));

                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(MediaItem.fromUri(rawVideo));

                // The player is attached to the view and prepared only for videos; for images it
                // exists but has nothing to play.
                playerView.setPlayer(player);
                // Loading begins here, and playback starts as soon as the media is ready because
                // playWhenReady is set to true below.
                player.prepare(mediaSource);
            }

        }


        // resize mode 0: fit
        playerView.setResizeMode(0);
        // Keeps the display awake while the player view is on screen.
        playerView.setKeepScreenOn(true);
        player.setPlayWhenReady(true);


        // The block that follows applies the same portrait layout as the mode-0 branch of the
        // fullscreen handler and then stores screenMode 1, so the first fullscreen click goes to
        // landscape.
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, R.drawable.ic_full_screen));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        float density = getApplicationContext().getResources()
                .getDisplayMetrics()
                .density;
        // Converts 250 dp to pixels: a density of 2.0 gives 500 px, and 2.625 gives 656.25, which
        // the int cast cuts to 656.
        params.height = (int) (250 * density);
        playerView.setLayoutParams(params);
        // In this starting layout all four overlay buttons, lock included, are hidden; they show
        // again only in modes 2 and 0.
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        volumeButton.setVisibility(View.GONE);
        screenMode = 1;

        // Each click moves from 1 to 2 to 0 and back to 1: landscape full screen, then portrait
        // full screen, then the 250 dp portrait layout.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode 0 goes back to the starting layout: system bars shown, a 250 dp tall player
                // and hidden overlay buttons.
                if (screenMode == 0) {
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, R.drawable.ic_full_screen));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().show();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    float density = getApplicationContext().getResources()
                            .getDisplayMetrics()
                            .density;
                    params.height = (int) (250 * density);
                    playerView.setLayoutParams(params);

                    backButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    lockButton.setVisibility(View.GONE);
                    volumeButton.setVisibility(View.GONE);

                    screenMode = 1;
                } else if (screenMode == 1) {
                    // Mode 1 switches to landscape with the player filling its parent and the
                    // system bars hidden; IMMERSIVE_STICKY lets a swipe show the bars briefly
                    // before they hide again.
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, R.drawable.ic_full_close));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(params);
                    screenMode = 2;

                    backButton.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    lockButton.setVisibility(View.VISIBLE);
                    volumeButton.setVisibility(View.VISIBLE);


                } else if (screenMode == 2) {
                    // Mode 2 keeps the immersive, full-size player and the visible overlays but
                    // rotates back to portrait.
                    fullscreenButton.setImageDrawable(ContextCompat.getDrawable(VideoActivity.this, R.drawable.ic_full_close));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().hide();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(params);
                    screenMode = 0;

                    backButton.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    lockButton.setVisibility(View.VISIBLE);
                    volumeButton.setVisibility(View.VISIBLE);
                }

            }


        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing through playWhenReady keeps the player and its position, so the resume callbacks
        // continue from the same point.
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after the activity was stopped, and onResume always follows it and
        // sets the same flag again.
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }

    /**
     * Resuming restarts the playback that onPause stopped, also when the screen was not stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // For images the player was never prepared, so setting this flag plays nothing.
        player.setPlayWhenReady(true);
    }
}
