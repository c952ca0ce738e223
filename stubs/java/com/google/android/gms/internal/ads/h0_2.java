// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;

import n6.zc0;

/** The settings manager, one for the process (a()); d(context) makes its remote part c. */
public class h0_2 {
    public static final h0_2 h = new h0_2();

    public final ArrayList<Object> a = new ArrayList<>();
    public final Object b = new Object();
    public zc0 c;
    public boolean d;
    public boolean e;
    public final Object f = new Object();
    public zc0 g;

    public static h0_2 a() {
        return h;
    }

    public String b() {
        return "0";
    }

    public void c() {
    }

    public void d(Context context) {
        c = new zc0(this);
    }
}
