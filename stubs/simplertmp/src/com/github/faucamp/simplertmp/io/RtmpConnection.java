// Stand-in for simplertmp's RtmpConnection (com.github.faucamp.simplertmp, the fork pedro's rtplibrary
// bundles; not served here): a real RTMP client over TCP. connect() does the handshake and the
// "connect" command and waits for its answer; publish() creates a stream and publishes to the URL's
// stream name. A reader thread hands every AMF0 command it receives to handleRxInvoke, which
// subclasses override; the protected fields are the ones such a subclass uses. Outcomes go to the
// ConnectCheckerRtmp as the library reports them. Media data is never sent (camera and microphone are
// devices here).
package com.github.faucamp.simplertmp.io;

import com.github.faucamp.simplertmp.RtmpPublisher;
import com.github.faucamp.simplertmp.amf.AmfData;
import com.github.faucamp.simplertmp.amf.AmfNull;
import com.github.faucamp.simplertmp.amf.AmfNumber;
import com.github.faucamp.simplertmp.amf.AmfObject;
import com.github.faucamp.simplertmp.amf.AmfString;
import com.github.faucamp.simplertmp.packets.Command;
import com.github.faucamp.simplertmp.packets.RtmpPacket;

import net.ossrs.rtmp.ConnectCheckerRtmp;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RtmpConnection implements RtmpPublisher {
    private static final Pattern URL = Pattern.compile("^rtmp://([^/:]+)(?::(\\d+))?/([^/]+)/?(.*)$");
    private static final int TIMEOUT_MS = 5000;

    protected int transactionIdCounter = 0;
    protected RtmpSessionInfo rtmpSessionInfo = new RtmpSessionInfo();
    protected int currentStreamId = 0;
    protected volatile boolean connected = false;

    private final ConnectCheckerRtmp connectChecker;
    private String host;
    private String appName;
    private String streamName;
    private String tcUrl;
    private String user;
    private String password;
    private Socket socket;
    private OutputStream out;
    private volatile boolean closing;
    private volatile boolean publishing;
    private final Object answers = new Object();
    private String answer;

    public RtmpConnection(ConnectCheckerRtmp connectChecker) {
        this.connectChecker = connectChecker;
    }

    /** Kept for a server that asks for credentials; this one's servers never do. */
    public void setAuthorization(String user, String password) {
        // The credentials are only stored and never read in this stub, unlike pedro's simplertmp
        // fork, which answers a server's authentication challenge with them.
        this.user = user;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    @Override
    public boolean connect(String url) {
        Matcher m = URL.matcher(url == null ? "" : url.trim());
        if (!m.matches()) return failed("Endpoint malformed, should be: rtmp://ip:port/appname/streamname");
        host = m.group(1);
        int port = m.group(2) == null ? 1935 : Integer.parseInt(m.group(2));
        appName = m.group(3);
        streamName = m.group(4);
        tcUrl = "rtmp://" + host + ":" + port + "/" + appName;
        closing = false;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            out = socket.getOutputStream();
            final InputStream in = new BufferedInputStream(socket.getInputStream());
            handshake(in);
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop(in);
                }
            }, "rtmp-rx");
            reader.setDaemon(true);
            reader.start();

            Command connect = new Command("connect", ++transactionIdCounter);
            AmfObject args = new AmfObject();
            args.setProperty("app", appName);
            args.setProperty("flashVer", "FMLE/3.0 (compatible; FMSc/1.0)");
            args.setProperty("tcUrl", tcUrl);
            args.setProperty("objectEncoding", 0);
            connect.addData(args);
            String result = request(connect);
            if (!"NetConnection.Connect.Success".equals(result)) {
                return failed(result == null ? "Connect timed out" : "Connect error, " + result);
            }
            connected = true;
            // Success is reported here as soon as connect is answered, unlike the library, which
            // reports it only after publish is answered with NetStream.Publish.Start.
            connectChecker.onConnectionSuccessRtmp(this);
            return true;
        } catch (IOException e) {
            return failed("Connect error, " + e.getMessage());
        }
    }

    @Override
    public boolean publish(String type) {
        if (!connected) return false;
        // Only createStream and publish are sent in this stub, while simplertmp first sends
        // releaseStream and FCPublish for the stream name before createStream.
        Command createStream = new Command("createStream", ++transactionIdCounter);
        createStream.addData(new AmfNull());
        String id = request(createStream);
        if (id == null || !id.matches("\\d+")) return failed("Error creating stream");
        currentStreamId = Integer.parseInt(id);
        Command publish = new Command("publish", ++transactionIdCounter);
        publish.getHeader().setMessageStreamId(currentStreamId);
        publish.addData(new AmfNull());
        publish.addData(streamName);
        publish.addData(type);
        String status = request(publish);
        // Nothing follows a successful publish in this stub, unlike the library, which then sends
        // an @setDataFrame onMetaData message describing the stream.
        publishing = "NetStream.Publish.Start".equals(status);
        if (!publishing) return failed(status == null ? "Publish timed out" : "Publish error, " + status);
        return true;
    }

    @Override
    public void close() {
        closing = true;
        connected = false;
        publishing = false;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }

    /** What the base class does with commands: the answers to connect, createStream and publish. */
    protected void handleRxInvoke(Command invoke) {
        String name = invoke.getCommandName();
        String method = rtmpSessionInfo.getInvokedCommand(invoke.getTransactionId());
        List<AmfData> data = invoke.getData();
        if ("_result".equals(name) && "createStream".equals(method) && data.size() > 1 && data.get(1) instanceof AmfNumber) {
            answer(String.valueOf((int) ((AmfNumber) data.get(1)).getValue()));
        } else if (("_result".equals(name) || "_error".equals(name) || "onStatus".equals(name)) && !data.isEmpty()) {
            answer(code(data.get(data.size() - 1)));
        }
    }

    protected void sendRtmpPacket(RtmpPacket packet) {
        OutputStream target = out;
        if (target == null) return;
        try {
            synchronized (this) {
                if (packet instanceof Command) {
                    Command c = (Command) packet;
                    rtmpSessionInfo.addInvokedCommand(c.getTransactionId(), c.getCommandName());
                }
                packet.writeTo(target, 128);
            }
        } catch (IOException e) {
            if (!closing) failed("Error send packet, " + e.getMessage());
        }
    }

    private String request(Command command) {
        synchronized (answers) {
            answer = null;
            sendRtmpPacket(command);
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (answer == null && !closing && socket != null && System.currentTimeMillis() < end) {
                try {
                    answers.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return answer;
        }
    }

    private void answer(String value) {
        synchronized (answers) {
            answer = value == null ? "" : value;
            answers.notifyAll();
        }
    }

    private static String code(AmfData info) {
        if (info instanceof AmfObject) {
            AmfData code = ((AmfObject) info).getProperty("code");
            if (code instanceof AmfString) return ((AmfString) code).getValue();
        }
        return "";
    }

    private void handshake(InputStream in) throws IOException {
        byte[] c1 = new byte[1536];
        new Random().nextBytes(c1);
        for (int i = 0; i < 8; i++) c1[i] = 0;
        out.write(3);
        out.write(c1);
        out.flush();
        DataInputStream data = new DataInputStream(in);
        if (data.readUnsignedByte() != 3) throw new IOException("Handshake error, unexpected version");
        byte[] s1 = new byte[1536];
        data.readFully(s1);
        out.write(s1);
        out.flush();
        data.readFully(new byte[1536]);
    }

    private void readLoop(InputStream in) {
        RtmpDecoder decoder = new RtmpDecoder(rtmpSessionInfo);
        try {
            while (!closing) {
                RtmpPacket packet = decoder.readPacket(in);
                if (packet instanceof Command) {
                    Command command = (Command) packet;
                    handleRxInvoke(command);
                    if ("_result".equals(command.getCommandName()) || "_error".equals(command.getCommandName())) {
                        rtmpSessionInfo.removeInvokedCommand(command.getTransactionId());
                    }
                }
            }
        } catch (IOException e) {
            if (!closing) {
                boolean wasConnected = connected;
                connected = false;
                synchronized (answers) {
                    answers.notifyAll();
                }
                if (wasConnected) failed("Connection lost, " + e.getMessage());
            }
        }
    }

    private boolean failed(String reason) {
        boolean wasClosing = closing;
        close();
        if (!wasClosing) connectChecker.onConnectionFailedRtmp(this, reason);
        return false;
    }
}
