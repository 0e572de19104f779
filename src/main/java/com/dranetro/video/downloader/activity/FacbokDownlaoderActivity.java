/*
 * Shows the Facebook site in a WebView and downloads videos the user taps. loadInitialUrl picks
 * the start page. When the activity was launched with has_intent, a copied Facebook link from the
 * clipboard is used instead. The web view client catches each navigation whose URL contains .mp4,
 * pulls the video address out of its src parameter and passes it to DownloadHelper once storage
 * permission is held. One receiver reacts to a download-started broadcast and the other shares a
 * named file from the storage folder as video. A dialog, which a saved preference can skip, opens
 * the Facebook app or its store page.
 */
package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.app.BroadcastActions;

import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadHelper;
import app.downloader.StorageUtils;
import app.util.ClipboardUtils;
import app.util.CommonUtils;
import lib.video.downloader.core.util.RegexUtil;
import model.ShareHelper;

import java.io.File;
import java.net.URLDecoder;
import java.util.Date;

public class FacbokDownlaoderActivity extends NavigationDrawerActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.pbar)
    ProgressBar pbar;
    @BindView(R.id.imageView_Menu)
    ImageView imageView_Menu, imageView_delete,imageView_refresh;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle, tvOpenApp;

    /**
     * Holds the URL that loadInitialUrl chose on a has_intent launch; it is set only there.
     */
    private String currentUrl;


    /**
     * Registered in onResume and removed in onPause, so it only reacts while this screen is
     * resumed; each download-started broadcast calls DownloadActivity.startDownloading with this
     * activity.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadActivity.startDownloading(FacbokDownlaoderActivity.this);
        }
    };
    private boolean pendingToolbarAnimation;
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored; the url extra is taken as a file name under
            // the storage folder, not as a web address.
            if (intent.getExtras() != null) {
                File mFile = new File(StorageUtils.getStorageFolder(), intent.getStringExtra("url"));
                Uri fileUri;

                // From Android N on, a file URI passed outside the app raises an error, so a
                // FileProvider content URI is used; older versions pass the file URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(FacbokDownlaoderActivity.this, "com.dranetro.video.downloader.provider", mFile);
                } else {
                    fileUri = Uri.fromFile(mFile);
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "share"));
            }
        }
    };

    /**
     * hasIntent chooses between the clipboard-aware start in loadInitialUrl and the plain start
     * URL.
     */
    public static void launch(Activity activity, boolean hasIntent) {
        Intent launcher = new Intent(activity, FacbokDownlaoderActivity.class);
        launcher.putExtra("has_intent", hasIntent);
        activity.startActivity(launcher);
    }

    /**
     * Reads the same CheckItem/item flag that saveDontShowAgain writes; it is false until the
     * checkbox is ticked.
     */
    private boolean isDontShowAgain() {
        return getSharedPreferences("CheckItem", MODE_PRIVATE).getBoolean("item", false);
    }

    @OnClick(R.id.imageView_Menu)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.textViewUse)
    void onHelp2() {
        showHowToDownloadDialog(getString(R.string.facebook_help));
    }

    @OnClick(R.id.tvOpenApp)
    void onTiktokDownloader() {
        showLaunchFacebookDialog();
    }

    private void createBlinkAnimation() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

    }

    /**
     * Asking for the package info with no flags is enough to test presence: the lookup throws
     * NameNotFoundException when the package is absent.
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
     * Builds the launch dialog, but when the saved don't-show-again flag is set it skips the
     * dialog and launches the app or store page at once.
     */
    private void showLaunchFacebookDialog() {

        AlertDialog.Builder alert2 = new AlertDialog.Builder(FacbokDownlaoderActivity.this);
        alert2.setTitle("LAUNCH FACEBOOK");
        String[] ch = {"Your default FACEBOOK app will launch"};

        boolean[] ch2 = {false};

        alert2.setPositiveButton("OK!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PackageManager pm = getPackageManager();
                // An installed app is opened through its launch intent, and nothing happens if it
                // has none; without the app, the store page opens instead.
                if (isPackageInstalled("com.facebook.katana", pm)) {
                    Intent launchIntent = FacbokDownlaoderActivity.this.getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                    if (launchIntent != null)
                        startActivity(launchIntent);
                } else {
                    CommonUtils.openInPlayStore(FacbokDownlaoderActivity.this, "com.facebook.katana");
                }
            }
        })

                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        // Ticking or unticking the single checkbox (index 0) saves the flag right away, even if
        // the user then presses CANCEL.
        alert2.setMultiChoiceItems(ch, ch2, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean b) {

                if (which == 0) {
                    saveDontShowAgain(b);
                }
            }
        });

        AlertDialog ad2 = alert2.create();

        // With the flag set, the dialog is never shown and the same launch steps as the OK button
        // run directly.
        if (isDontShowAgain()) {
            ad2.hide();
            if (isPackageInstalled("com.facebook.katana", getPackageManager())) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                if (launchIntent != null)
                    startActivity(launchIntent);
            } else {
                CommonUtils.openInPlayStore(FacbokDownlaoderActivity.this, "com.facebook.katana");
            }
        } else
            ad2.show();

    }

    private void animateToolbarIn() {
        // Layouts without a toolbar have nothing to slide in.
        if (getToolbar() == null) {
            return;
        }
        // The toolbar starts one bar height (56 dp in pixels) above its place and slides down to 0
        // over 300 ms after a 300 ms delay.
        int toolbarHeight = CommonUtils.dpToPx(56);
        getToolbar().setTranslationY(-toolbarHeight);
        getToolbar().animate()
                .translationY(0)
                .setDuration(300)
                .setStartDelay(300);
    }

    private void saveDontShowAgain(boolean b) {
        SharedPreferences settings = getSharedPreferences("CheckItem", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("item", b);
        // apply writes in the background but updates the in-memory value at once, so the next
        // isDontShowAgain already sees it.
        editor.apply();
    }

    @Override
    protected void showHowToDownloadDialog(String message) {
        // Same dialog as the base class, with the AndroidX AlertDialog named in full because the
        // platform AlertDialog is imported in this file.
        androidx.appcompat.app.AlertDialog.Builder builder;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new androidx.appcompat.app.AlertDialog.Builder(FacbokDownlaoderActivity.this);
        } else {
            builder = new androidx.appcompat.app.AlertDialog.Builder(FacbokDownlaoderActivity.this);
        }
        builder.setTitle(getString(R.string.how_to_download));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.yes, listener);
        builder.show();
    }

    /**
     * With has_intent, clipboard text containing facebook replaces the start URL and fills and
     * locks the search field; otherwise the resource start URL loads. When offline, nothing loads
     * and a toast is shown instead.
     */
    public void loadInitialUrl() {
        if (getIntent().getBooleanExtra("has_intent", false)) {
            currentUrl = getString(R.string.string_url);

            if (ClipboardUtils.getText() != null && ClipboardUtils.getText().toString().contains("facebook")) {
                String input = ClipboardUtils.getText().toString();
                currentUrl = ClipboardUtils.getText().toString();
                edtSearch.setText(input);
                edtSearch.setEnabled(false);
            }

            // The hint toast appears only while the search field is empty, that is, when no
            // matching clipboard text was found on this or any earlier call.
            if (edtSearch.getText().toString().isEmpty()) {
                ToastUtils.showShort("Please copy url from FACEBOOK application\nOR Login In with FACEBOOK");
            }
            if (CommonUtils.isNetworkAvailable())
                webView.loadUrl(currentUrl);
            else
                Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();

        } else {
            if (CommonUtils.isNetworkAvailable())
                webView.loadUrl(getString(R.string.string_url));
            else
                Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show();
        }

    }

    public void downloadVideo(View view, String url) {
        // The item's title comes from the current epoch milliseconds, for example
        // "1700000000000_fb_video.mp4". Two downloads in the same millisecond would get the same
        // name.
        String fileName = new Date().getTime()+"_fb_video.mp4";
        ShareHelper request = new ShareHelper();
        request.setDownloadUrl(url);
        request.setTitle(fileName);
        request.setShare(true);
        request.setThumbnailUrl("https://dl1.cbsistatic.com/i/r/2017/08/29/d7888f7a-67c6-46f7-ab92-af701a50dc50/thumbnail/64x64/4673212686aacd05dd35386e4ec5985f/imgingest-1667775798551222049.png");
        request.setDownloadUrl(url);
        request.setSourceUrl(url);
        // This method does not check permissions itself; shouldOverrideUrlLoading does that before
        // calling it.
        DownloadHelper.startDownload(request);
    }

    /**
     * The delete icon serves as a second help button here, showing the same help text as the
     * textViewUse link.
     */
    @OnClick(R.id.imageView_delete)
    void onDeleteView() {
        showHowToDownloadDialog(getString(R.string.facebook_help));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound views are used right after this call, so the layout must be set and bound
        // first.
        setContentView(R.layout.activity_facbk);
        textViewTitle.setText("FACEBOOK");
        imageView_Menu.setImageResource(R.drawable.ic_toolbar_back);
        imageView_delete.setImageResource(R.drawable.ic_toolbar_delete_help);
        imageView_refresh.setVisibility(View.GONE);

        createBlinkAnimation();
        tvOpenApp.setText("OPEN FACEBOOK");
        // Only a fresh start queues the toolbar slide-in; when the activity is recreated with
        // saved state, the toolbar stays in place.
        if (savedInstanceState == null) {
            pendingToolbarAnimation = true;
        }


        WebSettings ws = webView.getSettings();
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        // JavaScript and DOM storage are turned on so the site's scripts can run, and a fixed
        // mobile user agent is sent with each request.
        ws.setJavaScriptEnabled(true);
        ws.setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0) AppleWebKit/523.10 (KHTML, like Gecko) Version/4.0 Mobile Safari/523.10");
        ws.setDomStorageEnabled(true);
        webView.setWebChromeClient(new FacebookChromeClient());
        webView.setWebViewClient(new FacebookWebViewClient());
        webView.setFocusable(true);
        webView.requestFocus();
        // onResume calls loadInitialUrl again right after this first call on a fresh start.
        loadInitialUrl();
        // The share receiver goes through LocalBroadcastManager, so only broadcasts sent inside
        // this app reach it.
        // Registered once here, it stays while the downloads screen is in front; onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, new IntentFilter(BroadcastActions.SHARE_FILE));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (pendingToolbarAnimation) {
            pendingToolbarAnimation = false;
            animateToolbarIn();
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the local registration in onCreate, so the share receiver lives as long as
        // the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadInitialUrl();
        LocalBroadcastManager.getInstance(this);
        // Registered again on each resume to match the removal in onPause; this is a regular
        // context registration, not a local one.
        registerReceiver(refreshReceiver, new IntentFilter(DownloadBroadcaster.startedAction));
    }

    class FacebookWebViewClient extends WebViewClient {
        FacebookWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing .mp4 is handled by the app and never loaded by the WebView,
            // whether or not a video address is found.
            if (url.contains(".mp4")) {
                String regex;
                // The lookarounds take everything after src= up to the last &source. For example,
                // ?src=a%2Fb.mp4&source=x gives a%2Fb.mp4, which URLDecoder turns into a/b.mp4.
                regex = "(?<=src=)(.*)(?=&source)";
                String videoUrl = URLDecoder.decode(RegexUtil.find(regex, url));
                if (!videoUrl.isEmpty()) {
                    // On Android M and later, without storage permission the request is shown and
                    // this tap is dropped; the user must tap the video again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!hasStoragePermission()) {
                            requestStoragePermission();
                            return true;
                        }
                    }
                    downloadVideo(view, videoUrl);
                }
                return true;
            }
            return false;
        }
    }

    public class FacebookChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pbar.setProgress(newProgress);
            // The bar stays visible below 100 and leaves the layout at 100; onPageStarted shows it
            // again for the next page.
            pbar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

}
