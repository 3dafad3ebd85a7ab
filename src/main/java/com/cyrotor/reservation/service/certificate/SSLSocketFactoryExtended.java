/*
 * SSL socket factory that wraps an inner factory built from a TLS SSLContext. Every createSocket
 * overload asks that inner factory for the socket, then passes it through enable before returning
 * it. Cipher suite queries go straight to the inner factory unchanged.
 */
package com.cyrotor.reservation.service.certificate;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS socket factory (over MyX509TrustManager unless trust managers are given) that turns on every
 * protocol the platform supports on each socket it makes.
 */
public class SSLSocketFactoryExtended extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    public SSLSocketFactoryExtended() throws NoSuchAlgorithmException, KeyManagementException {
        // The no-argument form builds one MyX509TrustManager and a new SecureRandom for each
        // factory.
        this(new TrustManager[]{new MyX509TrustManager()}, new SecureRandom());
    }

    public SSLSocketFactoryExtended(TrustManager[] trustManagers, SecureRandom random)
            throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers are given, so this side offers no client certificate; the trust managers
        // decide which server chains are accepted.
        context.init(null, trustManagers, random);
        delegate = context.getSocketFactory();
    }

    private Socket enable(Socket socket) {
        // Plain sockets are returned untouched; only SSLSockets have protocols to set.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // Turns on every protocol the socket supports rather than only its defaults. For
            // example, a socket that supports TLSv1, TLSv1.1 and TLSv1.2 but enables fewer by
            // default ends up with all three enabled.
            sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols());
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over a socket that is already connected; with autoClose, closing the result
        // also closes s.
        return enable(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enable(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enable(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enable(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enable(delegate.createSocket(address, port, localAddress, localPort));
    }
}
