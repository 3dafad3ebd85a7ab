/*
 * Builds the app's Retrofit service over one OkHttp client and keeps it in a static field that all
 * callers share. The constructor runs setupApiClient, which allows both cleartext and TLS
 * connections, checks certificates with the platform's default trust manager, and adds a logging
 * interceptor and ten-second timeouts. It then lets RetrofitUrlManager wrap the builder, so
 * Domain-Name headers can redirect requests. getApiService returns null until an ApiClient has
 * been constructed, and each later construction replaces the shared service.
 */
package com.cyrotor.centalineclub.network;

import android.content.Context;

import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.reservation.service.intercepter.HttpLogDetailInterceptor;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*******************************
 * API 基本配置
 *******************************/
public class ApiClient {
    private Context mContext;

    /**
     * The timeouts are in seconds and are read only inside setupApiClient, so changing them
     * affects clients built afterwards, not an existing one.
     */
    protected static long CONNECTION_TIMEOUT = 10;
    protected static long READ_TIMEOUT = 10;
    protected static long WRITE_TIMEOUT = 10;

    /**
     * Read once when the class loads. Retrofit rejects a base URL whose path does not end with
     * "/", so the configured domain must end with one.
     */
    public static final String BASE_URL = AppBuildConfig.getDomain();



    public static ApiInterface apiService;

    private SSLSocketFactoryExtended sslSocketFactory;


    public ApiClient(Context context) {
        mContext = context;
        setupApiClient();
    }

    public void setupApiClient(){

        // Listing both specs lets the client reach both http and https URLs. MODERN_TLS with all
        // enabled versions and cipher suites leaves the choice to whatever the platform enables.
        ConnectionSpec cleartextSpec = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
                .build();
        ConnectionSpec tlsSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledTlsVersions()
                .allEnabledCipherSuites()
                .build();


        // Validate certificate chains with the platform's default trust manager
        final X509TrustManager defaultTrustManager = getDefaultTrustManager();
        final TrustManager[] trustManagers = new TrustManager[] {defaultTrustManager};


        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            try {
                sslContext.init(null, trustManagers, new java.security.SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }


            try {
                // Built from the same trust manager array that is handed to OkHttp below alongside
                // this factory, so both check certificate chains the same way.
                sslSocketFactory = new SSLSocketFactoryExtended(trustManagers, new java.security.SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }


        } catch ( NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        // logging
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new HttpLogDetailInterceptor()) // instantiation the Interceptor
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectionSpecs(Arrays.asList(cleartextSpec, tlsSpec))
                .sslSocketFactory(sslSocketFactory, defaultTrustManager);

        // with() installs RetrofitUrlManager's interceptor on the builder; that interceptor is
        // what acts on the Domain-Name headers.
        OkHttpClient okHttpClient = RetrofitUrlManager.getInstance().with(clientBuilder).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();


        apiService = retrofit.create(ApiInterface.class);
    }

    /**
     * A null KeyStore makes the factory load the platform's default CA store, and the first
     * X509TrustManager found is returned. If the lookup fails, the error is printed and control
     * falls through to the IllegalStateException, so callers see a single exception type in both
     * cases.
     */
    public static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("No default X509TrustManager available");
    }


    public static ApiInterface getApiService() {
        return apiService;
    }



}
