/*
 * Screen that takes a pasted link, fetches information about it and lets the user download or
 * share the media. On create and on each resume, checkClipboard copies a valid URL from the
 * clipboard into edtSearch and calls startSearch, which shows progressDialog and has fetchVideo
 * run DownloadService.requestInfo on an IO thread. responseObserver parses the answer on the main
 * thread into the static videoInfo, then sizes and fills the thumbnail card and reveals the
 * download button. Taps on that button or on the card check the storage permission, then
 * shareVideo turns videoInfo into a ShareHelper request for DownloadHelper.startDownload; a
 * download broadcast received while the screen is resumed opens DownloadActivity.
 */
package com.dranetro.video.downloader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import ads.AdHelper;
import api.DownloadService;
import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadHelper;
import app.lifecycle.tracker.ActivityTracker;
import app.util.ClipboardUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.ImageLoader;
import app.util.PrefsUtils;
import entity.AlbumInfo;
import lib.video.downloader.core.util.RegexUtil;
import model.DownloadResult;
import model.PostInfo;
import model.ShareHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dranetro.video.downloader.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class IGVideoDownloaderActivity extends NavigationDrawerActivity {
    /**
     * Static, so shareVideo and onRefreshView share one dialog slot across instances: shareVideo
     * shows it only while shareEnabled is true, and onRefreshView shows it on every refresh tap.
     */
    public static ProgressDialog loadingDialog;
    /**
     * Only read by shareVideo to decide whether to show loadingDialog; as a static boolean it
     * starts false.
     */
    public static boolean shareEnabled;
    /**
     * Holds the last parsed answer for the whole process. It is null until the first onNext, and
     * shareVideo does nothing while it is null or not loaded.
     */
    public static DownloadResult videoInfo = null;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.fabDownload)
    FloatingActionButton fab;
    @BindView(R.id.imageView_Menu)
    ImageView imageView_Menu;
    @BindView(R.id.imageView_delete)
    ImageView imageView_delete;
    @BindView(R.id.imageView_refresh)
    ImageView imageView_refresh;
    @BindView(R.id.ivCardContainer)
    CardView ivCardContainer;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.tvOpenApp)
    TextView tvOpenApp;
    /**
     * Set only on a fresh start with no saved state, and cleared once onCreateOptionsMenu has run
     * the toolbar slide-in, so a recreated screen does not replay it.
     */
    private boolean pendingIntroAnimation;
    /**
     * The URL extracted by startSearch; onNext stores it as videoInfo.url for a non-album answer.
     */
    private String currentUrl;
    /**
     * Chooses which parser onNext uses: AlbumInfo when true, PostInfo otherwise. startSearch sets
     * it to false before each fetch.
     */
    private boolean isIgtvResponse;
    private AlbumInfo igtvResponse;
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * onNext receives the response body and onError the error; both dismiss progressDialog, so the dialog
     * shown by startSearch is closed either way.
     */
    Observer<ResponseBody> responseObserver =
            new Observer<ResponseBody>() {
                public void onSubscribe(Disposable disposable) {
                }

                public void onNext(ResponseBody downloadedVideo) {
                    // 0 is View.VISIBLE, so a hidden or gone card is shown before it is filled.
                    if (IGVideoDownloaderActivity.this.ivCardContainer.getVisibility() != 0) {
                        IGVideoDownloaderActivity.this.ivCardContainer.setVisibility(0);
                    }
                    IGVideoDownloaderActivity.this.animateFab();
                    int padding = ScreenUtils.getScreenWidth();
                    int screenHeight = ScreenUtils.getScreenWidth();
                    // The card height is the screen width minus 100 dp; the thumbnail request
                    // below then subtracts the title height and adds 10 dp.
                    screenHeight = screenHeight - SizeUtils.dp2px(100.0F);
                    // Example: on a 1080 px wide screen at density 3, 100 dp is 300 px, so the
                    // card is 1080 x 780; with a 168 px title the thumbnail is requested at 780 -
                    // 168 + 30 = 642 px high.
                    ViewGroup.LayoutParams layoutParams =
                            IGVideoDownloaderActivity.this.ivCardContainer.getLayoutParams();
                    layoutParams.width = padding;
                    layoutParams.height = screenHeight;
                    IGVideoDownloaderActivity.this.ivCardContainer.setLayoutParams(layoutParams);
                    IGVideoDownloaderActivity.this.ivCardContainer.requestLayout();
                    try {
                        // 4 is View.INVISIBLE: the play badge stays hidden unless the post branch
                        // finds isVideo.
                        IGVideoDownloaderActivity.this.ivPlay.setVisibility(4);
                        // A fresh DownloadResult replaces the old one before parsing, with loaded set
                        // and the raw body kept. If parsing throws, the catch below unsets loaded.
                        IGVideoDownloaderActivity.videoInfo = new DownloadResult();
                        IGVideoDownloaderActivity.videoInfo.loaded = true;
                        // string() reads the whole body. A failure here, in the JSON parse, or
                        // from a missing data field jumps to the catch below.
                        String responseString = downloadedVideo.string();
                        IGVideoDownloaderActivity.videoInfo.rawJson = responseString;
                        JSONObject root;
                        if (IGVideoDownloaderActivity.this.isIgtvResponse) {
                            DebugLog.logError(responseString);
                            // The body goes through JSONObject first, so invalid JSON fails here
                            // before Gson maps it.
                            root = new JSONObject(responseString);
                            IGVideoDownloaderActivity.this.igtvResponse =
                                    new Gson().fromJson(root.toString(), AlbumInfo.class);
                            ImageLoader.loadUrlWithPlaceholder(
                                    IGVideoDownloaderActivity.this.ivThumbnail,
                                    IGVideoDownloaderActivity.this.igtvResponse.data.videoUrl,
                                    padding,
                                    screenHeight - IGVideoDownloaderActivity.this.textViewTitle.getHeight() + SizeUtils.dp2px(10.0F),
                                    R.drawable.ic_play);
                            IGVideoDownloaderActivity.videoInfo.isIgtv = true;
                            // The album's URL is path joined directly to fileName, with no
                            // separator added.
                            IGVideoDownloaderActivity.videoInfo.url = IGVideoDownloaderActivity.this.igtvResponse.data.path
                                    + IGVideoDownloaderActivity.this.igtvResponse.data.fileName;
                        } else {
                            DebugLog.logError(responseString);
                            root = new JSONObject(responseString);
                            PostInfo videoResponse =
                                    new Gson().fromJson(root.toString(), PostInfo.class);
                            ImageLoader.loadUrlWithPlaceholder(
                                    IGVideoDownloaderActivity.this.ivThumbnail,
                                    videoResponse.data.media.displayUrl,
                                    padding,
                                    screenHeight - IGVideoDownloaderActivity.this.textViewTitle.getHeight() + SizeUtils.dp2px(10.0F),
                                    R.drawable.ic_play);
                            // shouldShare marks this as a post answer; shareVideo uses it to pick
                            // the PostInfo branch.
                            IGVideoDownloaderActivity.videoInfo.shouldShare = true;
                            if (videoResponse.data.media.isVideo) {
                                IGVideoDownloaderActivity.this.ivPlay.setVisibility(0);
                            }

                            IGVideoDownloaderActivity.videoInfo.url = IGVideoDownloaderActivity.this.currentUrl;
                            // Second call in this path: the call above may only make a hidden
                            // button visible, and this one then runs the fade because the button
                            // is visible by now.
                            IGVideoDownloaderActivity.this.animateFab();
                        }
                    } catch (Exception ex) {
                        DebugLog.logError(ex.toString());
                        // An answer that is not a post has nothing to download: no card, and a hint.
                        IGVideoDownloaderActivity.videoInfo.loaded = false;
                        IGVideoDownloaderActivity.this.ivCardContainer.setVisibility(View.GONE);
                        ToastUtils.showShort("No media found for this link");
                    }

                    // Reached after both the success and the failure paths of the try, so the
                    // dialog closes in either case.
                    if (IGVideoDownloaderActivity.this.progressDialog != null) {
                        IGVideoDownloaderActivity.this.progressDialog.dismiss();
                    }
                }

                // On a request failure nothing else changes: the card and videoInfo keep their
                // earlier state.
                public void onError(Throwable e) {
                    if (IGVideoDownloaderActivity.this.progressDialog != null) {
                        IGVideoDownloaderActivity.this.progressDialog.dismiss();
                    }
                }

                public void onComplete() {
                }
            };
    /**
     * Registered in onResume and unregistered in onPause. Every download broadcast opens
     * DownloadActivity.startDownloading.
     */
    private BroadcastReceiver downloadReceiver =
            new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    DownloadActivity.startDownloading(IGVideoDownloaderActivity.this);
                }
            };

    /**
     * Builds a download request from videoInfo and does nothing until an answer has been loaded.
     * Post answers use the media id and take videoUrl for a video or displayUrl for an image;
     * album answers use fileName as id and videoUrl as both download and thumbnail URL. Both
     * branches set share to true.
     */
    private void shareVideo(View v) {
        if (videoInfo != null && videoInfo.loaded) {
            if (shareEnabled == true) {
                loadingDialog =
                        ProgressDialog.show(
                                this, "Downloading start for Share", "Please wait...", false, false);
            }
            if (videoInfo.shouldShare) {
                // buildPayload(true) is cast to PostInfo here and buildPayload(false) to AlbumInfo
                // below, each matching the shouldShare branch it sits in.
                PostInfo videoResponse =
                        (PostInfo) videoInfo.buildPayload(true);
                ShareHelper downloadRequest = new ShareHelper();
                downloadRequest.setId(videoResponse.data.media.id);
                downloadRequest.setShare(true);
                downloadRequest.setThumbnailUrl(videoResponse.data.media.displayUrl);
                // 0 for a video, 1 for an image
                downloadRequest.setMediaType(0);
                if (videoResponse.data.media.isVideo) {
                    downloadRequest.setDownloadUrl(videoResponse.data.media.videoUrl);
                } else {
                    downloadRequest.setMediaType(1);
                    downloadRequest.setDownloadUrl(videoResponse.data.media.displayUrl);
                }

                DownloadHelper.startDownload(downloadRequest);
            } else {
                igtvResponse = (AlbumInfo) videoInfo.buildPayload(false);
                String[] path = igtvResponse.data.videoUrl.split("/");
                ShareHelper downloadRequest = new ShareHelper();
                downloadRequest.setId(igtvResponse.data.fileName);
                downloadRequest.setDownloadUrl(igtvResponse.data.videoUrl);
                downloadRequest.setShare(true);
                downloadRequest.setThumbnailUrl(igtvResponse.data.videoUrl);
                downloadRequest.setMediaType(1);
                DownloadHelper.startDownload(downloadRequest);
            }
        }
    }

    /**
     * Reads the launch dialog's opt-out from the CheckItem preferences in private mode 0; it is
     * false until saveDontShowAgain stores true.
     */
    private boolean isDontShowAgain() {
        return getSharedPreferences("CheckItem", 0).getBoolean("item", false);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts this screen with the int argument stored under the extra key tag.
     */
    public static void launch(Activity activity, int isLogoutReq) {
        Intent intent1 = new Intent(activity, IGVideoDownloaderActivity.class);
        intent1.putExtra("tag", isLogoutReq);
        activity.startActivity(intent1);
    }

    /**
     * Offers to open the IG TV app, or its Play Store page when it is not installed. The single
     * checkbox writes the opt-out as soon as it is toggled; once true is saved, later calls skip
     * the dialog and launch straight away.
     */
    private void showLaunchDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("LAUNCH IG TV");
        String[] triple = new String[]{"Your default IG TV app will launch"};
        final boolean[] triple2 = new boolean[]{false};

        builder.setPositiveButton(
                "OK!",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PackageManager pm = IGVideoDownloaderActivity.this.getPackageManager();
                        boolean isInstalled =
                                isPackageInstalled("com.instagram.igtv", pm);
                        if (isInstalled) {
                            Intent launchIntent =
                                    IGVideoDownloaderActivity.this
                                            .getPackageManager()
                                            .getLaunchIntentForPackage("com.instagram.igtv");
                            // getLaunchIntentForPackage can return null for an installed package
                            // with no launcher entry; then nothing opens.
                            if (launchIntent != null) {
                                IGVideoDownloaderActivity.this.startActivity(launchIntent);
                            }
                        } else {
                            CommonUtils.openInPlayStore(
                                    IGVideoDownloaderActivity.this, "com.instagram.igtv");
                        }
                    }
                });
        builder.setNegativeButton(
                "CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setMultiChoiceItems(
                triple,
                triple2,
                new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (which == 0) {
                            IGVideoDownloaderActivity.this.saveDontShowAgain(isChecked);
                        }
                    }
                });
        Dialog dialog = builder.create();
        if (isDontShowAgain()) {
            dialog.hide();
            boolean isInstalled =
                    isPackageInstalled("com.instagram.igtv", getPackageManager());
            if (isInstalled) {
                Intent launchIntent =
                        getPackageManager().getLaunchIntentForPackage("com.instagram.igtv");
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
            } else {
                CommonUtils.openInPlayStore(this, "com.instagram.igtv");
            }
        } else {
            dialog.show();
        }
    }

    /**
     * Example: at density 3, 56 dp is 168 px, so the toolbar starts 168 px above its place and
     * slides back to 0 over 300 ms after a 300 ms delay. The view animator starts without an
     * explicit start call.
     */
    private void animateToolbarIn() {
        // Layouts without a toolbar have nothing to slide in.
        if (getToolbar() == null) {
            return;
        }
        int isTranslateYPixel = CommonUtils.dpToPx(56);
        getToolbar().setTranslationY((float) (isTranslateYPixel * -1));
        getToolbar()
                .animate()
                .translationY(0.0F)
                .setDuration(300L)
                .setStartDelay(300L);
    }

    /**
     * apply writes to disk in the background, but the in-memory value is updated at once, so
     * isDontShowAgain sees it immediately.
     */
    private void saveDontShowAgain(boolean isChecked) {
        SharedPreferences.Editor editor = getSharedPreferences("CheckItem", 0).edit();
        editor.putBoolean("item", isChecked);
        editor.apply();
    }

    /**
     * Shows message under the how-to-download title; the positive button only closes the dialog.
     */
    @Override
    protected void showHowToDownloadDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= 21) {
            builder =
                    new androidx.appcompat.app.AlertDialog.Builder(this);
        } else {
            builder =
                    new androidx.appcompat.app.AlertDialog.Builder(this);
        }

        builder.setTitle(this.getString(R.string.how_to_download));
        builder.setMessage(message);
        builder.setPositiveButton(
                android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    /**
     * The request runs on an IO thread and results come back on the main thread, so
     * responseObserver may touch views.
     */
    public void fetchVideo(String url) {
        DownloadService.getInstance()
                .requestInfo(url)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.responseObserver);
    }

    /**
     * A valid URL in the clipboard replaces the search text and locks the field. Then, with a
     * network, startSearch runs on whatever the field holds, which may be earlier or empty text,
     * and startSearch ignores text that is not a valid URL. An empty clipboard string returns
     * without any message; no network ends in the connection toast.
     */
    void checkClipboard() {
        if (ClipboardUtils.getText() != null) {
            String response =
                    ClipboardUtils.getText().toString();
            if (response == null || response.isEmpty()) {
                return;
            }
            if (RegexUtil.isValidUrl(response)) {
                edtSearch.setText(response);
                edtSearch.setEnabled(false);
            }

            if (edtSearch.getText().toString().isEmpty()) {
                ToastUtils.showShort("Please copy url from IG TV application");
            }
            if (CommonUtils.isNetworkAvailable()) {
                startSearch(edtSearch.getText().toString());
                return;
            }
        } else if (CommonUtils.isNetworkAvailable()) {
            startSearch(edtSearch.getText().toString());
            return;
        }

        Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
    }

    /**
     * Only a valid URL starts a fetch. The URL stored and fetched is what RegexUtil.extractUrl
     * returns for text, and isIgtvResponse is reset so that onNext parses the answer as PostInfo.
     */
    public void startSearch(String text) {
        if (RegexUtil.isValidUrl(text)) {
            currentUrl = RegexUtil.extractUrl(text);
            isIgtvResponse = false;
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            fetchVideo(currentUrl);
        }
    }

    /**
     * When the button is invisible (4) it is only shown. Otherwise it fades from 0 to 1 over 700
     * ms, starting 2 ms late; repeat mode 2 (reverse) with repeat count 4 gives five runs, about
     * 3.5 s of fading in and out, and the shake animation is then set on it.
     */
    @SuppressLint("RestrictedApi")
    public void animateFab() {
        int duration;
        Animation a = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(700L);
        duration = 2;
        animation.setStartOffset((long) duration);
        animation.setRepeatMode(2);
        animation.setRepeatCount(4);
        if (this.fab.getVisibility() == 4) {
            this.fab.setVisibility(0);
        } else {
            this.fab.startAnimation(animation);
            this.fab.setAnimation(a);
        }
    }

    @OnClick({R.id.imageView_Menu})
    public void onBack() {
        finish();
    }

    @OnClick(R.id.fabDownload)
    void onBtnDownloadClick(View view) {
        // Without the permission the tap only asks for it; shareVideo runs on a tap once it is
        // granted.
        if (Build.VERSION.SDK_INT >= 23 && !hasStoragePermission()) {
            requestStoragePermission();
            return;
        }

        shareVideo(view);
    }

    @OnClick(R.id.ivCardContainer)
    void onCardContainer(View view) {
        // Same flow as the download button: ask for the permission on API 23+, else share.
        if (Build.VERSION.SDK_INT >= 23 && !hasStoragePermission()) {
            requestStoragePermission();
            return;
        }

        shareVideo(view);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        textViewTitle.setText("IG TV");
        imageView_Menu.setImageResource(R.drawable.ic_toolbar_back);
        imageView_delete.setImageResource(R.drawable.ic_toolbar_delete_help);
        imageView_refresh.setImageResource(R.drawable.ic_toolbar_download);
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is created in code, gets a unit id and a size, and is requested here.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ii));
        adView.setAdSize(AdSize.BANNER);
        adContainer.addView(adView);
        adView.loadAd(AdHelper.buildRequest());
        if (savedInstanceState == null) {
            pendingIntroAnimation = true;
        }

        // Until the islaunch preference is true, the open-app button reads OPEN IG TV.
        if (!PrefsUtils.getBoolean(this, "islaunch", false)) {
            tvOpenApp.setText("OPEN IG TV");
        }

        // The clipboard is checked here and again in onResume, so a fresh start checks it twice.
        checkClipboard();
    }

    /**
     * Runs the toolbar intro once, on the first menu creation after a fresh start.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (pendingIntroAnimation) {
            pendingIntroAnimation = false;
            animateToolbarIn();
        }

        return true;
    }

    /**
     * The delete icon and the help text both show the same IG TV help message.
     */
    @OnClick(R.id.imageView_delete)
    void onDeleteView() {
        showHowToDownloadDialog(getString(R.string.igtv_help));
    }

    @OnClick(R.id.textViewUse)
    void onHelp2() {
        showHowToDownloadDialog(getString(R.string.igtv_help));
    }

    @OnClick(R.id.tvOpenApp)
    void onInstagramDownloader() {
        showLaunchDialog();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Paired with the registration in onResume, so the receiver is registered only while the
     * screen is in front.
     */
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(this.downloadReceiver);
    }

    /**
     * Shows a blocking dialog and opens DownloadActivity at once, while a background thread closes
     * the dialog about one second later. If the sleep is interrupted, the exception is printed and
     * the dialog is still closed.
     */
    @OnClick({R.id.imageView_refresh})
    void onRefreshView() {
        IGVideoDownloaderActivity.loadingDialog =
                ProgressDialog.show(
                        IGVideoDownloaderActivity.this,
                        "Loading Downloads Video for Share",
                        "Please wait...",
                        false,
                        false);
        (new Thread(
                new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1000L);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        IGVideoDownloaderActivity.loadingDialog.dismiss();
                    }
                }))
                .start();
        DownloadActivity.start(IGVideoDownloaderActivity.this);
    }

    /**
     * Besides checking the clipboard, this reports the resume to ActivityTracker and registers for
     * DownloadBroadcaster.startedAction.
     */
    protected void onResume() {
        super.onResume();
        this.checkClipboard();
        ActivityTracker.onResume(this);
        this.registerReceiver(
                this.downloadReceiver, new IntentFilter(DownloadBroadcaster.startedAction));
    }
}
