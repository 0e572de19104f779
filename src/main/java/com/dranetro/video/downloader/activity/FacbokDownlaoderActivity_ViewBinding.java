package com.dranetro.video.downloader.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.b.b;
import butterknife.b.c;

import com.dranetro.video.downloader.R;

/**
 * Binds the views and click handlers of FacbokDownlaoderActivity after the parent binding has run,
 * and holds each clickable view in a field of its own.
 */
public class FacbokDownlaoderActivity_ViewBinding
        extends NavigationDrawerActivity_ViewBinding {
    private FacbokDownlaoderActivity target;

    private View tvOpenAppView;
    private View menuView;
    private View deleteView;
    private View helpView;

    public FacbokDownlaoderActivity_ViewBinding(FacbokDownlaoderActivity target,
                                                View source) {
        super(target, source);

        this.target = target;

        target.webView = c.d(source, R.id.webview, "field 'webView'",
                WebView.class);
        target.pbar = c.d(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
        target.edtSearch = c.d(source, R.id.edtSearch, "field 'edtSearch'",
                EditText.class);

        // A tap on tvOpenApp calls onTiktokDownloader, so the activity must keep a method of that
        // name that takes no parameters.
        View view =
                c.c(source, R.id.tvOpenApp, "field 'tvOpenApp' and method 'onTiktokDownloader'");
        target.tvOpenApp = c.a(view, R.id.tvOpenApp, "field 'tvOpenApp'",
                TextView.class);
        tvOpenAppView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onTiktokDownloader();
            }
        });

        view = c.c(source, R.id.imageView_Menu, "field 'imageView_Menu' and method 'onBack'");
        target.imageView_Menu = c.a(view, R.id.imageView_Menu,
                "field 'imageView_Menu'", ImageView.class);
        menuView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onBack();
            }
        });

        target.textViewTitle = c.d(source, R.id.textViewTitle,
                "field 'textViewTitle'", TextView.class);
        target.imageView_refresh = c.d(source, R.id.imageView_refresh,
                "field 'imageView_refresh'", ImageView.class);

        view =
                c.c(source, R.id.imageView_delete, "field 'imageView_delete' and method 'onDeleteView'");
        target.imageView_delete = c.a(view, R.id.imageView_delete,
                "field 'imageView_delete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onDeleteView();
            }
        });

        // textViewUse gets only a click handler and is never assigned to an activity field.
        view = c.c(source, R.id.textViewUse, "method 'onHelp2'");
        helpView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onHelp2();
            }
        });
    }
}
