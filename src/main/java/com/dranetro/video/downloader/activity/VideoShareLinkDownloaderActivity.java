/*
 * Shows a screen that turns a copied video page link for one platform into a downloadable video
 * card. The platform comes from the "tag" extra. onCreate sets tagId and site from it, and the
 * clipboard filter, the parser and the dialog texts all read them. Clipboard text or typed text
 * flows through fillUrlFromClipboard and downloadFromUrl. It is then found in the download queue,
 * or parsed on a background thread by loadVideoInfo. showVideoCard displays the result and stores
 * it in the fab's tag, and every download path reads it back from there. The storage permission is
 * requested first on API 23 and later. A broadcast receiver is registered in onResume and
 * unregistered in onPause.
 */
package com.dranetro.video.downloader.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.lifecycle.tracker.ActivityTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dranetro.video.downloader.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;

import io.reactivex.Observable;
import io.reactivex.Observer;

import ads.AdHelper;
import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadHelper;
import app.downloader.DownloadQueue;
import model.ShareHelper;
import app.dialog.MessageDialog;
import lib.video.downloader.core.parser.PageParser;
import lib.video.downloader.core.parser.ParsedPage;
import app.platform.PlatformInfo;
import app.util.ClipboardUtils;
import app.util.ImageLoader;
import lib.video.downloader.core.util.RegexUtil;
import app.util.CommonUtils;

