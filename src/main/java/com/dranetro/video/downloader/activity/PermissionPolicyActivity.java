/*
 * Asks for the storage or media read permissions that match the device's API level, then sends the
 * user to DashboardActivity. checkAndRequestPermissions runs on create and again from the allow
 * button. onRequestPermissionsResult receives the system's answer and either finishes setup or
 * offers the app settings page. The close and skip buttons go to the dashboard without storing the
 * setup flag that finishPermissionSetup writes.
 */
package com.dranetro.video.downloader.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dranetro.video.downloader.app.MyApplication;

import res.IdRes;
import res.LayoutRes;

import ads.AdsInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionPolicyActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult against the literal 124 that every requestPermissions
     * call here passes.
     */
    private final int requestCode = 124;

    private final AtomicBoolean requestInFlight = new AtomicBoolean(false);

    /**
     * Adds the permission to missing only on API 23 and up when it is not yet granted. The method
     * returns Boolean.TRUE in every case.
     */
    private boolean collectMissingPermission(List<String> missing, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            missing.add(permission);
            shouldShowRequestPermissionRationale(permission);
        }
        return Boolean.TRUE;
    }

    /**
     * finishAffinity also closes every activity below this one in the task that shares its
     * affinity, so back does not return here.
     */
    private void openDashboard(View v) {
        startActivity(new Intent(this, DashboardActivity.class));
        finishAffinity();
    }

    private void openDashboardFromButton(View v) {
        startActivity(new Intent(this, DashboardActivity.class));
        finishAffinity();
    }

    private void onRetryClick(View v) {
        checkAndRequestPermissions();
    }

    /**
     * Opens the system details page for this package, addressed by a package URI built from
     * getPackageName.
     */
    private void onSettingsClick(DialogInterface dialog, int which) {
        dialog.cancel();
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /** Legacy storage permissions (API 23–32). */
    private void requestLegacyPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        if (!collectMissingPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("READ");
        }
        if (!collectMissingPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("WRITE");
        }
        // With nothing missing, setup finishes at once. Otherwise one system prompt asks for every
        // missing permission together.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Labels are joined with commas: READ and WRITE give "You need to grant access to
                // READ, WRITE".
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++) {
                    message = message + ", " + permissionsNeeded.get(i);
                }
                showPermissionDialog(message, (dialog, id) -> {
                    // The API check is repeated inside the listener because
                    // Activity.requestPermissions exists only from API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= 32) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
                    }
                });
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= 32) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
            }
            return;
        }
        finishPermissionSetup();
    }

    /** Granular media permissions (API 33+). */
    private void requestMediaPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        final List<String> permissionsList = new ArrayList<>();
        if (!collectMissingPermission(permissionsList, Manifest.permission.READ_MEDIA_VIDEO)) {
            permissionsNeeded.add("VIDEO");
        }
        if (!collectMissingPermission(permissionsList, Manifest.permission.READ_MEDIA_IMAGES)) {
            permissionsNeeded.add("IMAGES");
        }
        // Same flow as the legacy path, for READ_MEDIA_VIDEO and READ_MEDIA_IMAGES.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++) {
                    message = message + ", " + permissionsNeeded.get(i);
                }
                showPermissionDialog(message, (dialog, id) -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
                    }
                });
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
            }
            return;
        }
        finishPermissionSetup();
    }

    /**
     * Cancel has no listener, so it only closes the dialog and nothing is requested.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    public void checkAndRequestPermissions() {
        // API 33 and up use the media pair, 23 to 32 the legacy storage pair. Below 23,
        // permissions are granted at install, so setup finishes directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestMediaPermissions();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= 32) {
            requestLegacyPermissions();
        } else {
            finishPermissionSetup();
        }
    }

    public void finishPermissionSetup() {
        // Mode 0 is MODE_PRIVATE. apply writes in the background, so the stored flag may land
        // after the dashboard has started.
        SharedPreferences.Editor editor = getSharedPreferences("permissionpolicy_selected", 0).edit();
        editor.putBoolean("permissionpolicy_selected", true);
        editor.apply();
        DashboardActivity.privacyAccepted = false;
        Intent intent = new Intent(this, DashboardActivity.class);
        // CLEAR_TOP closes the activities above a dashboard that is already in the task, instead
        // of stacking another one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdsInitializer.initialize(this);
        setContentView(LayoutRes.activity_permission_policy);
        // The permission prompt starts right away on create, before the buttons are wired.
        checkAndRequestPermissions();
        findViewById(IdRes.close_button).setOnClickListener(this::openDashboard);
        findViewById(IdRes.skip_text).setOnClickListener(this::openDashboardFromButton);
        findViewById(IdRes.allow_button).setOnClickListener(this::onRetryClick);
    }

    @Override
    public void onPause() {
        MyApplication.AppOpenAdManager.isShowingAd = true;
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode2, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode2, permissions, grantResults);
        if (requestCode2 == 23) {
            Toast.makeText(this, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "Permission granted" : "Permission Needed To Run The App",
                    Toast.LENGTH_LONG).show();
        }
        if (requestCode2 == requestCode) {
            // Three permissions are seeded as granted and then overwritten by the answer, so only
            // permissions in this answer can show as denied. For example, READ_MEDIA_VIDEO granted
            // and READ_MEDIA_IMAGES denied put a DENIED value in the map and lead to the settings
            // dialog.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            // If the prompt is dismissed, Android delivers empty arrays, so the map keeps only
            // granted seeds and setup finishes.
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if (!perms.containsValue(PackageManager.PERMISSION_DENIED)) {
                finishPermissionSetup();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.\n");
                // onSettingsClick opens the app's settings, where a permanent denial can be undone.
                builder.setPositiveButton("GO APP SETTINGS ", (dialog, which) -> onSettingsClick(dialog, which));
                builder.setNegativeButton("Cancel", (dialog, which) -> onCancelClick(dialog, which));
                builder.show();
                return;
            }
        }
    }

    @Override
    public void onResume() {
        MyApplication.AppOpenAdManager.isShowingAd = true;
        super.onResume();

    }

}
