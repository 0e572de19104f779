/*
 * Base class for the app's activities. Its onCreate wraps the context through ViewPump, keeps the
 * application as MyApplication and creates a progress dialog for later use. Subclasses then call
 * setContentView, which fires the onContentReady hook. They may also call initActionBar to attach
 * a toolbar from their layout. Small helpers cover a message dialog, a storage-permission check
 * and a shared ad flag.
 */
package com.dranetro.video.downloader.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dranetro.video.downloader.app.MyApplication;

import com.dranetro.video.downloader.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The Class BaseActivity, that provides basic features for the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The progress dialog.
     */
    protected ProgressDialog progressDialog;
    public MyApplication app;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping happens before the base class attaches the context, so ViewPump sees every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * The toolbar.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the application object is not a MyApplication, so every subclass
        // relies on that class.
        app= (MyApplication) getApplication();
        // The dialog is only created and given its message here; nothing in this class shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
    }

    protected void onContentReady() {
    }

    public void setLayout(int id) {
        // Unlike setContentView, this path never calls onContentReady.
        super.setContentView(id);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // The hook runs after the layout is inflated, so an override can already find its views.
        onContentReady();
    }

    protected void markDataLoaded() {
        // Writes a static flag held by MyApplication.AppOpenAdManager, so every reader of that
        // flag sees the change, not just this activity.
        MyApplication.AppOpenAdManager.isShowingAd=true;
    }

    /**
     * Inits the action bar.
     */
    protected void initActionBar() {
        // The result is null when the layout has no view with this id; setupToolbar checks for
        // that.
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
    }

    protected boolean hasStoragePermission() {
        // Returns true when either the calling process or this app holds the permission.
        return checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gets the toolbar.
     *
     * @return the toolbar
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void setupToolbar() {

        // This does nothing on a layout without a toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setSupportActionBar on the line above makes the action bar non-null here; the empty
            // title leaves the bar without text.
            getSupportActionBar().setTitle("");
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
    }

    protected void showMessageDialog(String message) {

        AlertDialog.Builder builder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle(getString(R.string.dialog_title))
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // The listener is empty, so the button only closes the dialog, which
                    // AlertDialog does on any button click.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

    }
}
