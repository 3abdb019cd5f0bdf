// Stand-in for the live-room command server (a test-classpath program; the real one can't be had).
// It speaks RTMP on 127.0.0.1, port from -Droomserver.port (default 1935): the handshake, "connect",
// the app's "client_command" calls, answered with "_result" from the rooms' state (LiveRooms), and
// "server_command" pushes to the members of a room. It also takes ordinary publishes
// (createStream/publish), which is how a singer's or MC's stream starts; media data is read and
// dropped, and playing URLs point at the same host and port as rtsp:// addresses.
package roomserver;

import com.github.faucamp.simplertmp.amf.AmfArray;
import com.github.faucamp.simplertmp.amf.AmfBoolean;
import com.github.faucamp.simplertmp.amf.AmfData;
import com.github.faucamp.simplertmp.amf.AmfNull;
import com.github.faucamp.simplertmp.amf.AmfNumber;
import com.github.faucamp.simplertmp.amf.AmfObject;
import com.github.faucamp.simplertmp.amf.AmfString;
import com.github.faucamp.simplertmp.io.RtmpDecoder;
import com.github.faucamp.simplertmp.io.RtmpSessionInfo;
import com.github.faucamp.simplertmp.packets.Command;
import com.github.faucamp.simplertmp.packets.RtmpPacket;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one daemon thread per accepted connection, and each Session on it does the three-part RTMP
 * handshake before decoding packets, so the handshake bytes never reach the RtmpDecoder. Only
 * Command packets are acted on; a client_command's parameter object is turned into plain Java
 * maps, lists, strings, doubles and booleans by toJava, passed to LiveRooms.handle, and the
 * returned map is turned back by toAmf into the _result. LiveRooms can call push on any session
 * from another session's thread, so send holds the session's lock to keep whole commands from
 * interleaving on one socket. When the connection ends or fails, serve tells LiveRooms the session
 * is gone before closing the socket.
 */
public class RoomServer implements AutoCloseable {
    private final ServerSocket serverSocket;
    private final Thread accept;
    final LiveRooms rooms = new LiveRooms();

    public static void main(String[] args) throws IOException {
        RoomServer server = start(Integer.getInteger("roomserver.port", 1935));
        System.out.println("live-room server on rtmp://127.0.0.1:" + server.getPort());
    }

    public static RoomServer start(int port) throws IOException {
        return new RoomServer(port);
    }

