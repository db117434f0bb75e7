/*
 * Adds the auth and client headers to every outgoing OkHttp request and recovers from a 401 by
 * refreshing the token. intercept sends the request with the stored token, and on a 401 it calls
 * setRefreshToken synchronously. A non-empty result means parseJson has already saved the new
 * token, refresh token and expiry times to SharedPUtils, so the request is rebuilt and sent once
 * more. An empty result posts EventTokenError and the 401 response is returned. setRefreshToken
 * can also run asynchronously, where the new values are still stored but nothing is returned.
 */
package com.dordatec.car.http.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dordatec.car.bean.RefreshTokenParent;
import com.dordatec.car.bean.event.EventTokenError;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.utils.sp.SharedPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder tokenBuilder = chain.request().newBuilder();

        // 请求时添加 刷新的token
        String token = SharedPUtils.getInstance().getToken();
        // With no stored token the Authorization header is left out, and the request carries only
        // the version, device and lang headers.
        if (!TextUtils.isEmpty(token)) {
            tokenBuilder.addHeader("Authorization", token);
        }
        tokenBuilder.addHeader("version", String.valueOf(AppUtils.getAppVersionCode()));
        tokenBuilder.addHeader("device", "Android");
        tokenBuilder.addHeader("lang", "SC");

        Response response = chain.proceed(tokenBuilder.build());

        // 401 时同步刷新 token，成功则重试，失败则通知去登录
        if (response.code() == 401) {
            // Passes the token that just failed and the stored refresh token; true blocks this
            // OkHttp thread until the refresh response arrives.
            String newToken = setRefreshToken(token,
                    SharedPUtils.getInstance().getRefreshToken(), true);
            if (!TextUtils.isEmpty(newToken)) {
                // Rebuilt from chain.request() rather than tokenBuilder, so the old Authorization
                // value is not carried over, and the other three headers must be added again to
                // match the first attempt.
                Request request = chain.request().newBuilder()
                        .addHeader("Authorization", newToken)
                        .addHeader("version", String.valueOf(AppUtils.getAppVersionCode()))
                        .addHeader("device", "Android")
                        .addHeader("lang", "SC")
                        .build();
                LogUtils.d("401 刷新成功 再次执行 =====");
                // Releases the 401 response and its connection before the same chain proceeds a
                // second time.
                response.close();
                // There is only one retry: a second 401 is returned as it is, with no further
                // refresh.
                return chain.proceed(request);
            } else {
                LogUtils.d("401 未刷新成功 去登录 =====");
                EventBus.getDefault().post(new EventTokenError());
            }
        }

        return response;
    }

    /**
     * 刷新token
     *
     * @param synOrAsyn true 同步执行并返回新 token，false 异步执行并返回 null
     */
    public static String setRefreshToken(String token, String refreshToken, boolean synOrAsyn) {
        // refreshTokenSyn only builds the Retrofit Call; nothing is sent until execute or enqueue
        // below.
        Call<ResponseBody> responseBodyCall = HttpExecutor.getInstance().geApiService()
                .refreshTokenSyn(token, refreshToken);
        String refresh = null;
        try {
            // 同步和异步 两者处理结果一样
            if (synOrAsyn) {
                // Blocks until the refresh call finishes. For a non-2xx status Retrofit leaves
                // body() null, so refresh stays null and intercept treats the refresh as failed.
                retrofit2.Response<ResponseBody> execute = responseBodyCall.execute();

                ResponseBody body = execute.body();
                if (body != null) {
                    String bodyJson = body.string();
                    refresh = parseJson(bodyJson, execute);
                }

            } else {
                // The callback runs after this method has already returned null, so the token it
                // parses is only stored, never handed back.
                responseBodyCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        boolean successful = response.isSuccessful();
                        LogUtils.d("onResponse 刷新token successful = " + successful);
                        if (successful) {
                            try {
                                String json = response.body().string();
                                parseJson(json, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.d("onFailure 刷新token未获取到值refresh == null");
                        // Only an HttpException carrying 401 posts the login event; other failures
                        // are only logged.
                        if (t instanceof HttpException) {
                            int code = ((HttpException) t).code();
                            if (code == 401) {
                                EventBus.getDefault().post(new EventTokenError());
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in the synchronous branch, such as an IO or parse error, is swallowed
            // and leaves refresh null.
            e.printStackTrace();
        }
        return refresh;
    }

    /**
     * Returns the new token only when the body's code equals HttpConstant.RESULT_SUCCESS;
     * otherwise it returns null and stores nothing.
     */
    private static String parseJson(String json,
                                    retrofit2.Response<ResponseBody> response) {
        LogUtils.d("刷新token json 已返回");
        RefreshTokenParent parent = GsonUtils.fromJson(json, RefreshTokenParent.class);
        String refresh = null;
        if (parent != null && parent.getCode() == HttpConstant.RESULT_SUCCESS) {
            RefreshTokenParent.DataBean data = parent.getData();
            // The new token is read from the response's Authorization header, while the refresh
            // token and expiry times come from the JSON data.
            refresh = response.headers().get("Authorization");
            String refreshToken = data.getRefreshToken();
            long refreshTokenExpireTime = data.getRefreshTokenExpireTime();
            long tokenExpireTime = data.getTokenExpireTime();

            // 保存 refreshToken 和 tokenTime
            SharedPUtils.getInstance().setRefreshToken(refreshToken);
            SharedPUtils.getInstance().setRefreshTokenTime(refreshTokenExpireTime);
            SharedPUtils.getInstance().setToken(refresh);
            SharedPUtils.getInstance().setTokenTime(tokenExpireTime);

        }
        return refresh;
    }

}
