/*
 * Returns a new default Gson on each call, with no adapters or settings.
 */
package com.velriria.bishang.gson.factory;

import com.google.gson.Gson;

public class GsonFactory {
    public static Gson create() {
        return new Gson();
    }
}
