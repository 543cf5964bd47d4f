/*
 * SSL socket factory that wraps the default factory of a TLSv1.2 context and limits each SSL
 * socket it creates to TLSv1.1 and TLSv1.2. All six createSocket overloads pass their arguments to
 * the delegate and then send the result through enableTls12, while the cipher-suite queries go to
 * the delegate unchanged.
 */
package app.startup;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {

    public SSLSocketFactory delegate;

    public Tls12SocketFactory() {

            SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance("TLSv1.2");

                // Null managers and random make the context use the platform's default key
                // managers, trust managers and secure random.
                sslContext.init(null, null, null);

            } catch (Throwable e) {
                // Any failure, checked ones included, is rethrown as is; the throw statement tells
                // the compiler this path ends, so delegate stays definitely assigned.
                throw sneakyThrow(e);
            }

            this.delegate = sslContext.getSocketFactory();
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
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTls12(delegate.createSocket());
    }

    public final Socket enableTls12(Socket socket) {
        // Non-SSL sockets come back untouched; for SSL sockets this replaces whatever protocol
        // list the delegate enabled.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.1", "TLSv1.2"});
        }

        return socket;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
         throw (T) ex;
     }
}
