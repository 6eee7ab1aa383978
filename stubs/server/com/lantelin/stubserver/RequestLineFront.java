// Part of the stand-in for the app's news server (cdnfeed), see NewsServer. The app puts keywords
// and state names into paths without encoding them, and the JDK's HttpURLConnection (what Retrofit
// uses under Robolectric) sends them as raw UTF-8 bytes and spaces, which the JDK's HttpServer
// rejects as a bad request line. This front takes the connections on the public port,
// percent-encodes those bytes in the request line (as a phone's HTTP stack does) and passes the
// connection on to the HttpServer; NewsServer answers every request with "Connection: close".
package com.lantelin.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

final class RequestLineFront {

    private final ServerSocket listen;
    private final int backendPort;
    private final ExecutorService executor;
    private volatile boolean stopped;

    RequestLineFront(int port, int backendPort, ExecutorService executor) throws IOException {
        this.listen = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.backendPort = backendPort;
        this.executor = executor;
    }

    int port() {
        return listen.getLocalPort();
    }

    void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!stopped) {
                    try {
                        final Socket client = listen.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        if (stopped) {
                            return;
                        }
                    }
                }
            }
        });
    }

    void stop() {
        stopped = true;
        try {
            listen.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void serve(final Socket client) {
        Socket backend = null;
        try {
            backend = new Socket("127.0.0.1", backendPort);
            backend.setTcpNoDelay(true);
            client.setTcpNoDelay(true);
            final InputStream fromClient = client.getInputStream();
            final OutputStream toBackend = backend.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = fromClient.read()) != -1 && b != '\n' && line.size() < 65536) {
                line.write(b);
            }
            if (b == -1 && line.size() == 0) {
                return;
            }
            toBackend.write(encodeRequestLine(line.toByteArray()));
            toBackend.flush();
            final Socket backendSocket = backend;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        copy(fromClient, toBackend);
                        backendSocket.shutdownOutput();
                    } catch (IOException e) {
                        // either side closed
                    }
                }
            });
            copy(backend.getInputStream(), client.getOutputStream());
        } catch (IOException e) {
            // either side closed
        } finally {
            close(client);
            close(backend);
        }
    }

    /** Percent-encodes bytes >= 0x80 and spaces in the request target; the CR LF is put back. */
    static byte[] encodeRequestLine(byte[] line) {
        int end = line.length;
        if (end > 0 && line[end - 1] == '\r') {
            end--;
        }
        int first = indexOf(line, (byte) ' ', 0, end);
        int last = lastIndexOf(line, " HTTP/".getBytes(StandardCharsets.US_ASCII), end);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (first < 0 || last <= first) {
            out.write(line, 0, end);
        } else {
            out.write(line, 0, first + 1);
            for (int i = first + 1; i < last; i++) {
                int c = line[i] & 0xff;
                if (c >= 0x80 || c == ' ') {
                    byte[] hex = String.format("%%%02X", c).getBytes(StandardCharsets.US_ASCII);
                    out.write(hex, 0, hex.length);
                } else {
                    out.write(c);
                }
            }
            out.write(line, last, end - last);
        }
        out.write('\r');
        out.write('\n');
        return out.toByteArray();
    }

    private static int indexOf(byte[] a, byte b, int from, int end) {
        for (int i = from; i < end; i++) {
            if (a[i] == b) {
                return i;
            }
        }
        return -1;
    }

    private static int lastIndexOf(byte[] a, byte[] pattern, int end) {
        for (int i = end - pattern.length; i >= 0; i--) {
            boolean match = true;
            for (int j = 0; j < pattern.length && match; j++) {
                match = a[i + j] == pattern[j];
            }
            if (match) {
                return i;
            }
        }
        return -1;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            out.flush();
        }
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
