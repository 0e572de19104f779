/*
 * Connects the activity's layout to its fields and click handlers. Each view is found by id in the
 * source view and cast to the field's type; the description strings name the field or method for
 * the error raised when a required view is missing. Clickable views get a debouncing listener that
 * calls the matching handler: the card and the fab start a download, the open-app text opens the
 * app dialog, the menu icon closes the screen, and the delete icon and the "use" text show help.
 * The superclass constructor runs first, so the inherited drawer fields are bound before these.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VideoShareLinkDownloaderActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
  /**
   * Activity whose fields are filled in and whose handlers the listeners call.
   */
  private VideoShareLinkDownloaderActivity target;

  /**
   * Kept references to the views that received click listeners.
   */
  private View ivCardContainerView;

  private View fabView;

  private View tvOpenAppView;

  private View imageViewMenuView;

  private View imageViewDeleteView;

  private View textViewUseView;

  public VideoShareLinkDownloaderActivity_ViewBinding(VideoShareLinkDownloaderActivity target,
      View source) {
    // Binds the inherited drawer views first, against the same source view.
    super(target, source);
    this.target = target;

    target.edtUrl = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtUrl'", EditText.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivCardContainer, "field 'ivCardContainer' and method 'onCardContainer'");
    target.ivCardContainer = Utils.castView(view, R.id.ivCardContainer, "field 'ivCardContainer'", CardView.class);
    ivCardContainerView = view;
    // The debouncing listener ignores taps that arrive before the previous click has been
    // processed, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCardContainer();
      }
    });
    target.cardVSearch = Utils.findRequiredViewAsType(source, R.id.cardVSearch, "field 'cardVSearch'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The fab is both the download button and the holder of the shown video in its tag.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'starDownload'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.starDownload();
      }
    });
    // The open-app text shows the dialog that launches or installs the platform app.
    view = Utils.findRequiredView(source, R.id.tvOpenApp, "field 'tvOpenApp' and method 'onTiktokDownloader'");
    target.tvOpenApp = Utils.castView(view, R.id.tvOpenApp, "field 'tvOpenApp'", TextView.class);
    tvOpenAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTiktokDownloader();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    // The menu icon shows a back arrow and finishes the activity.
    view = Utils.findRequiredView(source, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
    target.imageView_Menu = Utils.castView(view, R.id.imageView_Menu, "field 'imageView_Menu'", ImageView.class);
    imageViewMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.imageView_refresh = Utils.findRequiredViewAsType(source, R.id.imageView_refresh, "field 'imageView_refresh'", ImageView.class);
    // The delete icon opens the platform's how-to-download help.
    view = Utils.findRequiredView(source, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
    target.imageView_delete = Utils.castView(view, R.id.imageView_delete, "field 'imageView_delete'", ImageView.class);
    imageViewDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteView();
      }
    });
    // textViewUse has no field, only a click handler, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.textViewUse, "method 'onHelp2'");
    textViewUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHelp2();
      }
    });
  }
}
