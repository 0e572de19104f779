/*
 * Binds IGVideoDownloaderActivity's fields and click handlers to the inflated layout after the
 * superclass constructor has bound the drawer views. Each view is found by id in source and cast
 * to its field type, and a missing id or wrong type makes Butter Knife throw during construction.
 * Seven views get DebouncingOnClickListener instances that call onBtnDownloadClick,
 * onCardContainer, onInstagramDownloader, onBack, onRefreshView, onDeleteView and onHelp2; the
 * first two pass on the tapped view. Each view with a listener is also kept in a private field.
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

public class IGVideoDownloaderActivity_ViewBinding
        extends NavigationDrawerActivity_ViewBinding {
    private IGVideoDownloaderActivity target;

    private View fabView;
    private View cardContainerView;
    private View tvOpenAppView;
    private View menuView;
    private View refreshView;
    private View deleteView;
    private View helpView;

    public IGVideoDownloaderActivity_ViewBinding(IGVideoDownloaderActivity target,
                                                 View source) {
        super(target, source);

        this.target = target;

        // ivPlay and ivThumbnail have fields but no listener; the activity only shows, hides or
        // fills them when it handles a response.
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'",
                ImageView.class);

        // The fab is looked up once and serves both as the fab field and as the view that receives
        // the download listener.
        View view = Utils.findRequiredView(source, R.id.fabDownload, "field 'fab' and method 'onBtnDownloadClick'");
        target.fab =
                Utils.castView(view, R.id.fabDownload, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnDownloadClick(v);
            }
        });

        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail,
                "field 'ivThumbnail'", ImageView.class);

        // Taps anywhere on the card go to onCardContainer, which follows the same
        // permission-then-share path as the fab.
        view = Utils.findRequiredView(source, R.id.ivCardContainer, "field 'ivCardContainer' and method 'onCardContainer'");
        target.ivCardContainer = Utils.castView(view, R.id.ivCardContainer,
                "field 'ivCardContainer'", CardView.class);
        cardContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCardContainer(v);
            }
        });

        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'",
                EditText.class);

        // On this screen, tvOpenApp opens the launch dialog through onInstagramDownloader.
        view =
                Utils.findRequiredView(source, R.id.tvOpenApp, "field 'tvOpenApp' and method 'onInstagramDownloader'");
        target.tvOpenApp = Utils.castView(view, R.id.tvOpenApp, "field 'tvOpenApp'",
                TextView.class);
        tvOpenAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInstagramDownloader();
            }
        });

        view = Utils.findRequiredView(source, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
        target.imageView_Menu = Utils.castView(view, R.id.imageView_Menu,
                "field 'imageView_Menu'", ImageView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });

        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle,
                "field 'textViewTitle'", TextView.class);

        // This listener calls onRefreshView on each tap.
        view =
                Utils.findRequiredView(source, R.id.imageView_refresh, "field 'imageView_refresh' and method 'onRefreshView'");
        target.imageView_refresh = Utils.castView(view, R.id.imageView_refresh,
                "field 'imageView_refresh'", ImageView.class);
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefreshView();
            }
        });

        view =
                Utils.findRequiredView(source, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
        target.imageView_delete = Utils.castView(view, R.id.imageView_delete,
                "field 'imageView_delete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteView();
            }
        });

        // textViewUse has no field; only its click is bound, to onHelp2.
        view = Utils.findRequiredView(source, R.id.textViewUse, "method 'onHelp2'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelp2();
            }
        });
    }
}