public class VideoShareLinkDownloaderActivity extends NavigationDrawerActivity {
    /**
     * Tag for the Log.e calls in the page observable.
     */
    private static String logTag = "MainActivty";
    @BindView(R.id.edtSearch)
    EditText edtUrl;

    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.ivCardContainer)
    CardView ivCardContainer;
    @BindView(R.id.cardVSearch)
    CardView cardVSearch;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.tvOpenApp)
    TextView tvOpenApp;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.imageView_Menu)
    ImageView imageView_Menu;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.imageView_refresh)
    ImageView imageView_refresh;
    @BindView(R.id.imageView_delete)
    ImageView imageView_delete;

    private FrameLayout adViewContainer;
    private AdView adView;

    /**
     * Last video found, either from the download queue or from a parse; downloads themselves read
     * the fab's tag instead.
     */
    private ShareHelper videoInfo;
    /**
     * Texts, messages and package name for the selected platform; set in onCreate only when the
     * "tag" extra is present.
     */
    private PlatformInfo site;
    /**
     * Platform number from the "tag" extra; it is given to the parser and compared with the
     * clipboard's platform type, and stays 0 when the extra is absent.
     */
    private int tagId;
    /**
     * Dexter shows this dialog when the storage permission is denied; it uses the resource title,
     * message and app icon.
     */
    private DialogOnDeniedPermissionListener createDeniedPermissionListener() {
        return DialogOnDeniedPermissionListener.Builder.withContext(this)
                .withTitle(R.string.storage_permission_denied_dialog_title)
                .withMessage(R.string.storage_permission_denied_dialog_feedback)
                .withButtonText(android.R.string.ok)
                .withIcon(R.mipmap.ic_launcher)
                .build();
    }

    /**
     * Builds a source that parses the page for url. For tag 10 the parser's own VideoInfo is
     * passed on. Every other tag copies download URL, title,
     * thumbnail and source URL into a fresh VideoInfo. A failed parse goes to onError.
     */
    private static Observable<ShareHelper> createPageObservable(final String url, final int tagId) {
        return new Observable<ShareHelper>() {
            @Override
            protected void subscribeActual(Observer<? super ShareHelper> subscriber) {
                PageParser extractor = new PageParser();
                try {
                    // Runs on the subscribing thread (the io scheduler in loadVideoInfo) and
                    // blocks until parsing ends; the source emits one item or one error and never
                    // calls onComplete.
                    ParsedPage doc = extractor.parse(url, 20000, true, tagId);

                    ShareHelper info = new ShareHelper();
                    // Only tag 10 checks for a missing result; for other tags a null doc throws
                    // NullPointerException, which the catch below turns into onError.
                    if (tagId == 10) {
                        if (doc == null || doc.videoInfo == null) {
                            subscriber.onError(new Throwable("Invalid url:" + "null pointer exception"));
                            return;
                        }
                        info = doc.videoInfo;
                    } else if (tagId == 6) {
                        info.setDownloadUrl(doc.getDownloadUrl());
                        info.setTitle(doc.getTitle());
                        info.setThumbnailUrl(doc.getThumbnailUrl());
                        info.setSourceUrl(doc.getSourceUrl());
                    } else {
                        info.setDownloadUrl(doc.getDownloadUrl());
                        info.setTitle(doc.getTitle());
                        info.setThumbnailUrl(doc.getThumbnailUrl());
                        info.setSourceUrl(doc.getSourceUrl());
                    }
                    subscriber.onNext(info);

                } catch (Exception e) {
                    Log.e(logTag, "Error parsing page", e);
                    subscriber.onError(e);
                } catch (OutOfMemoryError err) {
                    System.gc();
                    Log.e(logTag, "Out of memory", err);
                    subscriber.onError(err);
                }
            }
        };
    }

    /**
     * Reads the "item" flag from the "CheckItem" preferences, which is false until saveCheckItem
     * has stored a value.
     */
    private boolean isCheckItemSaved() {
        SharedPreferences sharedPrefs = getSharedPreferences("CheckItem", 0);
        return sharedPrefs.getBoolean("item", false);
    }

    private void createBlinkAnimation() {
        Animation blinkanimation = new AlphaAnimation(0, 1);
        blinkanimation.setDuration(1000);
        blinkanimation.setStartOffset(20);
        blinkanimation.setRepeatMode(Animation.REVERSE);
        blinkanimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * exception itself is the negative answer.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Parses on the io scheduler and delivers on the main thread, so the callbacks can touch
     * views; an error only dismisses the progress dialog and leaves the current card as it is.
     */
    private void loadVideoInfo(String url, int tagId) {
        createPageObservable(url, tagId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver<ShareHelper>() {
                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(ShareHelper result) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A null result also leaves videoInfo and the card unchanged.
                        if (result != null) {
                            videoInfo = result;
                            showVideoCard(result);
                        }
                    }
                });
    }

    /**
     * Puts the platform number into the "tag" extra, which onCreate reads.
     */
    public static void start(Activity activity, int tag) {
        Intent intent = new Intent(activity, VideoShareLinkDownloaderActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    /**
     * The card is as tall as the screen's width minus 100 dp. The thumbnail height also subtracts the
     * title's current height and adds 10 dp. Without a thumbnail URL the placeholder is shown. fab's
     * tag holds the shown video, and starDownload and onCardContainer read it back.
     */
    private void showVideoCard(ShareHelper info) {
        if (ivCardContainer.getVisibility() != View.VISIBLE) {
            ivCardContainer.setVisibility(View.VISIBLE);
        }
        // The play overlay is shown on every call, including for cached results.
        ivPlay.setVisibility(View.VISIBLE);
        showFabAnimation();
        int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        int height = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);
        ViewGroup.LayoutParams params = ivCardContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        ivCardContainer.setLayoutParams(params);
        ivCardContainer.requestLayout();

        if (info.getThumbnailUrl() != null) {
            // Example: with a screen width of 1080 px and dp2px(100) = 300, the card is 1080 by
            // 780. With a 90 px title and dp2px(10) = 30, the thumbnail is loaded at 1080 by 720.
            ImageLoader.loadUrlWithPlaceholder(ivThumbnail, info.getThumbnailUrl(), width, height - tvTitle.getHeight() + SizeUtils.dp2px(10), R.drawable.ic_play);
        } else {
            ivThumbnail.setImageResource(R.drawable.ic_play);
        }
        tvTitle.setText(info.getTitle());
        fab.setTag(info);
    }

    /**
     * The dialog has one checkbox item with the site's notice. OK launches the platform app, or
     * opens its store page when it is not installed. The checkbox is saved as soon as it is
     * toggled, so ticking it and then pressing CANCEL still saves it. Once the flag is true, later
     * calls skip the dialog and go straight to the launch-or-store step.
     */
    private void showOpenAppDialog() {

        AlertDialog.Builder checkbox = new android.app.AlertDialog.Builder(this);
        checkbox.setTitle(site.dialogTitle);
        // String concatenation turns a null notice into the text "null" instead of failing.
        String site_name = "" + site.notice;
        final String messages[] = {site_name};
        final boolean initialSelection[] = {false};

        checkbox.setPositiveButton("OK!",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {


                                String appname = site.packageName;
                                PackageManager pManager = getPackageManager();
                                boolean checkInstalledPackage = isPackageInstalled(appname, pManager);

                                if (checkInstalledPackage) {
                                    Intent intent = getPackageManager()
                                            .getLaunchIntentForPackage(appname);
                                    // getLaunchIntentForPackage returns null for a package without
                                    // a launcher activity, and nothing is started then.
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                } else {
                                    openAppStore(VideoShareLinkDownloaderActivity.this, appname);
                                }

                            }
                        })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Just close the dialog
                    }
                });

        checkbox.setMultiChoiceItems(messages, initialSelection, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (which == 0) {
                    saveCheckItem(isChecked);
                }
            }
        });

        AlertDialog alert = checkbox.create();

        // The saved "don't ask again" choice bypasses the dialog and acts as if OK had been
        // pressed.
        if (isCheckItemSaved()) {
            alert.hide();
            String appname = site.packageName;
            PackageManager pManager = getPackageManager();
            boolean checkInstalledPackage = isPackageInstalled(appname, pManager);
            if (checkInstalledPackage) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(appname);
                if (intent != null) {
                    startActivity(intent);
                }
            } else {
                openAppStore(VideoShareLinkDownloaderActivity.this, appname);
            }
        } else {
            alert.show();
        }
    }

    /**
     * apply writes the preference in the background, but the in-memory value is visible to
     * isCheckItemSaved right away.
     */
    private void saveCheckItem(boolean isChecked) {
        SharedPreferences sharedPrefs = getSharedPreferences("CheckItem", 0);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putBoolean("item", isChecked);
        edit.apply();
    }

    /**
     * Asked before a download: once granted, the shown video's download starts.
     */
    @Override
    public void requestStoragePermission() {
        // Combines two listeners: the denied-permission dialog, and a granted handler that starts
        // the download for whatever the fab's tag holds at grant time.
        CompositePermissionListener dialogOnDeniedPermissionListener = new CompositePermissionListener(createDeniedPermissionListener(), new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                DownloadHelper.startDownload((ShareHelper) fab.getTag());
            }
        });
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(dialogOnDeniedPermissionListener)
                .check();
    }

    @Override
    public boolean hasStoragePermission() {
        // checkCallingOrSelfPermission also counts a permission held by this app's own process.
        int perm = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Tries the market: scheme first; when no app handles it, ActivityNotFoundException falls back
     * to the store's web page for the same package id.
     */
    public void openAppStore(Context context, String site) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + site)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + site)));
        }
    }

    /**
     * Order matters. The empty check comes first. A cache hit is then shown before the network test,
     * so cached links open even when that test fails. Only a miss shows the progress dialog and
     * parses.
     */
    void downloadFromUrl() {
        // Hides the keyboard so it does not cover the card or the dialogs shown next.
        if (com.blankj.utilcode.util.KeyboardUtils.isSoftInputVisible(this)) {
            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
        }
        String url = edtUrl.getText().toString();
        if (url.isEmpty()) {
            ToastUtils.showShort(site.emptyUrlMessage);
            return;
        }
        showFabAnimation();

        // The lookup uses the exact text of the field, so any difference in the text, even a
        // trailing character, is treated as a miss.
        videoInfo = DownloadQueue.getInstance().findTask(url);
        if (videoInfo != null) {
            showVideoCard(videoInfo);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            MessageDialog.show(VideoShareLinkDownloaderActivity.this, getResources().getString(R.string.internet_problem));

            return;
        }
        // loadVideoInfo's onNext or onError dismisses this dialog.
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        loadVideoInfo(url, tagId);
    }

    /**
     * Accepts clipboard text only when CommonUtils classifies it as the same platform as tagId.
     * Tag 10 rebuilds the link from a string resource plus the extracted video id. Tag 6 keeps
     * only the first link matching the pattern. Tags 4, 9 and 8 take the text as it is. Other
     * matching tags leave the field untouched. onCreate and onResume both call this with
     * autoDownload set to true.
     */
    void fillUrlFromClipboard(boolean autoDownload) {
        if (ClipboardUtils.getText() != null) {
            String code = ClipboardUtils.getText().toString();
            if (code != null && !code.isEmpty()) {

                // Only links of the site this screen was opened for are taken over
                if (CommonUtils.getPlatformType(code) == tagId){
                    if((tagId ==10) && CommonUtils.getPlatformType(code) == 10){
                        String url_md = getString(R.string.daily_motion_url) + RegexUtil.getVideoId(code);
                        if (url_md != null && !url_md.isEmpty()) {
                            edtUrl.setText(url_md);
                        }
                    } else if((tagId ==6) && CommonUtils.getPlatformType(code) == 6){
                        String text =ClipboardUtils.getText().toString();
                        // The pattern matches http or https, one word-character host label,
                        // ".tiktok.com/", optional word characters and a closing slash, so
                        // anything after that slash is dropped.
                        String code_tt = RegexUtil.find("(http|https)\\:\\/\\/\\w+\\.tiktok\\.com\\/\\w*\\/", text);
                        if (code_tt != null && !code_tt.isEmpty()) {
                            edtUrl.setText(code_tt);
                        }
                    } else if((tagId ==4) && CommonUtils.getPlatformType(code) == 4){
                        if (code != null && !code.isEmpty()) {
                            edtUrl.setText(code);
                        }
                    } else if((tagId ==9) && CommonUtils.getPlatformType(code) == 9){
                        if (code != null && !code.isEmpty()) {
                            edtUrl.setText(code);
                        }
                    } else if((tagId ==8) && CommonUtils.getPlatformType(code) == 8){
                        if (code != null && !code.isEmpty()) {
                            edtUrl.setText(code);
                        }
                    }

                    // The check reads the field, not the clipboard, so text left from earlier
                    // input can also trigger a lookup.
                    if (autoDownload) {
                        if (!edtUrl.getText().toString().equals("")) {
                            downloadFromUrl();
                        }
                    }
                }
            }
        }
    }

    /**
     * The first time, while the fab is invisible, it is shown with the shake animation. After
     * that, each call restarts a blink that fades alpha from 0 to 1 over 1000 ms, starts after 20
     * ms and reverses endlessly.
     */
    @SuppressLint("RestrictedApi")
    public void showFabAnimation() {
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        Animation blinkanimation = new AlphaAnimation(0, 1);
        blinkanimation.setDuration(1000);
        blinkanimation.setStartOffset(20);
        blinkanimation.setRepeatMode(Animation.REVERSE);
        blinkanimation.setRepeatCount(Animation.INFINITE);

        if (fab.getVisibility() == View.INVISIBLE) {
            fab.setVisibility(View.VISIBLE);
            fab.setAnimation(myAnim);
        } else {
            fab.startAnimation(blinkanimation);
        }
    }

    /**
     * Wired to imageView_Menu by the view binding, not by this annotation.
     */
    @OnClick
    public void onBack() {
        finish();
    }

    /**
     * Runtime permission checks apply only from API 23; below that the permission is granted at
     * install time. On a missing permission, the download starts from the grant callback instead.
     */
    @OnClick(R.id.ivCardContainer)
    void onCardContainer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
                return;
            }
        }

        DownloadHelper.startDownload((ShareHelper) fab.getTag());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmate_downloader);
        ButterKnife.bind(this);

        // Adds a banner ad to the container and loads it with the shared request builder.
        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ii));
        adView.setAdSize(AdSize.BANNER);
        adViewContainer.addView(adView);
        adView.loadAd(AdHelper.buildRequest());

        createBlinkAnimation();
        Intent intent = getIntent();

        tvTitle.setVisibility(View.VISIBLE);
        // Without the extra, site stays null and the platform-specific dialogs and messages have
        // nothing to read.
        if (intent.hasExtra("tag")) {
            tagId = intent.getIntExtra("tag", -1);
            site = PlatformInfo.fromTag(this, intent.getIntExtra("tag", -1));
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(site.title);
            tvOpenApp.setText(site.openAppText);
        }

        // Picks up a link already copied before the screen opened and looks it up right away.
        fillUrlFromClipboard(true);

        imageView_Menu.setImageResource(R.drawable.ic_toolbar_back);
        imageView_delete.setImageResource(R.drawable.ic_toolbar_delete_help);
        // The refresh icon is hidden, and the delete icon acts as the help button through
        // onDeleteView.
        imageView_refresh.setVisibility(View.GONE);
    }

    /**
     * The toolbar icon and the "use" text both open the same platform help message.
     */
    @OnClick(R.id.imageView_delete)
    void onDeleteView() {
        showHowToDownloadDialog(site.helpMessage);
    }
    @OnClick(R.id.textViewUse)
    void onHelp2() {
        showHowToDownloadDialog(site.helpMessage);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is only registered while the
        // screen is resumed.
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Forwards each download-started broadcast to DownloadActivity while this screen is resumed.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadActivity.startDownloading(VideoShareLinkDownloaderActivity.this);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
        // Listens only for the broadcaster's download-started action.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadBroadcaster.startedAction));
        // Rereads the clipboard on every return, so a link copied in the platform app is filled in
        // and looked up when the user comes back.
        fillUrlFromClipboard(true);
    }

    /**
     * Bound to the open-app text, whose label comes from site.openAppText.
     */
    @OnClick(R.id.tvOpenApp)
    void onTiktokDownloader() {
        showOpenAppDialog();

    }

    @OnClick
    public void starDownload() {
        // The fab shows from the first lookup on, before a video is found or when none is.
        if (fab.getTag() == null) {
            return;
        }
        // Same permission gate as onCardContainer; without the permission, the grant callback
        // starts the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
                return;
            }
        }
        DownloadHelper.startDownload((ShareHelper) fab.getTag());
    }
}
