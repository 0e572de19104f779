/*
 * Binds the video-download screen's layout to its activity: the constructor first lets the drawer
 * binding bind its own views, then finds each required view by id, stores it in the activity's
 * field and attaches click listeners that call the activity's handler methods. A missing id or a
 * view of the wrong type fails at bind time with an IllegalStateException, not later as a null
 * field. Every listener is debounced, so a burst of taps reaches each handler once. Binding
 * happens only in the constructor, so the activity's fields are set once its content view exists
 * and this object has been created.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The same root view goes to both constructors, so parent and child bindings look up ids in one
 * hierarchy.
 */
public class InstgmVideoDownloaderActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
    private InstgmVideoDownloaderActivity target;
    /**
     * These fields keep the plain View that received each listener, apart from the typed field on
     * the activity; textViewUseView has no activity field to match.
     */
    private View fabDownloadView;
    private View ivCardContainerView;
    private View tvOpenAppView;
    private View imageViewMenuView;
    private View imageViewRefreshView;
    private View imageViewDeleteView;
    private View textViewUseView;

    public InstgmVideoDownloaderActivity_ViewBinding(final InstgmVideoDownloaderActivity instgmVideoDownloaderActivity, View view) {
        super(instgmVideoDownloaderActivity, view);
        this.target = instgmVideoDownloaderActivity;
        // findRequiredViewAsType finds and casts in one step, and the quoted description goes into
        // the exception message if ivPlay is missing or is not an ImageView.
        instgmVideoDownloaderActivity.ivPlay = Utils.findRequiredViewAsType(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        // Views that need both a field and a handler are found once as a plain View and then cast,
        // so the instance that gets the listener is the same one stored on the activity and in
        // fabDownloadView.
        View fabDownload = Utils.findRequiredView(view, R.id.fabDownload, "field 'fab' and method 'onBtnDownloadClick'");
        instgmVideoDownloaderActivity.fab = Utils.castView(fabDownload, R.id.fabDownload, "field 'fab'", FloatingActionButton.class);
        this.fabDownloadView = fabDownload;
        // DebouncingOnClickListener lets one click through and ignores others until it re-enables
        // itself on the main thread, so a fast double tap starts onBtnDownloadClick once.
        fabDownload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This handler and onCardContainer receive the clicked view; the other handlers in
                // this binding take no argument.
                instgmVideoDownloaderActivity.onBtnDownloadClick(view);
            }
        });
        instgmVideoDownloaderActivity.ivThumbnail = Utils.findRequiredViewAsType(view, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        View cardContainer = Utils.findRequiredView(view, R.id.ivCardContainer, "field 'ivCardContainer' and method 'onCardContainer'");
        instgmVideoDownloaderActivity.ivCardContainer = Utils.castView(cardContainer, R.id.ivCardContainer, "field 'ivCardContainer'", CardView.class);
        this.ivCardContainerView = cardContainer;
        cardContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                instgmVideoDownloaderActivity.onCardContainer(view);
            }
        });
        instgmVideoDownloaderActivity.edtSearch = Utils.findRequiredViewAsType(view, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        // The id is tvOpenApp but its click runs onInstagramDownloader; the description names that
        // method, so a missing id reports it.
        View openApp = Utils.findRequiredView(view, R.id.tvOpenApp, "field 'tvOpenApp' and method 'onInstagramDownloader'");
        instgmVideoDownloaderActivity.tvOpenApp = Utils.castView(openApp, R.id.tvOpenApp, "field 'tvOpenApp'", TextView.class);
        this.tvOpenAppView = openApp;
        openApp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                instgmVideoDownloaderActivity.onInstagramDownloader();
            }
        });
        // The menu icon's click is sent to onBack.
        View menu = Utils.findRequiredView(view, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
        instgmVideoDownloaderActivity.imageView_Menu = Utils.castView(menu, R.id.imageView_Menu, "field 'imageView_Menu'", ImageView.class);
        this.imageViewMenuView = menu;
        menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                instgmVideoDownloaderActivity.onBack();
            }
        });
        instgmVideoDownloaderActivity.textViewTitle = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        View refresh = Utils.findRequiredView(view, R.id.imageView_refresh, "field 'imageView_refresh' and method 'onRefreshView'");
        instgmVideoDownloaderActivity.imageView_refresh = Utils.castView(refresh, R.id.imageView_refresh, "field 'imageView_refresh'", ImageView.class);
        this.imageViewRefreshView = refresh;
        refresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                instgmVideoDownloaderActivity.onRefreshView();
            }
        });
        View delete = Utils.findRequiredView(view, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
        instgmVideoDownloaderActivity.imageView_delete = Utils.castView(delete, R.id.imageView_delete, "field 'imageView_delete'", ImageView.class);
        this.imageViewDeleteView = delete;
        delete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                instgmVideoDownloaderActivity.onDeleteView();
            }
        });
        // textViewUse gets only a listener and no activity field, so the description names just
        // the method.
        View use = Utils.findRequiredView(view, R.id.textViewUse, "method 'onHelp2'");
        this.textViewUseView = use;
        use.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                instgmVideoDownloaderActivity.onHelp2();
            }
        });
    }
}
