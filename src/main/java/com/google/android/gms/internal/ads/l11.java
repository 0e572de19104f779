/*
 * Supplies a new sa1 on each c() call, built from a's value cast to q71 and b's value cast to an
 * Executor.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class l11 implements s54 {
    private final f64 a;
    private final f64 b;

    @Override
    public final Object c() {
        return new sa1((q71) this.a.c(), (Executor) this.b.c());
    }

    public l11(f64 first, f64 executorSource) {
        this.a = first;
        this.b = executorSource;
    }
}
