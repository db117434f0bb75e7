/*
 * Gives shared access to the ApiService and helpers for calling it. execute subscribes a Retrofit
 * Observable so the request runs on an RxJava IO thread and the observer's callbacks arrive on the
 * Android main thread. The two body builders make either a JSON request body or a list of file
 * parts for multipart uploads.
 */
package com.dordatec.car.http.retrofit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Runs ApiService calls: the request on an IO thread, the observer on the main thread.
 */
public class HttpExecutor {

    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final HttpExecutor INSTANCE = new HttpExecutor();

    private HttpExecutor() {
    }

    public static HttpExecutor getInstance() {
        return INSTANCE;
    }

    public ApiService geApiService() {
        // Null until RetrofitClient.init has run.
        return RetrofitClient.getApiService();
    }

    public <T> void execute(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public RequestBody getRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

    /**
     * One form part "file" per file, in order.
     */
    public List<MultipartBody.Part> getMultipartBody(File... files) {
        // An empty call gives an empty list.
        List<MultipartBody.Part> parts = new ArrayList<>(files.length);
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        return parts;
    }
}
