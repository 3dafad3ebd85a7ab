/*
 * Holds the one Retrofit instance used by HttpRequest. It combines OkHttpFactory's client, a base
 * URL chosen by the debug flag and passed through AppBuildConfig.onServer, fastjson body
 * conversion, and RxJava call adaption so that ApiURL methods can return Observables.
 */
package com.cyrotor.reservation.service.http;

import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.reservation.base.BaseApplication;
import com.cyrotor.reservation.service.converter.FastJsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络请求客户端构造（单例模式）
 */
public enum RetrofitClient {
    INSTANCE;

    private static final String BASE_URL = "https://club.example/CCAppWebAPI/api/";
    private static final String BASE_URL_DEBUG = "http://203.0.113.80/CCAppWebAPI/api/";

    private final Retrofit retrofit;

    RetrofitClient() {

        retrofit = new Retrofit.Builder()
                .client(OkHttpFactory.INSTANCE.getOkHttpClient())
                .baseUrl(AppBuildConfig.onServer(BaseApplication.isDebug() ? BASE_URL_DEBUG : BASE_URL))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
