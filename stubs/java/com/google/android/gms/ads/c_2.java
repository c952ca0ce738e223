// Stands in for Google's ads SDK, which no registry serves.
package com.google.android.gms.ads;

/** A video controller; a_2 hears of its video's events. */
public class c_2 {
    public abstract static class a_2 {
        public void a() {
        }
    }
}
