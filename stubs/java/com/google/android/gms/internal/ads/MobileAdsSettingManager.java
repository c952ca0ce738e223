// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;

import n6.zc0;

/** The settings manager, one for the process; d(context) makes its remote part c. */
public class MobileAdsSettingManager {
    public static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    public final ArrayList<Object> listeners = new ArrayList<>();
    public final Object lock = new Object();
    public zc0 c;
    public boolean d;
    public boolean e;
    public final Object f = new Object();
    public zc0 g;

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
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