    private RoomServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Session session = new Session(serverSocket.accept());
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                session.serve();
                            }
                        }, "roomserver-session");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "roomserver-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * Returns once the accept loop has ended: a ServerSocket closed while its thread waits in
     * accept() still listens until that thread wakes, and may take one more connection.
     */
    @Override
    public void close() throws IOException, InterruptedException {
        serverSocket.close();
        accept.join();
    }

    /** One RTMP connection: a room client (commands) or a publisher. */
    final class Session {
        private final Socket socket;
        private OutputStream out;
        String app = "live";
        Map<String, Object> account;
        String deviceUid;
        Long roomId;
        String published;

        Session(Socket socket) {
            this.socket = socket;
        }

        String url(String name) {
            return "rtsp://127.0.0.1:" + getPort() + "/" + app + "/" + name;
        }

        void serve() {
            try {
                out = socket.getOutputStream();
                InputStream in = new BufferedInputStream(socket.getInputStream());
                handshake(new DataInputStream(in));
                RtmpDecoder decoder = new RtmpDecoder(new RtmpSessionInfo());
                while (true) {
                    RtmpPacket packet = decoder.readPacket(in);
                    if (packet instanceof Command) onCommand((Command) packet);
                }
            } catch (IOException e) {
                // connection closed
            } finally {
                rooms.disconnected(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void handshake(DataInputStream in) throws IOException {
            if (in.readUnsignedByte() != 3) throw new IOException("not RTMP");
            byte[] c1 = new byte[1536];
            in.readFully(c1);
            byte[] s1 = new byte[1536];
            out.write(3);
            out.write(s1);
            out.write(c1);
            out.flush();
            in.readFully(new byte[1536]);
        }

        private void onCommand(Command command) throws IOException {
            String name = command.getCommandName();
            List<AmfData> data = command.getData();
            if ("connect".equals(name)) {
                if (!data.isEmpty() && data.get(0) instanceof AmfObject) {
                    AmfData appName = ((AmfObject) data.get(0)).getProperty("app");
                    if (appName instanceof AmfString) app = ((AmfString) appName).getValue();
                }
                reply(command, new AmfObject(), status("NetConnection.Connect.Success"));
            } else if ("createStream".equals(name)) {
                reply(command, new AmfNull(), new AmfNumber(1));
            } else if ("publish".equals(name)) {
                published = data.size() > 1 && data.get(1) instanceof AmfString ? ((AmfString) data.get(1)).getValue() : "";
                Command status = new Command("onStatus", 0);
                status.getHeader().setMessageStreamId(command.getHeader().getMessageStreamId());
                status.addData(new AmfNull());
                status.addData(status("NetStream.Publish.Start"));
                send(status);
                rooms.published(this, published);
            } else if ("client_command".equals(name) && !data.isEmpty() && data.get(0) instanceof AmfString) {
                String method = ((AmfString) data.get(0)).getValue();
                Object params = data.size() > 1 ? toJava(data.get(1)) : null;
                @SuppressWarnings("unchecked")
                Map<String, Object> map = params instanceof Map ? (Map<String, Object>) params : new LinkedHashMap<String, Object>();
                Map<String, Object> result = rooms.handle(this, method, map);
                reply(command, new AmfNull(), new AmfString(method, false), toAmf(result));
            }
        }

        private void reply(Command request, AmfData... items) throws IOException {
            Command result = new Command("_result", request.getTransactionId());
            for (AmfData item : items) result.addData(item);
            send(result);
        }

        /** A server_command push: the sub-command at index 1, its parameters at index 2. */
        void push(String method, Map<String, Object> params) {
            Command push = new Command("server_command", 0);
            push.addData(new AmfNull());
            push.addData(method);
            push.addData(toAmf(params));
            try {
                send(push);
            } catch (IOException ignored) {
            }
        }

        private void send(Command command) throws IOException {
            synchronized (this) {
                command.writeTo(out, 128);
            }
        }
    }

    private static AmfObject status(String code) {
        AmfObject info = new AmfObject();
        info.setProperty("level", "status");
        info.setProperty("code", code);
        return info;
    }

    static Object toJava(AmfData data) {
        if (data instanceof AmfString) return ((AmfString) data).getValue();
        if (data instanceof AmfNumber) return ((AmfNumber) data).getValue();
        if (data instanceof AmfBoolean) return ((AmfBoolean) data).isValue();
        if (data instanceof AmfArray) {
            List<Object> list = new ArrayList<>();
            for (AmfData item : ((AmfArray) data).getItems()) list.add(toJava(item));
            return list;
        }
        if (data instanceof AmfObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, AmfData> e : ((AmfObject) data).getProperties().entrySet()) map.put(e.getKey(), toJava(e.getValue()));
            return map;
        }
        return null;
    }

    static AmfData toAmf(Object value) {
        if (value instanceof String) return new AmfString((String) value, false);
        if (value instanceof Number) return new AmfNumber(((Number) value).doubleValue());
        if (value instanceof Boolean) return new AmfBoolean((Boolean) value);
        if (value instanceof List) {
            AmfArray array = new AmfArray();
            for (Object item : (List<?>) value) array.addItem(toAmf(item));
            return array;
        }
        if (value instanceof Map) {
            AmfObject object = new AmfObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) object.setProperty(String.valueOf(e.getKey()), toAmf(e.getValue()));
            return object;
        }
        return new AmfNull();
    }
}
