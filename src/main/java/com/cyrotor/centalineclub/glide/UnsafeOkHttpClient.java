/*
 * Builds an OkHttp client whose TLS uses the platform's default certificate trust and whose calls
 * are logged through HttpLogDetailInterceptor. The static method collects the default trust
 * managers and picks the X509 one that OkHttp needs. It wraps the trust managers in
 * SSLSocketFactoryExtended and gives both to the builder. Each call returns a new client, and any
 * setup failure surfaces as a RuntimeException.
 */
package com.cyrotor.centalineclub.glide;

import com.cyrotor.centalineclub.network.SSLSocketFactoryExtended;
import com.cyrotor.reservation.service.intercepter.HttpLogDetailInterceptor;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class UnsafeOkHttpClient {
    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Use the platform's default trust managers to validate certificate chains
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default set of trusted
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            // OkHttp's sslSocketFactory overload needs the X509TrustManager passed separately, so
            // the first X509 entry is taken and any later ones are ignored.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (x509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            SSLSocketFactoryExtended sslSocketFactory = new SSLSocketFactoryExtended(trustManagers, new java.security.SecureRandom());

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new HttpLogDetailInterceptor());
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);

            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
