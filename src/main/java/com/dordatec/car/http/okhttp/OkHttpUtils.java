/*
 * Both methods use one shared OkHttpClient. getRequest calls onStart on the caller's thread,
 * enqueues the call, and routes every outcome through deliver, which posts onComplete or onError,
 * followed by onFinish, to the main looper. getBitmapExecute blocks the calling thread and turns
 * any failure into null.
 */
package com.dordatec.car.http.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain GET requests outside the app's API (third-party pages, images).
 */
public class OkHttpUtils {

    /**
     * A single client lets all requests share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Asynchronous GET; the listener is called on the main thread.
     */
    public static void getRequest(String url, final OnHttpCompleteListener listener) {
        // onStart runs synchronously on the thread that called getRequest, before the request is
        // queued.
        listener.onStart();
        Request request = new Request.Builder().url(url).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, false, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path; body.string() reads the whole
                // body, so a read error lands in the catch and is reported through onError.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        deliver(listener, true, body.string());
                    } else {
                        // A non-2xx status, such as 404, reports the HTTP reason phrase instead of
                        // the body.
                        deliver(listener, false, response.message());
                    }
                } catch (IOException e) {
                    deliver(listener, false, e.getMessage());
                }
            }
        });
    }

    /**
     * Calls onComplete(text) or onError(text), then onFinish, on the main thread.
     */
    private static void deliver(final OnHttpCompleteListener listener, final boolean ok, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onComplete(text);
                } else {
                    listener.onError(text);
                }
                listener.onFinish();
            }
        });
    }

    /**
     * Synchronous image download; null when it fails. Must not run on the main thread.
     */
    public static Bitmap getBitmapExecute(String url) {
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return null;
                }
                // decodeStream returns null for data it cannot decode, so a response that is not
                // an image also gives null.
                return BitmapFactory.decodeStream(body.byteStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
