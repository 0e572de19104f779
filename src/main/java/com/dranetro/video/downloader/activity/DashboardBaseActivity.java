/*
 * Base activity that wraps its context with ViewPump, creates a progress dialog, and binds
 * ButterKnife views each time a layout is set through setContentView. It also offers helpers for
 * the storage write permission, the toolbar and a how-to-download dialog. setContentViewRaw sets a
 * layout without binding. The storage check and the request use the same permission name.
 */
package com.dranetro.video.downloader.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.app.MyApplication;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DashboardBaseActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    protected ProgressDialog progressDialog;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump see view inflation for the layouts this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication application = (MyApplication) getApplication();
        // The dialog is only created and given its message here; the field is protected so
        // subclasses can show and hide it.
        progressDialog = new ProgressDialog(DashboardBaseActivity.this);
        progressDialog.setMessage("Please Wait....");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after the layout is set means @BindView fields are filled by the time
        // setContentView returns; setContentViewRaw skips this step.
        bindViews();
    }

    // region View Binding Methods

    protected void bindViews() {
        ButterKnife.bind(this);
    }

    // endregion

    // region Permission Methods

    private DialogOnDeniedPermissionListener createDeniedPermissionListener() {
        return DialogOnDeniedPermissionListener.Builder
                .withContext(this)
                .withTitle(R.string.storage_permission_denied_dialog_title)
                .withMessage(R.string.storage_permission_denied_dialog_feedback)
                .withButtonText(android.R.string.ok)
                .withIcon(R.mipmap.ic_launcher)
                .build();
    }

    protected void requestStoragePermission() {
        DialogOnDeniedPermissionListener dialogPermissionListener = createDeniedPermissionListener();

        CompositePermissionListener compositePermissionListener = new CompositePermissionListener(
                dialogPermissionListener);

        // Dexter checks the permission, and on a denial the composite listener shows the dialog
        // built by createDeniedPermissionListener; that is the only listener attached.
        Dexter.withActivity(DashboardBaseActivity.this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(compositePermissionListener).check();
    }

    // endregion

    // region Toolbar Setup Methods

    protected void bindAndSetupToolbar() {
        // Binds views again before the toolbar setup, so this works even after setContentViewRaw,
        // which does not bind.
        ButterKnife.bind(this);
        setupToolbar();
    }

    protected boolean hasStoragePermission() {
        // 0 is PackageManager.PERMISSION_GRANTED, so this is true only when the caller or this app
        // holds the storage write permission.
        return (checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setContentViewRaw(int paramInt) {
        super.setContentView(paramInt);
    }

    protected void setupToolbar() {
        // The toolbar binding is optional, so layouts without one skip the setup; with one, the
        // title is blanked and the menu icon becomes the navigation icon.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_menu);
        }
    }

    protected void showHowToDownloadDialog(String message) {
        AlertDialog.Builder builder;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        // Both branches build the same dialog; the button's listener does nothing, so pressing it
        // only dismisses the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(DashboardBaseActivity.this);
        } else {
            builder = new AlertDialog.Builder(DashboardBaseActivity.this);
        }
        builder.setTitle(getString(R.string.how_to_download));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.yes, listener);
        builder.show();
    }

}
