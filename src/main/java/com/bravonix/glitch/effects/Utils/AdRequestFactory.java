package com.bravonix.glitch.effects.Utils;

public class AdRequestFactory {

    /**
     * Builds a new default request on every call.
     */
    public static n5.e_2 createAdRequest() {
        n5.e_2.a_2 builder = new n5.e_2.a_2();
        return new n5.e_2(builder);
    }

}
