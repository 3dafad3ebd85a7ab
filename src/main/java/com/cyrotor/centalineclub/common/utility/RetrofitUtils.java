/*
 * Creates Retrofit service proxies that parse JSON with Gson and can return RxJava 2 types. One
 * Retrofit instance is built on the first createService call and kept in a shared static field for
 * later calls.
 */
package com.cyrotor.centalineclub.common.utility;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static OkHttpClient okHttpClient = new OkHttpClient();

    public static Retrofit retrofit;
    /**
     * The base URL only takes effect on the first call, and later calls reuse the cached instance
     * whatever baseUrl they pass.
     */
    public static <T> T createService(String baseUrl, Class<T> serviceClass) {
        // Cache Retrofit instance
        if (retrofit == null) {
            synchronized (RetrofitUtils.class) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
        }

        return retrofit.create(serviceClass);
    }

    static {
        OkHttpClient.Builder builder = okHttpClient.newBuilder()
                .connectTimeout(5000, TimeUnit.MICROSECONDS);
    }
}
