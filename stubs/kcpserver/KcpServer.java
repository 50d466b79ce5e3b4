// Stand-in for the room server's KCP endpoint (the host com.cyviro.kcp.BJKCPClient talks to), which can't be had
// here: the other end of the native KCP stand-in (stubs/native/kcp_client_sdk.c), on this machine. It speaks the
// stand-in's framing over TCP (a 4-byte big-endian length, then the UTF-8 text), keeps every message it gets
// in order, and passes each one on to every connected client, the sender included, as the room server's
// broadcasts do. send() pushes a message of its own to every client.
package kcpserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KcpServer implements AutoCloseable {
    public static final String HOST = "127.0.0.1";
    /** The messages received, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final List<DataOutputStream> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    /** Listens on the port (0: any free one); clients connect to "kcp://127.0.0.1:" + port(). */
    public static KcpServer start(int port) throws IOException {
        KcpServer s = new KcpServer();
        s.server = new ServerSocket(port, 50, InetAddress.getByName(HOST));
        Thread accept = new Thread(() -> {
            while (!s.server.isClosed()) {
                try {
                    Socket socket = s.server.accept();
                    new Thread(() -> s.serve(socket), "kcp-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "kcp-accept");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        KcpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8790);
        System.out.println("KCP stand-in on kcp://" + HOST + ":" + s.port());
    }

    public int port() {
        return server.getLocalPort();
    }

    public int clientCount() {
        return clients.size();
    }

    public void send(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        for (DataOutputStream out : clients) {
            try {
                synchronized (out) {
                    out.writeInt(data.length);
                    out.write(data);
                    out.flush();
                }
            } catch (IOException gone) {
                // its reader thread drops it
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (DataOutputStream out : clients) out.close();
    }

    private void serve(Socket socket) {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(socket.getOutputStream());
            clients.add(out);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                String text = new String(data, StandardCharsets.UTF_8);
                received.add(text);
                send(text);
            }
        } catch (IOException end) {
            // the client went away
        }
        clients.remove(out);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
