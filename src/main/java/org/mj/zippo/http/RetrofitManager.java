/*
 * Builds one shared Retrofit on the first getInstance call. create turns a service interface into
 * calls that check connectivity first, run on the io scheduler and decode JSON with Gson, so
 * screens only choose where results are observed.
 */
package org.mj.zippo.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;
import com.velriria.bishang.url.Config;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import org.mj.zippo.exception.NoNetException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's server; its calls run on the io scheduler, so screens need not ask for
 * it. Images come back as paths relative to the server root.
 */
public class RetrofitManager {
    /**
     * Kept without a trailing slash so a server path such as "/x.png" can be appended to make an
     * image address. baseUrl adds the slash that Retrofit requires at the end of a base URL.
     */
    public static String basePicUrl = Config.URL;
    public static String baseUrl = basePicUrl + "/";
    public static String domain = basePicUrl;

    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Runs on the request's thread before each call. With no active or connected
                    // network it throws NoNetException, an IOException, so the Rx call reports an
                    // error to the subscriber instead of sending.
                    ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info == null || !info.isConnected()) {
                        throw new NoNetException();
                    }
                    return chain.proceed(chain.request());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /**
     * synchronized so two threads calling at once cannot build two clients.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
