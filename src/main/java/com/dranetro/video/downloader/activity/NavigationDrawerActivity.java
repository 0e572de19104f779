/*
 * Wraps each screen's layout in a shared navigation drawer, which the toolbar's navigation icon
 * opens from the left. setContentView puts activity_drawer in place first, inflates the requested
 * layout into its flContentRoot frame, and only then binds views.
 */
package com.dranetro.video.downloader.activity;

import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.dranetro.video.downloader.R;
import com.google.android.material.navigation.NavigationView;

public class NavigationDrawerActivity extends DashboardBaseActivity {
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.vNavigation)
    NavigationView vNavigation;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The click listener is attached only when the base class returns a toolbar.
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }
    }

    public void onGlobalMenuHeaderClick(final View view) {
        drawerLayout.closeDrawer(Gravity.LEFT);
        // The work runs 200 ms later, after the drawer has begun closing. If the view's left edge
        // is at 40 and its width is 100, screenLocation[0] becomes 40 + 50 = 90, its horizontal
        // center.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);
                screenLocation[0] += view.getWidth() / 2;
                overridePendingTransition(0, 0);
            }
        }, 200);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentViewRaw(R.layout.activity_drawer);
        ViewGroup contentRoot = findViewById(R.id.flContentRoot);
        LayoutInflater.from(this).inflate(layoutResID, contentRoot, true);
        // Binding comes after both inflations so the ids in the drawer and in the content can all
        // be found.
        bindViews();
    }
}
