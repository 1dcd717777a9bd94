/*
 * Wraps a platform TLS socket factory built over one given trust manager. Every createSocket
 * overload delegates to that factory and passes the new socket through enableTls, which adds
 * TLSv1.1 and TLSv1.2 to the enabled protocols wherever the socket supports them. Cipher-suite
 * queries go straight to the wrapped factory, so only the protocol list differs from the platform
 * defaults.
 */
package com.lordera.tm.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory over the given trust manager that turns on TLSv1.1 and TLSv1.2 on every
 * socket; Android 4.1 to 4.4 support them but leave them off.
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    private static final String[] TLS_V11_V12 = {"TLSv1.1", "TLSv1.2"};
    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) {
        try {
            // A failure to get or initialise the TLS context is rethrown unchecked, so
            // construction either yields a usable delegate or throws.
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered. A null SecureRandom lets
            // the provider pick its default source.
            context.init(null, new TrustManager[]{trustManager}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sockets that are not SSLSockets come back untouched. Existing entries keep their order, and
     * a protocol is appended only if it is supported and not yet enabled. For example, enabled
     * [TLSv1] on a socket supporting all three protocols becomes [TLSv1, TLSv1.1, TLSv1.2].
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // cannot grow.
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : TLS_V11_V12) {
                if (supported.contains(protocol) && !enabled.contains(protocol)) {
                    enabled.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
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
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
