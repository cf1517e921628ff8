/*
 * Builds one multipart form holding every file and hands it to AdminNetManager.uploadFile through
 * the shared Retrofit instance. It returns that Observable with no scheduler set.
 */
package com.velriria.bishang.manager;

import android.content.Context;

import com.velriria.bishang.net.AdminNetManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.mj.zippo.bean.CommonResonseBean;
import org.mj.zippo.http.RetrofitManager;

/**
 * Uploads pictures in one request; the answer's data is the server paths, comma-joined in the
 * order of the files.
 */
public class DataResponsibility {
    private static final DataResponsibility instance = new DataResponsibility();

    public static DataResponsibility getInstance() {
        return instance;
    }

    public Observable<CommonResonseBean<String>> uploadImages(List<File> files, Context context) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Parts are named images[0], images[1] and so on, so for two files the form carries
            // images[0] and images[1] in list order.
            body.addFormDataPart("images[" + i + "]", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        if (files.isEmpty()) {
            // OkHttp refuses to build a multipart body with no parts, so an empty list still sends
            // one empty images field.
            body.addFormDataPart("images", "");
        }
        return RetrofitManager.getInstance().create(AdminNetManager.class).uploadFile(body.build());
    }
}
