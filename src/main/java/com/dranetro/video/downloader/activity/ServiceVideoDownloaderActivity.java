/*
 * Lets the user paste or auto-fill a post URL for one platform (the platform code arrives as the
 * "tag" intent extra), then fetches and shows the media found there and starts a download.
 * startSearch first looks for an existing task in DownloadQueue, and otherwise calls
 * fetchMediaInfo, which requests the platform endpoint on an IO thread. fetchCallback then parses
 * the JSON on the main thread with parseResponse and hands the result to showResult. showResult
 * stores the parsed ShareHelper as the tag of downloadFab, and the card and FAB click handlers
 * read it back to either open the format picker or download directly. sourceType must be set from
 * the intent before any search runs, because both the request and the parser switch on it.
 */
package com.dranetro.video.downloader.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdHelper;
import api.DownloadService;
import app.dialog.MessageDialog;
import app.downloader.DownloadBroadcaster;
import app.downloader.DownloadHelper;
import app.downloader.DownloadQueue;
import app.platform.PlatformInfo;
import app.twitter.TwitterEntities;
import app.util.ClipboardUtils;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.ImageLoader;
import app.vimeo.VimeoConfig;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dranetro.video.downloader.filedownloadwrapper.adapter.DownloadMenuAdapter;
import com.dranetro.video.downloader.app.MyApplication;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import model.DownloadMenuItem;
import model.ShareHelper;
import okhttp3.ResponseBody;
import res.AnimRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

/**
 * Screen for one media platform; platform codes 2 and 7 are the only ones with a fetch path and a
 * parser.
 */
public class ServiceVideoDownloaderActivity extends BaseActivity {

    private EditText urlInput;
    private ImageView backButton;
    private FloatingActionButton downloadFab;
    private Toolbar toolbar2;
    private ImageView openButton;
    private TextView headerText;
    private TextView actionText;
    private CardView resultCard;
    private ImageView loadingView;
    private TextView titleView;
    private ImageView thumbnailView;
    private CardView bottomCard;

    /**
     * Platform text such as the header title, help message and empty-URL message; set only when
     * the "tag" extra is present.
     */
    private PlatformInfo sourceInfo;
    /**
     * Platform code from the "tag" extra (-1 if the extra holds no int); it selects the endpoint,
     * the parser and which clipboard URLs are accepted.
     */
    private int sourceType;

    /**
     * Result of the latest DownloadQueue lookup in startSearch, null when the URL had no queued
     * task.
     */
    private ShareHelper lastMedia;
    /**
     * Format last tapped in the picker dialog; the confirm button only closes the dialog once this
     * is non-null.
     */
    private DownloadMenuItem selectedFormat;

    private ImageView placeholderView;

