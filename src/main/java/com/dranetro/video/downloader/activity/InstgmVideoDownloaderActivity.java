/*
 * Lets the user fetch an Instagram post from a copied link and queue its media for download.
 * checkClipboardUrl fills and locks the input field, then hands the link to processUrl. processUrl
 * shows the progress dialog from the base class and calls requestData. The reply comes back on the
 * main thread to requestCallback, which sizes the result card, loads the preview and stores the
 * parsed answer in sharedResult. Taps on the card or the floating button call startDownload, which
 * builds a ShareHelper from sharedResult for DownloadHelper. A receiver that is registered only
 * between onResume and onPause opens the downloads screen when a download-started broadcast
 * arrives.
 */
package com.dranetro.video.downloader.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import ads.AdHelper;

import api.DownloadService;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadHelper;

import entity.AlbumInfo;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import model.DownloadResult;
import model.PostInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import res.AnimRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import model.ShareHelper;

import app.util.ClipboardUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.ImageLoader;

/**
 * Instagram download screen. It reads an Instagram link from the clipboard, fetches the post info
 * and shows a result card. Tapping the card or the download button starts the download.
 * sharedResult, shareMode and loadingDialog are static, so every instance in the process shares
 * them.
 */
public class InstgmVideoDownloaderActivity extends BaseDrawerActivity {
    /**
     * Null until the first reply reaches onNext. Each reply replaces it, and startDownload acts on
     * it only once its loaded flag is set.
     */
    public static DownloadResult sharedResult;
    private final String TAG = InstgmVideoDownloaderActivity.class.getSimpleName();
    private ImageView backButton;
    private ImageView infoButton;
    private ImageView shareButton;
    private ImageView thumbnailView;
    private FloatingActionButton downloadFab;
    private TextView titleText;
    private ImageView placeholderView;
    private CardView resultCard;
    private EditText urlInput;
    /**
     * Holds the last dialog shown by startDownload in share mode or by the share button. The share
     * button's thread dismisses whatever this field holds one second later.
     */
    public static ProgressDialog loadingDialog;
    private TextView helpText;
    /**
     * True only when the activity is created without saved state, so a recreation does not replay
     * the toolbar slide in onCreateOptionsMenu.
     */
    private boolean showIntroAnimation;

    /**
     * The id that CommonUtils.getIdFromUrl takes from the link. This id, not the full link, is
     * what requestData sends.
     */
    private String resolvedUrl;
    public static boolean shareMode;
    /**
     * Chooses how onNext parses the reply: as AlbumInfo when true, otherwise as PostInfo.
     * processUrl sets it to false before each request.
     */
    private boolean isAlbumResponse;
    private LocalBroadcastManager sessionManager;

    /**
     * Does nothing until a reply has been parsed and sharedResult.loaded is set. The view argument
     * is not read. shouldShare, which onNext sets only for post replies, picks the post branch.
     */
    private void startDownload(View view) {
        if (sharedResult != null && sharedResult.loaded) {
            if (shareMode) {
                // In share mode a blocking dialog that cannot be cancelled is kept in the static
                // field, and startDownload itself never dismisses it.
                loadingDialog = ProgressDialog.show(this, "Downloading start for Share", "Please wait...",
                        false, false);
            }
            // A post is queued as its video (type 0) or its image (type 1); an album answer as its
            // video file.
            ShareHelper item = new ShareHelper();
            item.setShare(shareMode);
            if (sharedResult.shouldShare) {
                PostInfo post = (PostInfo) sharedResult.buildPayload(true);
                item.setId(post.data.media.id);
                item.setThumbnailUrl(post.data.media.displayUrl);
                item.setMediaType(post.data.media.isVideo ? 0 : 1);
                item.setDownloadUrl(post.data.media.isVideo ? post.data.media.videoUrl : post.data.media.displayUrl);
                // The page URL is the current text of the input field, which checkClipboardUrl
                // filled and locked.
                item.setPageUrl(urlInput.getText().toString());
                DownloadHelper.startDownload(item);
                return;
            }
            // An album reply is queued with its file name as id and its video URL as both
            // thumbnail and download address. No media type or page URL is set.
            AlbumInfo album = (AlbumInfo) sharedResult.buildPayload(false);
            item.setId(album.data.fileName);
            item.setThumbnailUrl(album.data.videoUrl);
            item.setDownloadUrl(album.data.videoUrl);
            DownloadHelper.startDownload(item);
        }
    }

