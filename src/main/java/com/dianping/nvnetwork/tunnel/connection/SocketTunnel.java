/*
 * Carries framed requests and responses over one socket to a tunnel server, and reports results
 * and failures to a TunnelManager listener. Callers set the socket and listener, then startReader
 * launches a thread that decodes packets by type. Packet types cover pong timing, registration
 * with white and black route lists, registration failures, resolved server addresses and response
 * frames, which go to completeRequest. sendRequest and the ping thread both write through the
 * synchronized sendFrame, so their frames are written one at a time. A reader error, a ping
 * timeout or a failed ping send each end in close, which runs once and reports an error code
 * through breakTunnelWithReason.
 */
package com.dianping.nvnetwork.tunnel.connection;

import android.os.Message;
import android.util.Log;

import com.dianping.networklog.NetworkLogHelper;
import com.dianping.nvnetwork.NetworkMonitor;
import com.dianping.nvnetwork.logging.NetworkLogger;
import com.dianping.nvnetwork.logging.NvUtils;
import com.dianping.nvnetwork.tunnel.Tunnel;
import com.dianping.nvnetwork.tunnel.TunnelManager;
import com.dianping.nvnetwork.tunnel.TunnelRequest;
import com.dianping.nvnetwork.tunnel.TunnelResponse;
import com.dianping.nvnetwork.tunnel.TunnelRoute;
import com.dianping.nvnetwork.tunnel.protocol.TunnelProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocketTunnel implements Tunnel {

    private TunnelManager listener;

    private Socket socket;
    private String defaultJson = "{}";

    /**
     * Write-side protocol instance; the reader thread builds its own, so reads and writes do not
     * share one TunnelProtocol object. Both send their logging and debug checks to the listener.
     */
    private TunnelProtocol protocol = new TunnelProtocol() {
        @Override
        public void log(String text) {
            logTo(text);
        }

        @Override
        public boolean isDebugEnabled() {
            return checkDebug();
        }
    };

    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * Timestamps come from the listener's clock; pingSentTime greater than pongReceiveTime means a
     * ping is still waiting for its pong.
     */
    private long pingSentTime;
    private long pongReceiveTime;
    private long pingRtt;
    private boolean threadStarted = false;
    /**
     * Volatile because the ping thread reads it without taking closeLock.
     */
    private volatile boolean closed = false;
    /**
     * -1 means no error has been recorded; close reports that case as -152.
     */
    private int errorCode = -1;
    private Exception lastException;
    private Thread pingThread = null;
    /**
     * Guards the check and set of closed so teardown runs only once, even when the reader and ping
     * threads both call close.
     */
    private final Object closeLock = new Object();

    public SocketTunnel() {
    }

    @Override
    public void setListener(TunnelManager listener) {
        // A null argument is ignored and the earlier listener is kept.
        if (listener != null) this.listener = listener;
    }

    @Override
    public void sendRequest(TunnelRequest request) throws Exception {
        // Blocked URLs are answered locally with code -146 on the caller's thread, and nothing is
        // written to the socket.
        if (NvUtils.isBlockedUrl(request.url)) {
            TunnelResponse response = new TunnelResponse();
            response.id = request.id;
            response.code = -146;
            listener.completeRequest(response);
            return;
        }
        JSONObject frameJson = new JSONObject();
        frameJson.put("m", request.method);
        frameJson.put("u", request.url);
        frameJson.put("h", request.headers == null ? new JSONObject() :request.headers);
        frameJson.put("i", request.id);
        // The request's own timeout wins; otherwise the encrypt wait time is used; if neither is
        // positive, "t" is left out. Example: timeout 0 and encrypt wait 5000 give t=5000.
        if (request.timeout > 0) {
            frameJson.put("t", request.timeout);
        } else if (listener.getEncryptWaitTime() > 0){
            frameJson.put("t", listener.getEncryptWaitTime());
        }

        // Fetches the stream lazily in case setSocket could not; this needs a socket to have been
        // set.
        if (outputStream == null) {
            outputStream = socket.getOutputStream();
        }

        // 102: request frame
        sendFrame(outputStream, 102, frameJson.toString(), request.body, 0, request.body == null ? 0 : request.body.length);
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void setSocket(Socket socket) {
        // A null argument keeps the current socket, but its streams are still fetched again.
        if (socket != null) this.socket = socket;
        try {
            if (this.socket != null) {
                this.inputStream = this.socket.getInputStream();
                this.outputStream = this.socket.getOutputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startReader() {
        // Allows one reader per tunnel. If the socket or listener is missing, the method returns
        // before threadStarted is set, so a later call can still start the reader.
        if (threadStarted) return;
        if (socket == null || listener == null) return;
        threadStarted = true;

        new Thread("tunnel_in") {
            private TunnelProtocol protocol = new TunnelProtocol() {
                @Override
                public void log(String text) {
                    logTo(text);
                }

                @Override
                public boolean isDebugEnabled() {
                    return checkDebug();
                }
            };

            @Override
            public void run() {
                try {

                    if (inputStream == null) {
                        inputStream = socket.getInputStream();
                    }

                    // The loop also ends when readPacket returns null or end of stream; that
                    // return still passes through the finally block and closes the tunnel.
                    while (socket.isConnected()) {
                        TunnelProtocol.TunnelPacket packet = null;

                        try {
                            packet = protocol.readPacket(inputStream);
                            if (packet == null) return;
                            if (packet.isEndOfStream()) return;
                        } catch (Exception e) {
                            throw e;
                        }

                        if (packet.type == 0) {
                            // pong
                            pongReceiveTime = currentTime();
                            // Example: a ping sent at 1000 and a pong received at 1080 give an RTT
                            // of 80 ms.
                            pingRtt = pongReceiveTime - pingSentTime;
                            if (checkDebug()) logTo("ping in " + pingRtt + "ms");
                        } else if (packet.type == 2) {
                            // tunnel registered
                            JSONObject jsonObject = new JSONObject(packet.content.toString());

                            // A missing or non-positive "t" fails registration with -168; the
                            // throw goes to the outer catch, and the finally block closes the
                            // tunnel.
                            if (jsonObject.optInt("t") <= 0 ) {
                            	errorCode = -168;
                                throw new Exception("tunnel does not support tunnel");
                            }

                            JSONArray wl = jsonObject.optJSONArray("wl");
                            JSONArray bl = jsonObject.optJSONArray("bl");

                            TunnelRoute route = new TunnelRoute(wl, bl);

                            if (checkDebug())
                                logTo("tunnel reged, wl=" + wl + ", bl=" + bl);

                            // Hands this tunnel and its route lists to the listener as the
                            // registered session.
                            listener.setTunnelSession(SocketTunnel.this, route);
                        } else if (packet.type == 3) {
                            // Codes set before a throw survive, because the outer catch replaces
                            // the code only for an IOException.
                            errorCode = -160;
                            throw new Exception("tunnel server register fail");
                        } else if (packet.type == 6) {
                        	errorCode = -167;
                            throw new Exception("tunnel server has been full");
                        } else if (packet.type == 83) {
                            // resolved server addresses
                            JSONArray ja = new JSONArray(packet.content.toString());
                            int len = ja.length();
                            SocketAddress[] addresses = new SocketAddress[len];
                            JSONObject item = null;

                            for(int i=0; i<len; i++) {
                                item = ja.getJSONObject(i);
                                // Each item needs host "s" and port "p"; a missing key throws,
                                // which ends the reader and closes the tunnel.
                                addresses[i] = new InetSocketAddress(item.getString("s"), item.getInt("p"));
                            }

                            listener.onAddressesResolved(SocketTunnel.this, addresses);

                        } else if (packet.type == 103) {
                            // response frame
                            JSONObject jsonObject = new JSONObject(packet.content.toString());

                            // The response id ties the frame back to the request frame that
                            // carried the same "i".
                            TunnelResponse response = new TunnelResponse();
                            response.id = jsonObject.getString("i");
                            response.code = jsonObject.getInt("c");
                            response.header = jsonObject.optJSONObject("h");
                            response.body = packet.payload.toByteArray();

                            listener.completeRequest(response);

                        } else {
                            if (checkDebug()) logTo("unsupported tunnel type " + packet);
                        }
                    }
                } catch (Exception e) {
                    String stackTrace = Log.getStackTraceString(e);
                    if (checkDebug()) logTo("recv error :" + stackTrace);
                    NetworkLogHelper.log("recv error :" + stackTrace);

                    lastException = e;
                    // An IOException replaces any earlier code with -156; other exceptions keep
                    // the code set before the throw, or -1 if none was set.
                    if (e instanceof IOException) errorCode = -156;
                } finally {
                    // Runs on every exit path, so a normal end of stream also breaks the tunnel.
                    close();
                }
            }
        }.start();
    }

    @Override
    public Socket getSocket() {
        return socket;
    }

    @Override
    public void close() {
        synchronized (closeLock) {
            if(closed)
                return;

            closed = true;
        }

        // The interrupt cuts the ping thread's sleep short, so it reaches the closed check sooner.
        if (pingThread != null)
            pingThread.interrupt();
        
        try {
            socket.close();
        } catch (Exception e) {

        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // A code of -1 is reported as -152. Otherwise the code left by the reader thread is
        // reported.
        if(errorCode == -1)
            errorCode = -152;
      
        listener.breakTunnelWithReason(this, errorCode);
    }

    @Override
    public void startPing() {
        // Only one ping thread is started per tunnel.
        if (pingThread != null) return;
        pingThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    if (closed) {
                        break;
                    }
                    try {
                        // Pings every 30 seconds. After an interrupt from close, later close calls
                        // do nothing, and the loop ends at the next closed check.
                        Thread.sleep(30 * 1000l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // A ping is still waiting for its pong, so no new ping is sent. Example:
                    // connect timeout 20000 and a ping sent 30000 ms ago gives 30000 > 20000, so
                    // the tunnel is closed. A non-positive timeout never triggers this path.
                    if (pingSentTime > pongReceiveTime) {
                        // 发送超时转断开tunnel
                        if(listener.getConnectTimeout() > 0 &&
                                currentTime() - pingSentTime > listener.getConnectTimeout()) {
                            // Left empty if the address lookup fails; it is used only in the
                            // monitor report with code -158.
                            String ip = "";
                            try {
                                ip = getSocket().getInetAddress().getHostAddress();
                            } catch (Exception ex) {}

                            NetworkLogger.log("ping timeout");

                            NetworkMonitor.getInstance().pv3(0L, "ping_timeout", 0, 1, -158, 0, 0,0, ip);
                            close();
                        }
                        continue;
                    }

                    try {
                        NetworkLogger.log("start ping.");
                        sendPing();
                    } catch (Exception e) {
                        e.printStackTrace();
                        close();
                    }

                }
            }
        });
        pingThread.start();
    }

    public void sendPing() throws Exception {
        // The send time is stamped before writing, so a fast pong is always measured against this
        // ping.
        pingSentTime = currentTime();
        if (outputStream == null) {
            outputStream = socket.getOutputStream();
        }

        // 0: ping frame
        send(outputStream, 0, null);
    }

    private void send(OutputStream stream, int type, String content) throws IOException {
        sendFrame(stream, type, content, null, 0, 0);
    }

    /**
     * Synchronized on the tunnel, so request and ping frames from different threads are written
     * one whole frame at a time.
     */
    private synchronized void sendFrame(OutputStream stream, int type, String content, byte[] data, int offset, int length) throws IOException {
        protocol.writePacket(stream, type, content, data, offset, length);
    }

    private void logTo(final String msg) {
        listener.logTo(this + " " + msg);
    }

    private boolean checkDebug() {
        return listener.isLogEnabled();
    }

    private long currentTime() {
        // All timing goes through the listener's clock, so ping and pong timestamps share one time
        // base.
        return listener.getCurrentTimeMillis() * 1l;
    }

    @Override
    public String toString() {
        // Used as the log prefix in logTo: the remote address when known, otherwise the socket's
        // own string.
        SocketAddress sa = socket.getRemoteSocketAddress();
        if (sa == null) return socket.toString();
        return sa.toString();
    }
}
