/*
 * Runs the home screen, where a two-entry grid and toolbar buttons lead to the Instagram
 * downloader, the service downloader or DownloadActivity. Entry is gated by a flag stored under
 * the "permissionpolicy_selected" preference. When that flag is unset, checkPermissions picks a
 * request path by API level, and savePermissionAccepted stores the flag either at once or when
 * onRequestPermissionsResult sees the needed grants. In onCreate, a SEND intent with text or a
 * "request" extra becomes a request type, handled just like a grid tap. Static counters send
 * alternate launches through AdHelper's interstitial, and onCreate also sets up ads and starts
 * CopyDetectService.
 */
package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranetro.video.downloader.app.MyApplication;
import com.google.android.material.navigation.NavigationView;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdHelper;

import adapter.HomeItemAdapter;

import model.HomeItem;

import app.util.ClipboardUtils;
import app.util.CommonUtils;

import com.dranetro.video.downloader.service.CopyDetectService;

public class DashboardActivity extends BaseDrawerActivity implements NavigationView.OnNavigationItemSelectedListener, HomeItemAdapter.OnItemClickListener {
    private final String TAG = DashboardActivity.class.getSimpleName();

    /**
     * Set by the first back press and cleared 2000 ms later; a back press while it is set leaves
     * the app.
     */
    boolean exitPressed = false;

    private int selectedPosition = 0;

    private List pendingPermissions = new ArrayList();
    private RecyclerView recyclerView;

    private ArrayList homeItems;

    /**
     * Static, so the share button and the drawer's Downloads item reuse one field. Each shows a
     * new dialog, and a background thread dismisses it about a second later.
     */
    public static ProgressDialog progressDialog;


    private boolean firstLaunch;


    private boolean fromMainScreen = false;

    public FrameLayout adContainer;

    private Intent navIntent;

    private TextView titleText;
    private ImageView menuButton;
    private ImageView privacyButton;
    private ImageView shareButton;
    private TextView howToButton;
    private TextView downloadsButton;

    /**
     * Cached copy of the stored preference flag; handleRequest and the downloads button reread it
     * from preferences before each use.
     */
    public static boolean privacyAccepted = false;
    /**
     * Launch counters for openDownloads, openServiceDownloader and openInstagram. Because they
     * start at 2, the first launch of each goes straight to its screen without the interstitial.
     */
    public static int downloadAdCount = 2;
    public static int serviceAdCount = 2;
    public static int instagramAdCount = 2;

