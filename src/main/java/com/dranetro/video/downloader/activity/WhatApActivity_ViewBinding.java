/*
 * Binds WhatApActivity's views to its fields and routes their clicks to its handler methods, after
 * the superclass constructor binds the inherited views. Each view is looked up in source, and
 * findRequiredView throws if the id is absent, using the description string in its message.
 * castView checks the type the same way. Every listener is a DebouncingOnClickListener, so a
 * second click that arrives before the first has been handled is dropped. The found views are also
 * kept in private fields.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class WhatApActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  private WhatApActivity target;

  private View viewTextViewUse;

  private View viewImageViewRefresh;

  private View viewImageViewMenu;

  private View viewCardView;

  private View viewImageViewDelete;

  private View viewTvOpenApp;

  /**
   * The target is stored before any listener is attached; each doClick calls back into it.
   */
  public WhatApActivity_ViewBinding(final WhatApActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvOpenApp, "field 'tvOpenApp' and method 'onTiktokDownloader'");
    target.tvOpenApp = Utils.castView(view, R.id.tvOpenApp, "field 'tvOpenApp'", TextView.class);
    viewTvOpenApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTiktokDownloader();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'whatappsstatus'");
    target.cardView = Utils.castView(view, R.id.cardView, "field 'cardView'", CardView.class);
    viewCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.whatappsstatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
    target.imageView_Menu = Utils.castView(view, R.id.imageView_Menu, "field 'imageView_Menu'", ImageView.class);
    viewImageViewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // The title has no click handler, so the lookup and the cast are done in one call.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView_refresh, "field 'imageView_refresh' and method 'onRefreshView'");
    target.imageView_refresh = Utils.castView(view, R.id.imageView_refresh, "field 'imageView_refresh'", ImageView.class);
    viewImageViewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshView();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
    target.imageView_delete = Utils.castView(view, R.id.imageView_delete, "field 'imageView_delete'", ImageView.class);
    viewImageViewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteView();
      }
    });
    // This view has no field in the activity; it is bound only so its click reaches onHelp2, which
    // shows the same help as the delete icon.
    view = Utils.findRequiredView(source, R.id.textViewUse, "method 'onHelp2'");
    viewTextViewUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelp2();
      }
    });
  }
}