    /**
     * Places the toolbar 56 dp above its spot (168 px at density 3) and slides it back down over
     * 300 ms after a 300 ms delay.
     */
    private void animateHeaderIn() {
        int toolbarHeight = CommonUtils.dpToPx(56);
        getToolbar().setTranslationY((float) (-toolbarHeight));
        getToolbar().animate().translationY(0.0f).setDuration(300).setStartDelay(300);
    }

    @Override
    protected void showMessageDialog(String message) {
        AlertDialog.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(InstgmVideoDownloaderActivity.this);
        } else {
            builder = new AlertDialog.Builder(InstgmVideoDownloaderActivity.this);
        }
        // The positive button has an empty listener, so tapping it only closes the dialog.
        builder.setTitle(getString(StringRes.dialog_title))
                .setMessage(message)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .show();
    }

    /**
     * One observer instance serves every request. onSubscribe keeps no Disposable, and onComplete
     * has nothing to do.
     */
    Observer<ResponseBody> requestCallback = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(ResponseBody resp) {
            // Runs on the main thread because requestData observes on
            // AndroidSchedulers.mainThread().
            if (resultCard.getVisibility() != View.VISIBLE) {
                resultCard.setVisibility(View.VISIBLE);
            }
            startButtonAnimation();
            int screenWidth = ScreenUtils.getScreenWidth();
            // The card height is derived from the screen width, not its height. On a 1080 px wide
            // screen at density 3, 100 dp is 300 px, so the card becomes 1080 by 780 px.
            int screenHeight = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100.0f);
            ViewGroup.LayoutParams layoutParams = resultCard.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            resultCard.setLayoutParams(layoutParams);
            resultCard.requestLayout();

            try {
                (InstgmVideoDownloaderActivity.this).thumbnailView.setVisibility(View.INVISIBLE);

                // Each response replaces the previous result. loaded is set once the answer is
                // parsed, so startDownload ignores an answer that the parsing below fails on. The
                // play mark shows again only for a video post.
                sharedResult = new DownloadResult();
                // string() reads the whole body at once. The raw text is stored on the result
                // before parsing, so it is kept even if parsing throws.
                String jsonString = resp.string();
                sharedResult.rawJson = jsonString;
                if (isAlbumResponse) {
                    DebugLog.logError(jsonString);

                    // Parsing into a JSONObject first makes malformed text throw here, into the
                    // catch below, before Gson maps the re-serialized JSON.
                    JSONObject jsonElement = new JSONObject(jsonString);
                    AlbumInfo album = new Gson().fromJson(jsonElement.toString(), AlbumInfo.class);
                    ImageView preview = placeholderView;
                    ImageLoader.loadUrlWithPlaceholder(preview, album.data.videoUrl, screenWidth, screenHeight, DrawableRes.placeholder_image);
                } else {
                    DebugLog.logError(jsonString);

                    JSONObject jsonElement = new JSONObject(jsonString);
                    PostInfo post = new Gson().fromJson(jsonElement.toString(), PostInfo.class);
                    ImageView preview = placeholderView;
                    ImageLoader.loadUrlWithPlaceholder(preview, post.data.media.displayUrl, screenWidth, screenHeight, DrawableRes.placeholder_image);
                    // Only the post branch sets shouldShare, and startDownload relies on it to
                    // tell a post from an album reply.
                    sharedResult.shouldShare = true;
                    if (post.data.media.isVideo) {
                        thumbnailView.setVisibility(View.VISIBLE);
                    }
                }
                sharedResult.loaded = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                DebugLog.logError(e.toString());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return;
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Runs the request on an IO thread and delivers the reply to requestCallback on the main
     * thread.
     */
    public void requestData(String url) {

        DownloadService.getInstance().requestInfo(url).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCallback);
    }

    /**
     * Called from both onCreate and onResume, so the clipboard is read again each time the screen
     * comes back.
     */
    void checkClipboardUrl() {
        if (ClipboardUtils.getText() != null) {
            String url = ClipboardUtils.getText().toString();
            // An empty clipboard returns here with no toast and no request.
            if (url == null || url.isEmpty()) {
                return;
            }
            // Only a link that CommonUtils accepts as Instagram replaces the field text. The field
            // is then disabled, so it keeps that link.
            if (CommonUtils.isInstagramUrl(url)) {
                urlInput.setText(url);
                urlInput.setEnabled(false);
            }
            // Also reached when the clipboard holds other text. If the field is still empty the
            // user is asked to copy a link, and the flow still goes on to processUrl.
            if (urlInput.getText().toString().isEmpty()) {
                ToastUtils.showLong("Please copy url from INSTAGRAM application");
            }
            if (CommonUtils.isNetworkAvailable()) {
                processUrl(urlInput.getText().toString());
                return;
            }
        } else if (CommonUtils.isNetworkAvailable()) {
            processUrl(urlInput.getText().toString());
            return;
        }
        // Reached only when a network check fails in either branch.
        Toast.makeText(InstgmVideoDownloaderActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
    }

    /**
     * Silently ignores any text that CommonUtils.isInstagramUrl rejects.
     */
    public void processUrl(String fullUrl) {

        if (CommonUtils.isInstagramUrl(fullUrl)) {
            resolvedUrl = CommonUtils.getIdFromUrl(fullUrl);
            isAlbumResponse = false;
            // progressDialog comes from the base class and must exist before this call. It is
            // dismissed once the answer is shown, on error, or when parsing fails.
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            requestData(resolvedUrl);
        }
    }

    /**
     * The first call reveals a hidden button with one turn. Later calls fade it with REVERSE and a
     * repeat count of 4, which gives 5 passes of 700 ms (about 3.5 s). The last pass ends fully
     * opaque.
     */
    public void startButtonAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, AnimRes.rotate);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(700);
        animation.setStartOffset(2);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(4);
        if (downloadFab.getVisibility() == View.INVISIBLE) {
            downloadFab.setVisibility(View.VISIBLE);
            // setAnimation attaches the rotation, so it plays when the now-visible button is next
            // drawn.
            downloadFab.setAnimation(rotateAnimation);
        } else {
            downloadFab.startAnimation(animation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_instagram_downloader);
        TemplateView template = findViewById(IdRes.native_template);
        // Ads are set up in full only when ConsentManager reports that ads may be requested;
        // otherwise the limited setup runs. In both cases the native ad is then shown in the
        // template view.
        if (ConsentManager.getInstance(this).canRequestAds()) {
            AdHelper.initConsentedAds(this);
        } else {
            AdHelper.initLimitedAds(this);
        }

        AdHelper.showNativeAd(this,template);
        titleText = findViewById(IdRes.toolbar_title);
        titleText.setText("INSTAGRAM");

        backButton = findViewById(IdRes.back_button);
        backButton.setImageResource(DrawableRes.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        infoButton = findViewById(IdRes.info_button);
        infoButton.setImageResource(DrawableRes.ic_info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog(getString(StringRes.help_message));
            }
        });

        shareButton = findViewById(IdRes.share_button);
        shareButton.setImageResource(DrawableRes.ic_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes about one second later. That timing is not tied to
                // DownloadActivity.start finishing.
                loadingDialog = ProgressDialog.show(InstgmVideoDownloaderActivity.this, "Loading Downloads Video for Share",
                        "Please wait...", false, false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadingDialog.dismiss();
                    }
                }).start();
                // The downloads screen opens right away, while the one-second dialog is still
                // showing.
                DownloadActivity.start(InstgmVideoDownloaderActivity.this);
            }
        });

        thumbnailView = findViewById(IdRes.thumbnail);
        (downloadFab = (FloatingActionButton) findViewById(IdRes.download_fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and up, a missing storage permission only triggers markDataLoaded
                    // from the base class. startDownload still runs right after it.
                    if (!hasStoragePermission()) {
                        markDataLoaded();
                    }
                }
                startDownload(v);
            }
        });
        placeholderView = (ImageView) findViewById(IdRes.placeholder);
        resultCard = (CardView) findViewById(IdRes.result_card);
        resultCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    // Same permission step as the floating button, followed by the same download
                    // call.
                    if (!hasStoragePermission()) {
                        markDataLoaded();
                    }
                }
                startDownload(v);
            }
        });
        urlInput = (EditText) findViewById(IdRes.url_input);
        helpText = (TextView) findViewById(IdRes.help_text);
        helpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// show dialog
                showMessageDialog(getString(StringRes.help_message));
            }
        });
        if (savedInstanceState == null) {
            showIntroAnimation = true;
        }
        checkClipboardUrl();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (showIntroAnimation) {
            showIntroAnimation = false;
            animateHeaderIn();
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast that matches the filter opens the downloads screen through
            // DownloadActivity.startDownloading.
            DownloadActivity.startDownloading(InstgmVideoDownloaderActivity.this);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while this
        // screen is in the foreground.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkClipboardUrl();

        sessionManager = LocalBroadcastManager.getInstance(this);
        // Registered on the activity context with the DownloadBroadcaster.startedAction filter.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadBroadcaster.startedAction));
    }
}