    /**
     * Always returns true. On API 23+ a permission still to be granted is reported only by being
     * appended to permissionsList, and the rationale call's result is not used.
     */
    private boolean checkPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        permissionsList.add(permission);
        shouldShowRequestPermissionRationale(permission);
        return true;
    }

    /**
     * Replaces shareButton's click listener. The new listener shows the shared progressDialog, has
     * a new thread dismiss it after a 1000 ms sleep, and starts DownloadActivity at once without
     * waiting for the dialog.
     */
    private void setupShareButton() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog = ProgressDialog.show(DashboardActivity.this, "Loading Downloads Video for Share", "Please wait...", false, false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                }).start();

                DownloadActivity.start(DashboardActivity.this);
            }
        });
    }

    /**
     * Positive-button handler of the Need Permissions dialog: closes the dialog and runs the whole
     * permission flow again from checkPermissions.
     */
    private void retryPermissions(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        checkPermissions();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Maps a request type to a screen when the flag is stored: 1 opens the Instagram downloader
     * and 2 the service downloader. Without the flag, both fall through to checkPermissions, and
     * opening the screen takes another tap once the flag is stored. Any other value, such as -1
     * for unrecognised shared text, does nothing.
     */
    private void handleRequest(int requestType) {
        privacyAccepted = getSharedPreferences("permissionpolicy_selected", 0).getBoolean("permissionpolicy_selected", false);
        switch (requestType) {
            case 1:
                if (privacyAccepted) {
                    openInstagram();
                    return;
                }
                break;
            case 2:
                if (privacyAccepted) {
                    openServiceDownloader();
                    return;
                }
                break;
            default:
                return;
        }
        checkPermissions();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DashboardActivity.class));
    }

    /**
     * Path for API 23–32: collects the storage and audio permissions not yet granted and requests
     * them under permissionRequestCode. The answer arrives in onRequestPermissionsResult.
     */
    private void requestLegacyPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        if (!checkPermission(permissionsList, "android.permission.READ_EXTERNAL_STORAGE")) {
            permissionsNeeded.add("READ");
        }
        if (!checkPermission(permissionsList, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionsNeeded.add("WRITE");
        }
        if (!checkPermission(permissionsList, "android.permission.RECORD_AUDIO")) {
            permissionsNeeded.add("RECORD");
        }
        // permissionsList holds the permissions to request, and permissionsNeeded holds short
        // labels for the dialog text. With labels, the request is made from the dialog's OK button;
        // with none, it is made directly. An empty permissionsList means nothing is outstanding, so
        // the flag is stored.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++) {
                    message = message + ", " + permissionsNeeded.get(i);
                }
                showPermissionDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Requests only within the API range this path is chosen for;
                        // requestPermissions on an Activity exists from API 23.
                        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 32) {
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), permissionRequestCode);
                        }
                    }
                });
            } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <= 32) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), permissionRequestCode);
            }
        } else {
            savePermissionAccepted();
        }
    }

    /**
     * Path for API 33 and up: same flow as requestLegacyPermissions, but it checks RECORD_AUDIO
     * and READ_MEDIA_AUDIO and requests only on API 33+.
     */
    private void requestAudioPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        if (!checkPermission(permissionsList, "android.permission.RECORD_AUDIO")) {
            permissionsNeeded.add("RECORD");
        }
        if (!checkPermission(permissionsList, "android.permission.READ_MEDIA_AUDIO")) {
            permissionsNeeded.add("AUDIO");
        }
        // permissionsList holds the ungranted permissions; when it is empty the flag is stored
        // without any request.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++) {
                    message = message + ", " + permissionsNeeded.get(i);
                }
                showPermissionDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), permissionRequestCode);
                        }
                    }
                });
            } else if (Build.VERSION.SDK_INT >= 33) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), permissionRequestCode);
            }
        } else {
            savePermissionAccepted();
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog and no request is made.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Home only closes the drawer. Downloads shows the shared progress dialog and opens
     * DownloadActivity, while Privacy Policy and Share open their screen or chooser. Each branch
     * checks the item itself, and the method returns false in every case.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == IdRes.navHome) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (itemId == IdRes.navDownloads) {
            menuItem.setChecked(true);

            progressDialog = ProgressDialog.show(DashboardActivity.this, "Loading Downloads Video for Share", "Please wait...", false, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                }
            }).start();

            drawerLayout.closeDrawer(Gravity.LEFT);
            DownloadActivity.start(DashboardActivity.this);

        } else if (itemId == IdRes.navPrivacyPolicy) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawer(Gravity.LEFT);
            PrivacyPolicyActivity.launch(DashboardActivity.this);
        } else if (itemId == IdRes.navShare) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawer(Gravity.LEFT);
            shareApp();
        }
        return false;
    }

    /**
     * Chooses the permission path by API level. API 33+ asks for audio permissions and 23–32 for
     * storage and audio. Below 23, where permissions are granted at install, the flag is stored at
     * once.
     */
    public void checkPermissions() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 33) {
            requestAudioPermissions();
        } else if (i < 23 || i > 32) {
            savePermissionAccepted();
        } else {
            requestLegacyPermissions();
        }
    }

    /**
     * Stores true under "permissionpolicy_selected", which handleRequest and the downloads button
     * read to skip the permission flow. apply() updates the in-memory preferences at once and
     * writes to disk asynchronously.
     */
    public void savePermissionAccepted() {
        SharedPreferences.Editor edit = getSharedPreferences("permissionpolicy_selected", 0).edit();
        edit.putBoolean("permissionpolicy_selected", true);
        edit.apply();
        privacyAccepted = false;
    }

    /**
     * Grid tap: remembers the position and passes the item's request type to handleRequest (1 for
     * Instagram, 2 for Twitter, as built in onCreate).
     */
    @Override
    public void onItemClick(HomeItem homeItem, int position) {
        selectedPosition = position;
        handleRequest(homeItem.getRequestType());
    }

    /**
     * Sets MyApplication.AppOpenAdManager.isShowingAd before leaving for the chooser, then shares
     * a plain-text message with the app name and its store page.
     */
    public void shareApp() {

        MyApplication.AppOpenAdManager.isShowingAd = true;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", "Find this Free App (" + getResources().getString(StringRes.appName) + ")\n\n" + Uri.parse("http://play.google.com/store/apps/details?id=com.dranetro.video.downloader"));
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Lists two guides, and choosing one opens showMessageDialog with that guide's string; OK and
     * CANCEL only close the list.
     */
    public void showHowToDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("How to use ?");

        builder.setPositiveButton("OK!", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setItems(new CharSequence[]{"Video / Image Download form Intagram", "Video Download form Twitter"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        showMessageDialog(getString(StringRes.howToInstagram));
                        return;
                    case 1:
                        showMessageDialog(getString(StringRes.howToTwitter));
                        return;
                    default:
                        return;
                }
            }


        });
        builder.create().show();
    }


    /**
     * Set to 124 in the constructor; both request paths use it, and onRequestPermissionsResult
     * matches results against it.
     */
    private final int permissionRequestCode;

    public DashboardActivity() {
        this.permissionRequestCode = 124;
    }

    /**
     * Double-press exit: the first press shows a toast and arms exitPressed for two seconds. A
     * second press within that window runs the default back handling, moves the task back and ends
     * the process with System.exit(1).
     */
    @Override
    public void onBackPressed() {
        if (exitPressed) {
            super.onBackPressed();
            moveTaskToBack(true);
            System.exit(1);
            finishAffinity();
            DashboardActivity.this.finish();
            return;
        }

        this.exitPressed = true;
        Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                exitPressed = false;
            }
        }, 2000);

    }

    public void openInstagram() {
        try {

            // Every other launch goes through an interstitial ad
            instagramAdCount++;
            // Trace from the starting value 2: it becomes 3, so the screen opens directly and the
            // counter resets to 0. Next tap gives 1, which goes through the interstitial; the one
            // after gives 2, which opens directly and resets again.
            if (instagramAdCount < 2) {
                AdHelper.startWithInterstitial(this, new Intent(this, InstgmVideoDownloaderActivity.class));

            } else {
                startActivity(new Intent(this, InstgmVideoDownloaderActivity.class));
                instagramAdCount = 0;
            }

        } catch (Exception e) {
            // Any exception while launching ends here, showing this toast instead of the screen.
            Toast.makeText(this, "Need App Permissions", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens DownloadActivity with the same alternation as openInstagram, using downloadAdCount,
     * and shows the same toast on any exception.
     */
    public void openDownloads() {
        try {

            // Every other launch goes through an interstitial ad
            downloadAdCount++;
            if (downloadAdCount < 2) {
                AdHelper.startWithInterstitial(this, new Intent(this, DownloadActivity.class));

            } else {
                startActivity(new Intent(this, DownloadActivity.class));
                downloadAdCount = 0;
            }

        } catch (Exception e) {
            Toast.makeText(this, "Need App Permissions", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens ServiceVideoDownloaderActivity with extra "tag" = 2, alternating through
     * serviceAdCount as openInstagram does.
     */
    public void openServiceDownloader() {
        try {

            // Every other launch goes through an interstitial ad
            serviceAdCount++;
            if (serviceAdCount < 2) {
                AdHelper.startWithInterstitial(this, new Intent(this, ServiceVideoDownloaderActivity.class).putExtra("tag", 2));

            } else {
                startActivity(new Intent(this, ServiceVideoDownloaderActivity.class).putExtra("tag", 2));
                serviceAdCount = 0;
            }

        } catch (Exception e) {
            Toast.makeText(this, "Need App Permissions", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the screen in order: content view, ads, first-time preference flags, toolbar and
     * buttons, and the home grid. It then handles any incoming share or request, and finally
     * attaches the drawer listener and starts CopyDetectService.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // Stays -1 unless shared text is recognised; it is also the fallback when the "request"
        // extra is read.
        int platformType = -1;
        super.onCreate(bundle);
        setContentView(LayoutRes.activityDashboard);

        adContainer = findViewById(IdRes.adContainer);

        ConsentManager consentManager = ConsentManager.getInstance(DashboardActivity.this);

        // Consent decides which AdHelper init runs; the banner and interstitial are requested the
        // same way after either.
        if (consentManager.canRequestAds()) {

            AdHelper.initConsentedAds(this);

        } else {

            AdHelper.initLimitedAds(this);

        }

        AdHelper.showBanner(this, adContainer);

        AdHelper.loadInterstitial(this);


        // Both first-time flags are written as true on every creation of this screen.
        SharedPreferences.Editor    editor = getSharedPreferences("MyLangPref", 0).edit();
        editor.putBoolean("language_selected_first_time", true);
        editor.apply();

        SharedPreferences.Editor editor0 = getSharedPreferences("permissionpolicy_selected_first_time", 0).edit();
        editor0.putBoolean("permissionpolicy_selected_first_time", true);
        editor0.apply();

        // Clears SplashScreenActivity's static splashActive flag once the dashboard is created.
        SplashScreenActivity.splashActive = false;

        if (getIntent().getExtras() != null) {
            fromMainScreen = getIntent().getBooleanExtra("isFromMain", false);
        }
        titleText = findViewById(IdRes.toolbarTitle);
        this.titleText.setText("Video Downloader");
        shareButton = findViewById(IdRes.toolbarActionIcon);
        privacyButton = findViewById(IdRes.toolbarSecondaryIcon);
        menuButton = findViewById(IdRes.toolbarNavIcon);
        menuButton.setImageResource(DrawableRes.icMenu);
        privacyButton.setImageResource(DrawableRes.icPrivacy);
        shareButton.setImageResource(DrawableRes.icShare);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupShareButton();
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicyActivity.launch(DashboardActivity.this);
            }
        });
        howToButton = findViewById(IdRes.howToButton);

        this.howToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHowToDialog();
            }
        });


        downloadsButton = findViewById(IdRes.downloadsButton);
        downloadsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rereads the stored flag on each tap: with it, DownloadActivity opens through
                // openDownloads; without it, the permission flow runs instead.
                privacyAccepted = getSharedPreferences("permissionpolicy_selected", 0).getBoolean("permissionpolicy_selected", false);
                if (privacyAccepted) {
                    openDownloads();
                } else {
                    checkPermissions();
                }
            }
        });

        // Installs the share icon's listener: the shared progress dialog plus opening
        // DownloadActivity.
        setupShareButton();
        recyclerView = findViewById(IdRes.homeRecyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        homeItems = new ArrayList();


        int[] iArr = {Color.parseColor("#008000"), Color.parseColor("#ADFF2F")};

        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, iArr).setCornerRadius(0.0f);



        // The last argument, 1 or 2, is the request type that handleRequest switches on.
        homeItems.add(new HomeItem("Instagram", DrawableRes.icInstagram, "#E1306C", 1));

        homeItems.add(new HomeItem("Twitter", DrawableRes.icTwitter, "#1da1f2", 2));
        HomeItemAdapter adapter = new HomeItemAdapter(this, homeItems, this);
        recyclerView.setAdapter(adapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, 1, false);
        recyclerView.setLayoutManager(gridLayoutManager);


        // Positions 0, 1 and 3 span all three columns and every other position takes one. So the
        // two items built above each fill their own row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i == 0) {
                    return 3;
                }
                if (i == 1) {
                    return 3;
                }
                return i != 3 ? 1 : 3;
            }
        });
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Shared plain text: getPlatformType maps it to a request type. A recognised link (not -1)
        // is stored with ClipboardUtils.setSharedLink before handleRequest acts on the type.
        if ("android.intent.action.SEND".equals(action) && type != null) {
            if ("text/plain".equals(type)) {

                intent.getStringExtra("android.intent.extra.SUBJECT");
                String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                if (CommonUtils.getPlatformType(sharedText) != -1) {
                    ClipboardUtils.setSharedLink(sharedText);
                }
                platformType = CommonUtils.getPlatformType(sharedText);
                handleRequest(platformType);
            }
        } else if (intent.hasExtra("request")) {
            handleRequest(intent.getIntExtra("request", platformType));
        }
        if (bundle == null) {
            this.firstLaunch = true;
        }

        this.navIntent = new Intent(this, DownloadActivity.class);

        navigationView.setNavigationItemSelectedListener(this);
        // Started on every creation of this screen, after the drawer listener is set.
        startService(new Intent(this, CopyDetectService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 23 only shows a toast based on the first result. For permissionRequestCode, the three
     * legacy permissions are first filled in as granted and then overwritten by the actual
     * results. So a permission absent from the request counts as granted, and an empty result, as
     * from an interrupted request, stores the flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 23) {
            Toast.makeText(this, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "Permission granted" : "Permission Needed To Run The App", Toast.LENGTH_LONG).show();
        }
        if (requestCode == this.permissionRequestCode) {
            Map<String, Integer> perms = new HashMap<>();
            perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
            perms.put("android.permission.RECORD_AUDIO", PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            // Only these three keys are tested, so on API 33 the audio request's RECORD_AUDIO
            // result decides. Any denial among them leads to the dialog below.
            if (perms.get("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && perms.get("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                savePermissionAccepted();
                return;
            }

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);


            builder.setTitle("Need Permissions");

            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.\n");

            // The positive button calls retryPermissions, which closes the dialog and repeats
            // checkPermissions.
            builder.setPositiveButton("GO APP SETTINGS ", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    retryPermissions(dialog, which);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissDialog(dialog, which);
                }
            });

            builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
