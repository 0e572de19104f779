/*
 * Binds the download screen for a chosen service. The constructor first lets the dashboard binding
 * bind its own views, then finds the URL field, preview views, toolbar, title views and action
 * icons. Clickable views get debounced listeners that call the activity's handlers. The lookup
 * order does not matter to the result, but any missing id or wrong view type stops construction
 * with an IllegalStateException.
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

/**
 * The parent binding is built first on the same root view, so its fields exist before these are
 * set.
 */
public class ServiceVideoDownloaderActivity_ViewBinding extends DashboardBaseActivity_ViewBinding {
    private ServiceVideoDownloaderActivity target4;
    /**
     * Each of these keeps the plain View that received a listener.
     */
    private View ivCardContainerView;
    private View fabView;
    private View tvOpenAppView;
    private View imageViewMenuView;
    private View imageViewDeleteView;
    private View textViewUseView;

    public ServiceVideoDownloaderActivity_ViewBinding(final ServiceVideoDownloaderActivity serviceVideoDownloaderActivity, View view) {
        super(serviceVideoDownloaderActivity, view);
        this.target4 = serviceVideoDownloaderActivity;
        // The activity field is named edtUrl but is bound to R.id.edtSearch; the description uses
        // the field name, so an error names edtUrl.
        serviceVideoDownloaderActivity.edtUrl = Utils.findRequiredViewAsType(view, R.id.edtSearch, "field 'edtUrl'", EditText.class);
        serviceVideoDownloaderActivity.ivThumbnail = Utils.findRequiredViewAsType(view, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        View cardContainer = Utils.findRequiredView(view, R.id.ivCardContainer, "field 'ivCardContainer' and method 'onCardContainer'");
        serviceVideoDownloaderActivity.ivCardContainer = Utils.castView(cardContainer, R.id.ivCardContainer, "field 'ivCardContainer'", CardView.class);
        this.ivCardContainerView = cardContainer;
        cardContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other download screen, this card handler receives no view.
                serviceVideoDownloaderActivity.onCardContainer();
            }
        });
        serviceVideoDownloaderActivity.cardVSearch = Utils.findRequiredViewAsType(view, R.id.cardVSearch, "field 'cardVSearch'", CardView.class);
        serviceVideoDownloaderActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Here the download button's id is R.id.fab, not fabDownload, so the layout for this
        // screen must use that id.
        View fabButton = Utils.findRequiredView(view, R.id.fab, "field 'fab' and method 'onBtnDownloadClick'");
        serviceVideoDownloaderActivity.fab = Utils.castView(fabButton, R.id.fab, "field 'fab'", FloatingActionButton.class);
        this.fabView = fabButton;
        fabButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                serviceVideoDownloaderActivity.onBtnDownloadClick(view);
            }
        });
        serviceVideoDownloaderActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        serviceVideoDownloaderActivity.ivPlay = Utils.findRequiredViewAsType(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        // tvOpenApp's click is routed to onApplicationOpen.
        View openApp = Utils.findRequiredView(view, R.id.tvOpenApp, "field 'tvOpenApp' and method 'onApplicationOpen'");
        serviceVideoDownloaderActivity.tvOpenApp = Utils.castView(openApp, R.id.tvOpenApp, "field 'tvOpenApp'", TextView.class);
        this.tvOpenAppView = openApp;
        openApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                serviceVideoDownloaderActivity.onApplicationOpen();
            }
        });
        View menu = Utils.findRequiredView(view, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
        serviceVideoDownloaderActivity.imageView_Menu = Utils.castView(menu, R.id.imageView_Menu, "field 'imageView_Menu'", ImageView.class);
        this.imageViewMenuView = menu;
        menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                serviceVideoDownloaderActivity.onBack();
            }
        });
        serviceVideoDownloaderActivity.textViewTitle = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        // The refresh icon is bound as a field only and is not clickable here.
        serviceVideoDownloaderActivity.imageView_refresh = Utils.findRequiredViewAsType(view, R.id.imageView_refresh, "field 'imageView_refresh'", ImageView.class);
        View delete = Utils.findRequiredView(view, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
        serviceVideoDownloaderActivity.imageView_delete = Utils.castView(delete, R.id.imageView_delete, "field 'imageView_delete'", ImageView.class);
        this.imageViewDeleteView = delete;
        delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                serviceVideoDownloaderActivity.onDeleteView();
            }
        });
        // textViewUse has a listener but no activity field.
        View use = Utils.findRequiredView(view, R.id.textViewUse, "method 'onHelp2'");
        this.textViewUseView = use;
        use.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                serviceVideoDownloaderActivity.onHelp2();
            }
        });
    }
}
