package com.cyrotor.centalineclub.network;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.TrustManager;

/**
 * The reservation module's socket factory (every protocol the platform supports enabled), over the
 * given trust managers.
 */
public class SSLSocketFactoryExtended extends com.cyrotor.reservation.service.certificate.SSLSocketFactoryExtended {

    public SSLSocketFactoryExtended(TrustManager[] trustManagers, SecureRandom random)
            throws KeyManagementException, NoSuchAlgorithmException {
        super(trustManagers, random);
    }
}
