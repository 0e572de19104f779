/*
 * Binds the video viewer screen. The constructor first lets the dashboard binding bind its own
 * views, then binds the zoomable thumbnail, the player view and its progress bar. It adds four
 * control icons (exit, back, volume, lock) and nine share buttons. Each clickable view gets a
 * debounced listener that calls one handler on the activity. Control handlers take no argument,
 * while every share handler receives the clicked button. Any missing id or mismatched view type
 * throws IllegalStateException during construction.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.dranetro.video.downloader.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The parent binding works on the same root view and is built before any of these fields are set.
 */
public class VideoActivity_ViewBinding extends DashboardBaseActivity_ViewBinding {
    private VideoActivity target6;
    /**
     * One field per clickable view, each holding the plain View that carries the listener.
     */
    private View imageViewExitView;
    private View imageBackView;
    private View imageViewVolumeView;
    private View imageViewLockView;
    private View btnInstagramView;
    private View btnWhatsAppView;
    private View btnFacebookView;
    private View btnTwitterView;
    private View btnShareView;
    private View btnSnapchatView;
    private View btnSkypeView;
    private View btnTikTokView;
    private View btnWeChatView;

    /**
     * The activity parameter is final because every anonymous listener below captures it.
     */
    public VideoActivity_ViewBinding(final VideoActivity videoActivity, View view) {
        super(videoActivity, view);
        this.target6 = videoActivity;
        // ivThumbnail must be a PhotoView in the layout, not a plain ImageView, or the cast fails.
        videoActivity.ivThumbnail = Utils.findRequiredViewAsType(view, R.id.ivThumbnail, "field 'ivThumbnail'", PhotoView.class);
        View exit = Utils.findRequiredView(view, R.id.imageViewExit, "field 'imageViewExit' and method 'onImageExit'");
        videoActivity.imageViewExit = Utils.castView(exit, R.id.imageViewExit, "field 'imageViewExit'", ImageView.class);
        this.imageViewExitView = exit;
        // Debouncing lets one click through and ignores more until the main thread re-enables it,
        // so a double tap on exit calls onImageExit once.
        exit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onImageExit();
            }
        });
        // The back icon calls onImageViewBack.
        View back = Utils.findRequiredView(view, R.id.imageBack, "field 'imageBack' and method 'onImageViewBack'");
        videoActivity.imageBack = Utils.castView(back, R.id.imageBack, "field 'imageBack'", ImageView.class);
        this.imageBackView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onImageViewBack();
            }
        });
        // Volume and lock are icons with field and handler; their handlers get no view.
        View volume = Utils.findRequiredView(view, R.id.imageViewVolume, "field 'imageViewVolume' and method 'onImageViewVolume'");
        videoActivity.imageViewVolume = Utils.castView(volume, R.id.imageViewVolume, "field 'imageViewVolume'", ImageView.class);
        this.imageViewVolumeView = volume;
        volume.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onImageViewVolume();
            }
        });
        View lock = Utils.findRequiredView(view, R.id.imageViewLock, "field 'imageViewLock' and method 'onImageLock'");
        videoActivity.imageViewLock = Utils.castView(lock, R.id.imageViewLock, "field 'imageViewLock'", ImageView.class);
        this.imageViewLockView = lock;
        lock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onImageLock();
            }
        });
        // The field name playerView differs from the id exo_player_view; the description uses the
        // field name.
        videoActivity.playerView = Utils.findRequiredViewAsType(view, R.id.exo_player_view, "field 'playerView'", PlayerView.class);
        // pbVideo is a field only, with no listener.
        videoActivity.pbVideo = Utils.findRequiredViewAsType(view, R.id.pbVideo, "field 'pbVideo'", ProgressBar.class);
        // Each share button follows one pattern: find as View, cast to Button, store the View,
        // attach a listener.
        View instagram = Utils.findRequiredView(view, R.id.btnInstagram, "field 'btnInstagram' and method 'onBtnInstagram'");
        videoActivity.btnInstagram = Utils.castView(instagram, R.id.btnInstagram, "field 'btnInstagram'", Button.class);
        this.btnInstagramView = instagram;
        instagram.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked button is passed on, so the handler can use the view that was
                // clicked.
                videoActivity.onBtnInstagram(view);
            }
        });
        // The WhatsApp button forwards its view to onBtnWhatsApp.
        View whatsApp = Utils.findRequiredView(view, R.id.btnWhatsApp, "field 'btnWhatsApp' and method 'onBtnWhatsApp'");
        videoActivity.btnWhatsApp = Utils.castView(whatsApp, R.id.btnWhatsApp, "field 'btnWhatsApp'", Button.class);
        this.btnWhatsAppView = whatsApp;
        whatsApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onBtnWhatsApp(view);
            }
        });
        // The Facebook button follows the same pattern.
        View facebook = Utils.findRequiredView(view, R.id.btnFacebook, "field 'btnFacebook' and method 'onBtnFacebook'");
        videoActivity.btnFacebook = Utils.castView(facebook, R.id.btnFacebook, "field 'btnFacebook'", Button.class);
        this.btnFacebookView = facebook;
        facebook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onBtnFacebook(view);
            }
        });
        // The Twitter button follows the same pattern.
        View twitter = Utils.findRequiredView(view, R.id.btnTwitter, "field 'btnTwitter' and method 'onBtnTwitter'");
        videoActivity.btnTwitter = Utils.castView(twitter, R.id.btnTwitter, "field 'btnTwitter'", Button.class);
        this.btnTwitterView = twitter;
        twitter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onBtnTwitter(view);
            }
        });
        // The id, field and handler are lowercase here (btnshare, onBtnshare), while the stored
        // view field is btnShareView.
        View share = Utils.findRequiredView(view, R.id.btnshare, "field 'btnshare' and method 'onBtnshare'");
        videoActivity.btnshare = Utils.castView(share, R.id.btnshare, "field 'btnshare'", Button.class);
        this.btnShareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onBtnshare(view);
            }
        });
        // The Snapchat button forwards its view to onBtnSnapchat.
        View snapchat = Utils.findRequiredView(view, R.id.btnSnapchat, "field 'btnSnapchat' and method 'onBtnSnapchat'");
        videoActivity.btnSnapchat = Utils.castView(snapchat, R.id.btnSnapchat, "field 'btnSnapchat'", Button.class);
        this.btnSnapchatView = snapchat;
        snapchat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onBtnSnapchat(view);
            }
        });
        // The Skype button follows the same pattern.
        View skype = Utils.findRequiredView(view, R.id.btnSkype, "field 'btnSkype' and method 'onBtnSkype'");
        videoActivity.btnSkype = Utils.castView(skype, R.id.btnSkype, "field 'btnSkype'", Button.class);
        this.btnSkypeView = skype;
        skype.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onBtnSkype(view);
            }
        });
        // The TikTok button follows the same pattern.
        View tikTok = Utils.findRequiredView(view, R.id.btnTikTok, "field 'btnTikTok' and method 'onBtnTikTok'");
        videoActivity.btnTikTok = Utils.castView(tikTok, R.id.btnTikTok, "field 'btnTikTok'", Button.class);
        this.btnTikTokView = tikTok;
        tikTok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onBtnTikTok(view);
            }
        });
        // WeChat is the last binding; once this returns, all thirteen clickable views have
        // listeners.
        View weChat = Utils.findRequiredView(view, R.id.btnWeChat, "field 'btnWeChat' and method 'onBtnWeChat'");
        videoActivity.btnWeChat = Utils.castView(weChat, R.id.btnWeChat, "field 'btnWeChat'", Button.class);
        this.btnWeChatView = weChat;
        weChat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                videoActivity.onBtnWeChat(view);
            }
        });
    }
}
