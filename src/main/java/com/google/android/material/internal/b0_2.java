/*
 * Measures text width with a shared TextPaint and caches the result until something marks it
 * dirty. Applying a g7.d_2 appearance configures the paint through that appearance with the inner
 * g7.f_2 callback. When that callback later reports, the cache is marked dirty and the weakly held
 * delegate is told to refresh. Callers must call i(true) whenever the measured text itself
 * changes.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class b0_2 {
    private float c;
    private g7.d_2 f;
    /**
     * Weak, so this helper does not keep its delegate alive, and every use checks for null.
     */
    private WeakReference<b_2> e = new WeakReference<>(null);
    private boolean d = true;
    private final TextPaint a = new TextPaint(1);
    private final g7.f_2 b = new g7.f_2() {
        @Override
        public void a(int reason) {
            b0_2.this.d = true;
            b_2 delegate = b0_2.this.e.get();
            if (delegate != null) {
                delegate.a();
            }
        }

        @Override
        public void b(Typeface typeface, boolean immediate) {
            // Immediate typeface reports are ignored; only later ones dirty the width and notify
            // the delegate.
            if (immediate) {
                return;
            }
            b0_2.this.d = true;
            b_2 delegate = b0_2.this.e.get();
            if (delegate != null) {
                delegate.a();
            }
        }
    };

    public interface b_2 {
        void a();

        int[] getState();

        boolean onStateChange(int[] state);
    }

    public b0_2(b_2 delegate) {
        g(delegate);
    }

    private float c(CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.a.measureText(charSequence, 0, charSequence.length());
    }

    public g7.d_2 d() {
        return this.f;
    }

    public TextPaint e() {
        return this.a;
    }

    public float f(String text) {
        if (!this.d) {
            // The cache ignores the argument: while clean, any text returns the last width, and
            // null measures as 0.
            return this.c;
        }
        float width = c(text);
        this.c = width;
        this.d = false;
        return width;
    }

    public void g(b_2 delegate) {
        this.e = new WeakReference<>(delegate);
    }

    public void h(g7.d_2 appearance, Context context) {
        // Reapplies only for a different reference. Passing the same appearance again does
        // nothing, while null clears it and still notifies the delegate.
        if (this.f != appearance) {
            this.f = appearance;
            if (appearance != null) {
                appearance.o(context, this.a, this.b);
                b_2 delegate = this.e.get();
                if (delegate != null) {
                    // The delegate's drawable state is copied onto the paint between the calls to
                    // o and n.
                    this.a.drawableState = delegate.getState();
                }
                appearance.n(context, this.a, this.b);
                this.d = true;
            }
            b_2 stateOwner = this.e.get();
            if (stateOwner != null) {
                stateOwner.a();
                stateOwner.onStateChange(stateOwner.getState());
            }
        }
    }

    public void i(boolean dirty) {
        this.d = dirty;
    }

    public void j(Context context) {
        // Requires an appearance to have been set, since f is dereferenced without a check.
        this.f.n(context, this.a, this.b);
    }
}
