/*
 * Fetches a response for a bb_2 request through a b00 and converts it into an xa_2. Method a
 * flattens the request's string map into parallel key and value arrays. It then builds a b00 with
 * two callbacks that share a pending ng0 and blocks on a chained future until a
 * ParcelFileDescriptor arrives. The descriptor is parsed into an e00, and that e00's fields decide
 * whether a throws, returns null or builds the result. Static methods b and c expose the b00 held
 * in the volatile field.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class o00 implements ua_2 {
    private volatile b00 a;
    private final Context b;

    public o00(Context context) {
        this.b = context;
    }

    static b00 b(o00 loader) {
        return loader.a;
    }

    static void c(o00 loader) {
        if (loader.a == null) {
            return;
        }
        loader.a.m();
        Binder.flushPendingCommands();
    }

    @Override
    public final xa_2 a(bb_2 request) throws ib {
        Parcelable.Creator<c00> creator = c00.CREATOR;
        Map params = request.l();
        // Arrays are sized from the map and filled in its iteration order, so keys[n] and
        // values[n] always come from the same entry.
        String[] keys = new String[params.size()];
        String[] values = new String[params.size()];
        int index = 0;
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            keys[index] = (String) entry.getKey();
            values[index] = (String) entry.getValue();
            index++;
        }
        int position = 0;
        c00 remoteRequest = new c00(request.k(), keys, values);
        long startTime = d5.t_2.b().a();
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            ng0 pending = new ng0();
            m00 connectionCallback = new m00(this, pending);
            n00 failureCallback = new n00(this, pending);
            this.a = new b00(this.b, d5.t_2.v().b(), connectionCallback, failureCallback);
            this.a.p();
            // Chains k00 onto the pending result on ig0.a, then applies an integer from
            // e5.y_2.c().b(yr.o4) in milliseconds on ig0.d.
            y7.a_2 future = qe3.o(qe3.n(pending, new k00(this, remoteRequest), ig0.a), ((Integer) e5.y_2.c().b(yr.o4)).intValue(), TimeUnit.MILLISECONDS, ig0.d);
            future.b(new l00(this), ig0.a);
            parcelFileDescriptor = (ParcelFileDescriptor) future.get();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption or a failed future yields null, and the finally block still logs the
            // elapsed time.
            return null;
        } finally {
            g5.z1_2.k("Http assets remote cache took " + (d5.t_2.b().a() - startTime) + "ms");
        }
        e00 response = (e00) new ca0(parcelFileDescriptor).a(e00.CREATOR);
        if (response == null) {
            return null;
        }
        if (response.e) {
            throw new ib(response.f);
        }
        // Unequal array lengths fall through to return null. Equal ones pair i[n] with j[n], so i
        // {"a","b"} with j {"1","2"} gives a→1 and b→2.
        if (response.i.length == response.j.length) {
            HashMap hashMap = new HashMap();
            while (true) {
                String[] names = response.i;
                if (position >= names.length) {
                    return new xa_2(response.g, response.h, hashMap, response.k, response.l);
                }
                hashMap.put(names[position], response.j[position]);
                position++;
            }
        }
        return null;
    }
}
