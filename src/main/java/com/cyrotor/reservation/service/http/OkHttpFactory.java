/*
 * Builds the single OkHttpClient that RetrofitClient hands to Retrofit. The client uses
 * HttpLogDetailInterceptor, retries on connection failure, has 25-second read and connect
 * timeouts, and uses a custom SSL socket factory and trust manager. Construction runs once, the
 * first time the enum is touched.
 */
package com.cyrotor.reservation.service.http;

import com.cyrotor.reservation.service.certificate.MyX509TrustManager;
import com.cyrotor.reservation.service.certificate.SSLSocketFactoryExtended;
import com.cyrotor.reservation.service.intercepter.HttpLogDetailInterceptor;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 说明：OkHttpClient工厂，OkHttpClient单例模式
 */

public enum OkHttpFactory {
    INSTANCE;

    //读超时长，单位：秒
    private static final int TIMEOUT_READ = 25;
    //连接超时长，单位：秒
    private static final int TIMEOUT_CONNECTION = 25;
    private static final int CACHE_SIZE = 1024 * 1024 * 10;
    private OkHttpClient okHttpClient;

    OkHttpFactory() {

        try {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLogDetailInterceptor())
                    .retryOnConnectionFailure(true)                                                     //连接失败后是否重新连接
                    .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)                                        //读超时
                    .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)                               //连接超时
                    .sslSocketFactory(new SSLSocketFactoryExtended(), new MyX509TrustManager())
                    .build();

        } catch (NoSuchAlgorithmException e) {
            // If the SSL setup throws, the exception is only printed. okHttpClient then stays
            // null, and getOkHttpClient returns null.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
