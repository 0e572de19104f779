/*
 * Binds NavigationDrawerActivity's drawerLayout and vNavigation fields to views found by id, and
 * clears them again in unbind.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;
import com.google.android.material.navigation.NavigationView;

public class NavigationDrawerActivity_ViewBinding implements Unbinder {
  private NavigationDrawerActivity target;

  public NavigationDrawerActivity_ViewBinding(NavigationDrawerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or its view has another type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.vNavigation = Utils.findRequiredViewAsType(source, R.id.vNavigation, "field 'vNavigation'", NavigationView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerActivity target = this.target;
    // A second unbind call throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.vNavigation = null;
  }
}
