/*
 * Trust manager that makes no decisions of its own. All three methods pass straight to the
 * X509TrustManager returned by ApiClient.getDefaultTrustManager(), so a rejected chain shows up as
 * that manager's CertificateException and fails the handshake.
 */
package com.cyrotor.reservation.service.certificate;

import com.cyrotor.centalineclub.network.ApiClient;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks certificate chains against the platform's default trust store.
 */
public class MyX509TrustManager implements X509TrustManager {

    /**
     * Fetched once for each instance, when the object is built.
     */
    private final X509TrustManager platform = ApiClient.getDefaultTrustManager();

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
