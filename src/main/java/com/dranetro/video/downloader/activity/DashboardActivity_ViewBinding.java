/*
 * Binds a DashboardActivity's views from the given root, on top of the bindings the
 * NavigationDrawerActivity binder sets up in its own constructor. Each view is looked up and,
 * where the activity has a field for it, stored there; it then gets a click listener that forwards
 * to the matching activity method. Menu goes to onBack, refresh to onRefreshView and delete to
 * onDeleteView, and the Download and Help text views go to onDownloads and onHelp02. The clickable
 * views are also kept in this binder's own fields.
 */
package com.dranetro.video.downloader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranetro.video.downloader.R;

public class DashboardActivity_ViewBinding extends NavigationDrawerActivity_ViewBinding {
    private DashboardActivity target;

    private View imageViewMenuView;
    private View imageViewRefreshView;
    private View imageViewDeleteView;
    private View downloadsView;
    private View helpView;

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        // The superclass binds first, so the drawer's views are in place before this class adds
        // its own.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
        target.imageView_Menu = Utils.a(view, R.id.imageView_Menu, "field 'imageView_Menu'", ImageView.class);
        imageViewMenuView = view;
        // The anonymous listener only forwards doClick to the activity; the same pattern repeats
        // for each clickable view below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.textViewTitle = Utils.d(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView_refresh, "field 'imageView_refresh' and method 'onRefreshView'");
        target.imageView_refresh = Utils.a(view, R.id.imageView_refresh, "field 'imageView_refresh'", ImageView.class);
        imageViewRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefreshView();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
        target.imageView_delete = Utils.a(view, R.id.imageView_delete, "field 'imageView_delete'", ImageView.class);
        imageViewDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteView();
            }
        });

        // The Download and Help text views are only clicked, never stored in activity fields, so
        // their description strings name just the method.
        view = Utils.findRequiredView(source, R.id.textViewDownload, "method 'onDownloads'");
        downloadsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloads();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewHelp, "method 'onHelp02'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelp02();
            }
        });
    }
}
