/*
 * Each call to net() builds a new AdminNetManager service from RetrofitManager.getInstance().
 */
package com.velriria.bishang.net;

import org.mj.zippo.http.RetrofitManager;

public class N {
    public static AdminNetManager net() {
        return RetrofitManager.getInstance().create(AdminNetManager.class);
    }
}
