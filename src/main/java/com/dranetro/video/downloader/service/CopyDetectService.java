/*
 * Watches the clipboard and, when the copied text is a link that CommonUtils.getPlatformType
 * recognises, shows a draggable floating button over other apps. onStartCommand registers a
 * clipboard listener once; the listener stores the platform code in requestCode and shows the
 * overlay if none is showing. Tapping the button opens DashboardActivity with that code and
 * removes the overlay; otherwise a timer removes it after 7 seconds. overlayView is the shared
 * state: null means no overlay is attached, and each removal path checks it and clears it.
 */
package com.dranetro.video.downloader.service;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dranetro.video.downloader.R;
import com.dranetro.video.downloader.activity.DashboardActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.ClipboardUtils;
import app.util.CommonUtils;

public class CopyDetectService extends Service {
    private ClipboardManager clipboardManager;
    private ClipChangeListener clipChangeListener;
    private View overlayView;
    private WindowManager windowManager;

    /**
     * Holds the most recent platform code, or -1 until a supported link is copied, and is sent to
     * the dashboard as the "request" extra.
     */
    public int requestCode = -1;

    private void launchDashboard() {
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        intent.putExtra("request", this.requestCode);
        // NEW_TASK is required to start an activity from a Service context; CLEAR_TOP reuses a
        // DashboardActivity already in the task and drops activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
        @Override
        public void onPrimaryClipChanged() {
            // The null check skips clips that have no text.
            if (ClipboardUtils.getText() != null) {
                String copiedText = ClipboardUtils.getText().toString();
                // -1 from getPlatformType means the text is not a supported link, so nothing is
                // shown.
                if (!copiedText.isEmpty() && CommonUtils.getPlatformType(copiedText) != -1) {
                    requestCode = CommonUtils.getPlatformType(copiedText);
                    // Only one overlay is shown at a time; copying another link while it is
                    // visible just updates requestCode, so a tap sends the newest code.
                    if (overlayView == null) {
                        showOverlay();
                    }
                }
            }
        }
    }

    private void showOverlay() {
        // The theme wrapper gives the inflated Material views the app theme, which a plain Service
        // context lacks.
        Context context = new ContextThemeWrapper(this, R.style.AppTheme);
        this.overlayView = LayoutInflater.from(this).cloneInContext(context).inflate(R.layout.layout_downloader, null);
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath while the button floats over
        // it.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With bottom-right gravity, the button starts 100 px in from the right edge and 170 px up
        // from the bottom.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.x = 100;
        layoutParams.y = 170;
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.windowManager.addView(this.overlayView, layoutParams);
        final FloatingActionButton floatingActionButton = (FloatingActionButton) this.overlayView.findViewById(R.id.fab);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchDashboard();
                // Clearing overlayView lets the next copied link show a fresh overlay.
                if (overlayView != null) {
                    windowManager.removeView(overlayView);
                    overlayView = null;
                }

            }
        });
        animateButton(floatingActionButton);
        // Lets the overlay be dragged around the screen
        this.overlayView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            private int startX;
            private int startY;
            private float touchX;
            private float touchY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // DOWN records the start, UP is consumed and does nothing, MOVE repositions the
                // window, and any other action is not handled.
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        // The window follows the finger's offset from the press point. The offsets
                        // count from the right and bottom edges: start x 100 with a 30 px drag to
                        // the right gives x 70.
                        layoutParams.x = this.startX - ((int) (motionEvent.getRawX() - this.touchX));
                        layoutParams.y = this.startY - ((int) (motionEvent.getRawY() - this.touchY));
                        windowManager.updateViewLayout(overlayView, layoutParams);
                        return true;
                    }
                    return true;
                }
                // The window position and the raw screen point are saved at the press, so each
                // MOVE measures its offset from the press rather than from the previous event.
                this.startX = layoutParams.x;
                this.startY = layoutParams.y;
                this.touchX = motionEvent.getRawX();
                this.touchY = motionEvent.getRawY();
                return true;
            }
        });
        // The overlay disappears after 7000 ms if it is still showing; the null check avoids a
        // second removal after a tap has already removed it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (overlayView != null) {
                    windowManager.removeView(overlayView);
                    overlayView = null;
                }
            }
        }, 7000);
    }

    public void animateButton(FloatingActionButton floatingActionButton) {
        floatingActionButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_animation));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches any visible overlay so its window does not outlive the service.
        View view = this.overlayView;
        if (view != null) {
            this.windowManager.removeView(view);
            this.overlayView = null;
        }
        if (this.clipChangeListener != null) {
            this.clipboardManager.removePrimaryClipChangedListener(this.clipChangeListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        this.clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first start adds the listener; onDestroy removes it.
        if (this.clipChangeListener == null) {
            this.clipChangeListener = new ClipChangeListener();
            this.clipboardManager.addPrimaryClipChangedListener(this.clipChangeListener);
        }
        // START_STICKY lets the system recreate the service after killing it, and the new instance
        // registers its listener again in onStartCommand.
        return START_STICKY;
    }
}