    private LocalBroadcastManager adManager;

    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while
     * this screen is in the foreground.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the started-download filter hands off to
            // DownloadActivity.startDownloading.
            DownloadActivity.startDownloading(ServiceVideoDownloaderActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_service_video_downloader);
        TemplateView nativeAdView = findViewById(IdRes.template_view);
        // Ads start in full or limited mode depending on whether consent allows requesting ads;
        // the native ad is shown in either case.
        ConsentManager con = ConsentManager.getInstance(this);
        if (con.canRequestAds()) {
            AdHelper.initConsentedAds(this);
        } else {
            AdHelper.initLimitedAds(this);
        }
        AdHelper.showNativeAd(this, nativeAdView);
        urlInput = findViewById(IdRes.url_input);
        thumbnailView = findViewById(IdRes.thumbnail);
        resultCard = findViewById(IdRes.result_card);
        resultCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 23 and later, a missing write-storage permission only sets the app-open
                // ad flag through markDataLoaded; the download below still proceeds.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasStoragePermission()) {
                        markDataLoaded();
                    }
                }
                // The tag is set by showResult, so this handler depends on a result having been
                // shown first.
                ShareHelper mediaInfo = (ShareHelper) downloadFab.getTag();
                if (mediaInfo.hasMultipleFormats) {
                    showFormatPicker(mediaInfo);
                } else {
                    DownloadHelper.startDownload(mediaInfo);
                }
            }
        });
        bottomCard = findViewById(IdRes.bottom_card);
        titleView = findViewById(IdRes.title_text);
        downloadFab = findViewById(IdRes.download_fab);
        // Same behaviour as the result card click: picker when several formats exist, otherwise a
        // direct download.
        downloadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasStoragePermission()) {
                        markDataLoaded();
                    }
                }
                ShareHelper mediaInfo = (ShareHelper) downloadFab.getTag();
                if (mediaInfo.hasMultipleFormats) {
                    showFormatPicker(mediaInfo);
                } else {
                    DownloadHelper.startDownload(mediaInfo);
                }
            }
        });

        toolbar2 = findViewById(IdRes.toolbar);

        loadingView = findViewById(IdRes.loading_view);

        actionText = findViewById(IdRes.action_text);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMessageDialog(sourceInfo.helpMessage);
            }
        });
        headerText = findViewById(IdRes.header_text);


        // Default header text, replaced by the platform title when the "tag" extra is present.
        headerText.setText("TWITTER");


        createBlinkAnimation();

        Intent intent = getIntent();
        headerText.setVisibility(View.VISIBLE);
        if (intent.hasExtra("tag")) {
            sourceType = intent.getIntExtra("tag", -1);
            // The same extra is read a second time to build the platform info, so sourceType and
            // sourceInfo always refer to the same code.
            sourceInfo = PlatformInfo.fromTag(this, intent.getIntExtra("tag", -1));
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(sourceInfo.title);
        }

        // Must run after sourceType and the views used by startSearch and showResult are set,
        // because a matching clipboard URL immediately starts a search.
        fillFromClipboardOnCreate();

        placeholderView = findViewById(IdRes.placeholder_view);
        backButton = findViewById(IdRes.back_button);
        backButton.setImageResource(DrawableRes.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        openButton = findViewById(IdRes.open_button);
        openButton.setImageResource(DrawableRes.ic_info);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMessageDialog(sourceInfo.helpMessage);
            }
        });

        placeholderView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs again on every resume, so returning with a matching URL on the clipboard re-runs
        // the search.
        fillFromClipboardOnResume();

        adManager = LocalBroadcastManager.getInstance(this);
        IntentFilter startedIntentFilter = new IntentFilter(DownloadBroadcaster.startedAction);

        // Registered on the Context, not through the LocalBroadcastManager instance fetched above.
        registerReceiver(downloadReceiver, startedIntentFilter);
    }

    @Override
    public boolean hasStoragePermission() {
        return checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    @Override
    public void markDataLoaded() {
        // Permission denial is handled only by setting the app-open ad flag.
        MyApplication.AppOpenAdManager.isShowingAd = true;

    }

    /**
     * Returns capture group 3 of the first match, or an empty string when the input is null or
     * nothing matches.
     */
    public static String extractRegexGroup(String patternStr, CharSequence sequence) {
        String result = "";
        if (sequence == null) {
            return result;
        }
        // The pattern is compiled on every call; the group count logged is the pattern's number of
        // groups, not the number of matches.
        Matcher matcher = Pattern.compile(patternStr).matcher(sequence);
        LogUtils.d("MATCHER_COUNT" + matcher.groupCount());
        if (matcher.find()) {
            result = matcher.group(3);
        }

        return result;
    }

    private void createBlinkAnimation() {
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Builds the request for the given platform code and subscribes fetchCallback; unknown codes
     * and unmatched Vimeo URLs return without a request.
     */
    private void fetchMediaInfo(String url, int source) {
        Single<ResponseBody> service;

        switch (source) {

            // Twitter
            case 2:
                // Base URL comes from a system property, with a built-in default when it is unset.
                service = DownloadService.create(System.getProperty("downloader.twitter.url", "http://203.0.113.10/twitter/")).getTwitterMedia(url);
                break;

            // Vimeo
            case 7:
                String result = extractRegexGroup("^https?:\\/\\/(?:www\\.|player\\.)?vimeo.com\\/(?:channels\\/(?:\\w+\\/)?|groups\\/([^\\/]*)\\/videos\\/|album\\/(\\d+)\\/video\\/|video\\/|)(\\d+)(?:$|\\/|\\?)(?:[?]?.*)$", url);

                // No numeric id could be extracted, so no request is made.
                if (result.isEmpty()) {
                    return;
                }

                String videoUrl = System.getProperty("downloader.vimeo.url", "https://player.vimeo.com/video/");
                // The Vimeo request takes only the extracted id, not the full pasted URL.
                service = DownloadService.create(videoUrl).getVimeoConfig(result);
                break;

            default:
                return;
        }

        // Network work runs on the IO scheduler and the callback on the main thread, because the
        // callback updates views.
        service.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fetchCallback);
    }

    /**
     * Handles the fetch result: success parses and shows the media, and failure shows a toast;
     * both paths dismiss the progress dialog shown by startSearch.
     */
    Observer<ResponseBody> fetchCallback = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(Disposable disposable) {

        }

        // Not an Observer override; onNext delegates here with each response body.
        public void onResponse(ResponseBody responseBody) {
            try {

                String jsonResponse = responseBody.string();
                JSONObject jsonObject = new JSONObject(jsonResponse);
                // Parsing depends on sourceType, so a response is read with the parser of the
                // screen's current platform.
                ShareHelper mediaInfo = parseResponse(jsonResponse, sourceType);
                if (mediaInfo != null) {
                    animateDownloadButton();
                    // The page URL is taken from the input field at response time.
                    mediaInfo.setPageUrl(urlInput.getText().toString());
                    showResult(mediaInfo);
                }


            } catch (Exception e) {
                DebugLog.logError(e.toString());
            }
            // Dismissed after both a parsed result and a parse exception, since the catch above
            // only logs.
            if (progressDialog != null)
                progressDialog.dismiss();
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable throwable) {
            // Any network or HTTP error reaches here and is reported as a missing URL.
            if (progressDialog != null)
                progressDialog.dismiss();
            ToastUtils.showShort("Url does not exist");
        }

        @Override
        public void onNext(ResponseBody o) {
            // A Single converted to an Observable emits at most one item, so onResponse runs once
            // per request.
            onResponse(o);
        }
    };

    /**
     * Shows the result card sized to the screen and stores the media on downloadFab for the click
     * handlers.
     */
    private void showResult(ShareHelper mediaInfo) {

        // The loading view is made visible only the first time the card appears.
        if (resultCard.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        resultCard.setVisibility(View.VISIBLE);

        animateDownloadButton();
        int width = ScreenUtils.getScreenWidth();
        // Height is screen width minus 100dp; for example, a 1080px-wide screen at density 3 gives
        // 1080 - 300 = 780px.
        int height = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);


        ViewGroup.LayoutParams params = resultCard.getLayoutParams();
        params.width = width;
        params.height = height;
        resultCard.setLayoutParams(params);
        resultCard.requestLayout();

        // Shared state: both download click handlers read this tag.
        downloadFab.setTag(mediaInfo);
        if (mediaInfo.getThumbnailUrl() != null) {
            // Thumbnail height subtracts the header height and adds 10dp; with the numbers above
            // and a 150px header it is 780 - 150 + 30 = 660px. Title is set only when a thumbnail
            // URL exists.
            ImageLoader.loadUrlWithPlaceholder(thumbnailView, mediaInfo.getThumbnailUrl(), width, height - headerText.getHeight() + SizeUtils.dp2px(10), DrawableRes.placeholder_image);
            titleView.setText(mediaInfo.getTitle());

        }

    }

    /**
     * Picks the parser by platform code: 2 uses the Twitter entity parser, 7 the Vimeo config
     * parser, and anything else yields null so nothing is shown.
     */
    ShareHelper parseResponse(String response, int source) throws JSONException {
        switch (source) {
            // Twitter
            case 2:
                return parseTwitterJson(response);

            // Vimeo
            case 7:
                return parseFallbackJson(response);

            default:
                return null;
        }
    }

    /**
     * Builds a ShareHelper whose formats list holds one DownloadMenuItem per variant, or returns
     * early with a single image for a photo.
     */
    ShareHelper parseTwitterJson(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        // Without "extended_entities", a toast is shown and null is returned, so the callback
        // shows nothing.
        if (object.has("extended_entities")) {
            Gson parser = new Gson();
            String json = object.getJSONObject("extended_entities").toString();
            TwitterEntities data = parser.fromJson(json, TwitterEntities.class);
            ShareHelper mediaInfo = new ShareHelper();
            ArrayList<DownloadMenuItem> list = new ArrayList<>();
            // Formats from all media items and all their variants go into one shared list.
            for (TwitterEntities.MediaItem media : data.media) {
                for (TwitterEntities.MediaItem.Variant variant : media.videoInfo.variants) {

                    DownloadMenuItem format = new DownloadMenuItem();
                    // This branch is inside the variant loop, so it returns on the first variant
                    // of the first photo item, with the formats gathered so far plus this image.
                    if (media.type.equalsIgnoreCase("photo")) {
                        format.size = 400;
                        format.contentType = "image";
                        format.url = media.mediaUrl;
                        list.add(format);
                        ShareHelper mediaInfo1 = new ShareHelper();
                        mediaInfo1.setThumbnailUrl(media.mediaUrl);
                        mediaInfo1.setId(Long.toString(System.currentTimeMillis()));
                        // Extension falls back to "photo" when none is given; otherwise "video"
                        // keeps the given extension, "animated_gif" becomes "MP4", and other types
                        // use the type name.
                        if (media.extension == null) {
                            mediaInfo1.setExtension("photo");
                        } else {
                            switch (media.type) {
                                case "video":
                                    mediaInfo1.setExtension(media.extension);
                                    break;
                                case "animated_gif":
                                    mediaInfo1.setExtension("MP4");
                                    break;
                                default:
                                    mediaInfo1.setExtension(media.type);
                            }
                        }
                        mediaInfo1.setFormats(list);
                        mediaInfo1.setTitle(media.getTitle());
                        mediaInfo1.setDescription(media.getTitle());
                        return mediaInfo1;
                    }

                    // Variants whose URL contains "mpegURL" get an empty quality; others get
                    // "widthXheight", for example 720X1280. Size is always 400.
                    if (variant.url.contains("mpegURL")) {

                        format.quality = "";
                        format.size = 400;
                        format.contentType = "video";
                        format.url = variant.url;
                        list.add(format);
                    } else {

                        format.quality = variant.width + "X" + variant.height;
                        format.contentType = "video";
                        format.url = variant.url;
                        format.size = 400;
                        list.add(format);
                    }
                    // For video items, the filter runs after each variant is added and drops
                    // entries whose height is 480 or whose content type is "gif".
                    if (media.type.equalsIgnoreCase("video")) {
                        // Iterates backwards so removals do not shift the indexes still to be
                        // checked.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i).height == 480 || list.get(i).contentType.equalsIgnoreCase("gif")) {
                                list.remove(i);
                            }
                        }
                    }
                }

            }
            mediaInfo.setFormats(list);
            mediaInfo.setId(Long.toString(System.currentTimeMillis()));
            // Extension and thumbnail come from the first format; an empty list throws here, and
            // onResponse catches and logs it.
            mediaInfo.setExtension(mediaInfo.formats.get(0).contentType);
            mediaInfo.setThumbnailUrl(mediaInfo.formats.get(0).url);
            mediaInfo.setTitle(data.description);
            mediaInfo.setDescription(data.description);

            return mediaInfo;

        } else {
            ToastUtils.showShort("Url does not exist");
        }
        return null;
    }


    /**
     * Builds a ShareHelper from a Vimeo player config with a fixed resolution of 720.
     */
    ShareHelper parseFallbackJson(String response) {

        Gson parser = new Gson();
        VimeoConfig data = parser.fromJson(response, VimeoConfig.class);

        ShareHelper mediaInfo = new ShareHelper();
        // Uses the glob URL of whichever entry the alternates video map iterates first.
        mediaInfo.setSourceUrl(data.alternates.video.values().iterator().next().glob.url);
        mediaInfo.setTitle(data.video.title);
        mediaInfo.setId(data.video.vid);
        mediaInfo.setResolution(720);
        mediaInfo.setThumbnailUrl(data.video.poster);


        return mediaInfo;
    }

    /**
     * Validates the input, reuses a queued task for the same URL if there is one, and otherwise
     * shows progress and fetches.
     */
    void startSearch() {

        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        String url = urlInput.getText().toString();
        if (url.isEmpty()) {
            ToastUtils.showShort(sourceInfo.emptyUrlMessage);
            return;
        }
        // A queued task for this exact URL is shown directly, with no network request.
        ShareHelper mediaInfo = DownloadQueue.getInstance().findTask(url);
        lastMedia = mediaInfo;
        if (mediaInfo != null) {
            showResult(mediaInfo);
        } else {
            String msg = "";
            // Offline is reported in a dialog and no request is made.
            if (!NetworkUtils.isConnected()) {
                msg = getResources().getString(StringRes.no_internet_message);
                MessageDialog.show(this, msg);
            } else {
                // Shown before the request starts; fetchCallback dismisses it.
                progressDialog.setMessage("Please Wait....");
                progressDialog.show();
                fetchMediaInfo(url, sourceType);
            }


        }
    }

    /**
     * Auto-fills and searches only when the clipboard holds non-empty text whose detected platform
     * equals sourceType.
     */
    void fillFromClipboardOnCreate() {

        if (ClipboardUtils.getText() != null) {
            String clip = ClipboardUtils.getText().toString();
            // The platform check keeps URLs from other platforms out of this screen.
            if (clip != null && !clip.isEmpty() && CommonUtils.getPlatformType(clip) == sourceType) {
                urlInput.setText(clip);
                startSearch();
            }
        }
    }

    /**
     * Same check as the onCreate variant, run on each resume.
     */
    void fillFromClipboardOnResume() {

        if (ClipboardUtils.getText() != null) {
            String clip = ClipboardUtils.getText().toString();
            if (clip != null && !clip.isEmpty() && CommonUtils.getPlatformType(clip) == sourceType) {
                urlInput.setText(clip);
                startSearch();
            }
        }
    }


    /**
     * First call reveals the hidden FAB with the appear animation; later calls start an endless
     * fade-in/fade-out loop on it.
     */
    public void animateDownloadButton() {
        final Animation rotateAnimation = AnimationUtils.loadAnimation(this, AnimRes.fab_appear);

        Animation blink = new AlphaAnimation(0, 1);
        blink.setDuration(1000);
        blink.setStartOffset(20);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);

        // The blink repeats indefinitely in reverse mode, so once started it runs until the view's
        // animation is replaced or cleared.
        if (downloadFab.getVisibility() == View.INVISIBLE) {
            downloadFab.setVisibility(View.VISIBLE);
            downloadFab.setAnimation(rotateAnimation);
        } else {
            downloadFab.startAnimation(blink);
        }
    }

    /**
     * Shows a dialog listing the media's formats; tapping a row records the choice, and the
     * download button starts it once a URL is set.
     */
    private void showFormatPicker(ShareHelper mediaInfo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(LayoutRes.dialog_format_picker, null);
        builder.setView(view);
        ImageView thumbnailView = view.findViewById(IdRes.dialog_thumbnail);
        ImageView closeButton = view.findViewById(IdRes.close_button);
        TextView titleView = view.findViewById(IdRes.title_text);
        RecyclerView recyclerView = view.findViewById(IdRes.format_list);
        DownloadMenuAdapter adapter = new DownloadMenuAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The cast requires formats to be an ArrayList, as parseTwitterJson builds it.
        adapter.setItems((ArrayList<DownloadMenuItem>) mediaInfo.formats);
        ImageLoader.loadUrlSized(thumbnailView, mediaInfo.getThumbnailUrl(), 100, 100);
        titleView.setText(mediaInfo.getTitle());
        final Dialog alertDialog = builder.create();
        // Tapping a row sets selectedFormat and writes its URL into mediaInfo as the download URL,
        // so the choice persists on the shared object.
        adapter.setListener(new DownloadMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedFormat = mediaInfo.formats.get(position);
                mediaInfo.setDownloadUrl(selectedFormat.url);

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Sets the app-open ad flag, then opens a share chooser with text naming the app and a
        // store link built from the package name.
        view.findViewById(IdRes.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.AppOpenAdManager.isShowingAd = true;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String shareBody = "Find this Free App (" + getResources().getString(StringRes.app_name) + ")" + Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        view.findViewById(IdRes.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog only after a format has been tapped; otherwise the tap does
                // nothing.
                if (selectedFormat != null && mediaInfo != null) {
                    alertDialog.dismiss();
                }
            }
        });

        // Downloads only when a download URL has been chosen; otherwise a toast asks the user to
        // pick a format and the dialog stays open.
        view.findViewById(IdRes.download_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.AppOpenAdManager.isShowingAd = true;
                // The download URL is set by the row click above, so a fresh mediaInfo without a
                // selection reaches the toast branch.
                if (mediaInfo.getDownloadUrl() != null) {
                    DownloadHelper.startDownload(mediaInfo);
                    alertDialog.dismiss();
                } else {
                    ToastUtils.showShort(getString(StringRes.select_format_message));
                }
            }
        });
        alertDialog.show();
    }
}
