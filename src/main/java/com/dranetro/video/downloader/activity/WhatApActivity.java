/*
 * Builds a list of the files found in one media folder of external storage, sorted newest first,
 * and shows it through StatusAdapter in a RecyclerView. The list lives in the shared
 * AppData.MediaStore: onCreate clears and refills it, and onItemClick later reads it by adapter
 * position, so the two must stay in step. Tapping an item turns its file into a ShareHelper
 * request, adds it to DownloadQueue, sets its status in DownloadManager and opens DownloadActivity
 * behind a one-second progress dialog. The other clicks, wired up by WhatApActivity_ViewBinding,
 * show help text or launch an installed app, falling back to its store page.
 */
package com.dranetro.video.downloader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.app.AppData;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.AdHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import media.saver.app.core.adapter.StatusAdapter;
import app.downloader.DownloadQueue;
import app.downloader.DownloadManager;
import model.ShareHelper;
import media.saver.app.core.model.StatusFile;
import app.util.CommonUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Receives item taps from StatusAdapter through OnItemClickListener, and registers itself as that
 * listener in onCreate.
 */
public class WhatApActivity extends NavigationDrawerActivity implements StatusAdapter.OnItemClickListener {


    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.imageView_Menu)
    ImageView imageView_Menu;
    @BindView(R.id.textViewTitle)
    TextView textViewTitle;
    @BindView(R.id.imageView_delete)
    ImageView imageView_delete;
    @BindView(R.id.imageView_refresh)
    ImageView imageView_refresh;

    private FrameLayout adContainer;
    private AdView adView;
    RecyclerView recyclerView;
    StatusAdapter adapter;
    @BindView(R.id.tvOpenApp)
    TextView tvOpenApp;
    /**
     * Shared by onRefreshView and onItemClick. Each call replaces it, and each background thread
     * dismisses whatever dialog the field holds when its sleep ends.
     */
    public static ProgressDialog loadingDialog;

    @OnClick(R.id.imageView_Menu)
    public void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_ap);
        ButterKnife.bind(this);
        this.textViewTitle.setText("WHATSAPP");
        this.imageView_Menu.setImageResource(R.drawable.ic_toolbar_back);
        this.imageView_delete.setImageResource(R.drawable.ic_toolbar_delete_help);
        this.imageView_refresh.setImageResource(R.drawable.ic_toolbar_download);
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_ii));
        adView.setAdSize(AdSize.BANNER);
        adContainer.addView(adView);
        adView.loadAd(AdHelper.buildRequest());
        this.tvOpenApp.setText("OPEN WHATSAPP");
        recyclerView = (RecyclerView) findViewById(R.id.rvWhatsAppStatus);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 0, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list is reached through AppData rather than owned by this screen, so clearing it
        // before the scan stops a second onCreate from appending the same files again.
        AppData.MediaStore.clear();
        // The path resource is appended straight onto the storage root with no separator added, so
        // the resource text must begin with one.
        File file = new File(Environment.getExternalStorageDirectory()
                + getResources().getString(R.string.strWhatsappMediaPath));
        // If the folder is missing or is not a directory, the list stays empty and the adapter is
        // given nothing to show.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles() gives null when the folder cannot be read
            if (files == null) {
                files = new File[0];
            }
            for (int i = 0; i < files.length; i++) {
                StatusFile fileList = null;
                // The test uses contains rather than endsWith. For example, "a.png" is taken as an
                // image, and "clip.mp4" or any file with no image extension in its name is marked
                // as video.
                if (files[i].getName().contains(".jpg") || files[i].getName().contains(".png")
                        || files[i].getName().contains(".jpeg")) {
                    fileList = new StatusFile();
                    fileList.setName(files[i].getName());
                    fileList.setPath(files[i].getPath());
                    fileList.setVideo(false);
                } else {
                    fileList = new StatusFile();
                    fileList.setName(files[i].getName());
                    fileList.setPath(files[i].getPath());
                    fileList.setVideo(true);
                }
                // Each entry starts unselected.
                fileList.setSelected(false);
                AppData.MediaStore.add(fileList);
            }

            // Newest files first
            Collections.sort(AppData.MediaStore, new Comparator<StatusFile>() {
                @Override
                public int compare(StatusFile o1, StatusFile o2) {
                    // The arguments are compared as o2 against o1, which reverses the order. For
                    // example, times of 200 and 100 put the 200 file first. Both branches give the
                    // same result; Long.compare only exists from API 19 onward.
                    if (Build.VERSION.SDK_INT >= 19) {
                        return Long.compare(new File(o2.getPath()).lastModified(),
                                        new File(o1.getPath()).lastModified());
                    } else {
                        return Long.valueOf(new File(o2.getPath()).lastModified()).compareTo(new File(o1.getPath()).lastModified());
                    }
                }
            });
            // Logs each entry's modification date and name in sorted order, under the tag FILES.
            for (int j = 0; j < AppData.MediaStore.size(); j++) {
                Log.d("FILES", "File : "
                        + new Date(new File(AppData.MediaStore.get(j).getPath()).lastModified())
                        + " : " + AppData.MediaStore.get(j).getName()
                );
            }
        }
        // The adapter gets the same list object, so an adapter position is also a valid index into
        // AppData.MediaStore.
        adapter = new StatusAdapter(WhatApActivity.this, AppData.MediaStore);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        getRequestedOrientation();
        setRequestedOrientation(5);

    }


    @OnClick(R.id.imageView_delete)
    void onDeleteView() {
        // The delete icon and the help text both open the same help string.
        showHowToDownloadDialog(getString(R.string.whatsapp_help));
    }

    @OnClick(R.id.textViewUse)
    void onHelp2() {
        showHowToDownloadDialog(getString(R.string.whatsapp_help));
    }

    @OnClick(R.id.imageView_refresh)
    void onRefreshView() {
        // The last argument makes the dialog non-cancelable, so only the thread below closes it,
        // after about one second. DownloadActivity starts at once without waiting for the dialog.
        loadingDialog = ProgressDialog.show(WhatApActivity.this, "Loading Downloads Video for Share", "Please wait...", false, false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }
        });
        thread.start();
        DownloadActivity.start(WhatApActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the shared list directly; this relies on the adapter having been
        // built on that same list in onCreate.
        StatusFile fileList = AppData.MediaStore.get(position);
        ShareHelper downloadRequest = new ShareHelper();
        downloadRequest.setSourceUrl("WhatsApp");
        downloadRequest.setDownloadUrl(fileList.getPath());
        downloadRequest.setFilePath(fileList.getPath());
        // The media type starts at 1 and is set to 0 only for entries that onCreate flagged as
        // video.
        downloadRequest.setMediaType(1);
        if (fileList.isVideo())
            downloadRequest.setMediaType(0);
        downloadRequest.setThumbnailUrl(fileList.getPath());
        downloadRequest.setFilePath(fileList.getPath());
        downloadRequest.setFilePath(fileList.getPath());
        // The id is derived from the path and keys the status entry set below (the store gives
        // the record its own row id).
        int downLoadID = FileDownloadUtils.generateId(fileList.getPath(), fileList.getPath());
        downloadRequest.setId(downLoadID);
        // The same id goes to both the queue entry and the status update, so the two refer to one
        // record.
        DownloadQueue.getInstance().addTask(downloadRequest);
        DownloadManager.getInstance().updateStatus(downLoadID, -3);


        // Same one-second, non-cancelable dialog as in onRefreshView, shown while DownloadActivity
        // opens.
        loadingDialog = ProgressDialog.show(this, "Loading Downloads Video for Share", "Please wait...", false, false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }
        });
        thread.start();
        DownloadActivity.start(this);
    }

    @OnClick(R.id.tvOpenApp)
    void onTiktokDownloader() {
        showLaunchDialog();
    }

    @OnClick(R.id.cardView)
    void whatappsstatus() {
        // Opens the other app if its package is installed; if not, opens its store listing
        // instead.
        PackageManager packageManager = getPackageManager();

        if (isPackageInstalled("com.statusdownloader.statusrepost.statussaver.video.status", packageManager)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.statusdownloader.statusrepost.statussaver.video.status");
            // getLaunchIntentForPackage returns null when the package has no launchable activity.
            // In that case the tap does nothing.
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            CommonUtils.openInPlayStore(WhatApActivity.this, "com.statusdownloader.statusrepost.statussaver.video.status");
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is mapped to false. Flag 0 asks for no extra package details.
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
     * Starts this screen from the given activity, passing the int under the extra key "tag".
     */
    public static void startWithTag(Activity activity, int tag) {
        Intent i = new Intent(activity, WhatApActivity.class);
        i.putExtra("tag", tag);
        activity.startActivity(i);
    }

    /**
     * Builds a confirm dialog with a single checkbox. Ticking the box saves the choice, and once
     * the saved value is true, later calls launch the app directly without showing the dialog.
     */
    private void showLaunchDialog() {
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("LAUNCH WHATSAPP");
            final String[] checkboxItems = {"Your default WHATSAPP app will launch"};
            // The box always starts unticked. This matches the saved state, because the dialog is
            // only shown when the saved value is false.
            final boolean[] checkedItems = {false};

            builder.setPositiveButton("OK!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PackageManager packageManager = getPackageManager();
                    if (isPackageInstalled("com.whatsapp", packageManager)) {
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                        if (intent != null) {
                            startActivity(intent);
                        }
                    } else {
                        CommonUtils.openInPlayStore(WhatApActivity.this, "com.whatsapp");
                    }
                }
            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });


            builder.setMultiChoiceItems(checkboxItems, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int position,
                                    boolean isChecked) {
                    // The list has one item, so 0 is the only position that can arrive. Unticking
                    // the box saves false again.
                    if (position == 0) {
                        saveCheckItem(isChecked);
                    }
                }
            });

            AlertDialog alertDialog = builder.create();

            // Once the user ticked the option, launch directly without asking again
            if (isCheckItemSaved()) {

                alertDialog.hide();
                PackageManager packageManager = getPackageManager();
                if (isPackageInstalled("com.whatsapp", packageManager)) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    CommonUtils.openInPlayStore(WhatApActivity.this, "com.whatsapp");
                }
            } else {
                alertDialog.show();
            }
        }
    }

    /**
     * Writes to the "CheckItem" preferences under the key "item". apply() commits to memory at
     * once and writes to disk in the background.
     */
    private void saveCheckItem(boolean isChecked) {
        SharedPreferences sharedPref = getSharedPreferences("CheckItem", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("item", isChecked);
        editor.apply();

    }

    /**
     * Returns false when nothing has been saved yet, so the first call to showLaunchDialog shows
     * the dialog.
     */
    private boolean isCheckItemSaved() {
        SharedPreferences sharedPref = getSharedPreferences("CheckItem", MODE_PRIVATE);

        boolean check = sharedPref.getBoolean("item", false);

        return check;
    }
}
