/*
 * Hosts a subclass's layout inside a shared drawer layout and wires the toolbar's navigation
 * button to open the left drawer. The toolbar listener and onGlobalMenuHeaderClick both use
 * drawerLayout, which stays null until setContentView has looked it up.
 */
package com.dranetro.video.downloader.activity;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import res.IdRes;
import res.LayoutRes;

public abstract class BaseDrawerActivity extends BaseActivity {
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(v -> drawerLayout.openDrawer(Gravity.LEFT));
        }
    }

    public void onGlobalMenuHeaderClick(final View view) {
        drawerLayout.closeDrawer(Gravity.LEFT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] startingLocation = new int[2];
                view.getLocationOnScreen(startingLocation);
                // Shifts x to the view's horizontal center, so a view at x 40 with width 100 gives
                // 90.
                startingLocation[0] += view.getWidth() / 2;
                overridePendingTransition(0, 0);
            }
        }, 200);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the shared frame first so contentFrame exists, and the caller's layout is then
        // attached inside it rather than replacing the whole content.
        super.setLayout(LayoutRes.activityBaseDrawer);
        ViewGroup vg = (ViewGroup) findViewById(IdRes.contentFrame);
        LayoutInflater.from(this).inflate(layoutResID, vg, true);
        this.drawerLayout = (DrawerLayout) findViewById(IdRes.drawerLayout);
        this.navigationView = (NavigationView) findViewById(IdRes.navigationView);
        this.initActionBar();
        onContentReady();
    }



}
