package com.dordatec.car.http.retrofit;

import android.app.Application;

import com.dordatec.car.http.RetrofitURL;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the OkHttp client and the Retrofit ApiService once at app start. The base URL is
 * RetrofitURL.BASE_URL unless the system property "car.baseUrl" names another one.
 */
public class RetrofitClient {

    /**
     * Null until init runs; HttpExecutor.geApiService hands out this value as it stands.
     */
    private static ApiService apiService;

    public static void init(Application application, boolean debug) {
        String baseUrl = System.getProperty("car.baseUrl");
        // An empty property counts as unset.
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = RetrofitURL.BASE_URL;
        }
        // Every request made through this client passes through TokenInterceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .build();
        // Retrofit's builder throws IllegalArgumentException unless the base URL ends with "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // String 放在 Gson 之前，Gson 会接下任何类型
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    static ApiService getApiService() {
        return apiService;
    }

    /**
     * Hands a body declared as String over as its raw text (e.g. a bare "true").
     */
    private static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // Returning null passes the type on to the next factory, here Gson.
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
    }
}
