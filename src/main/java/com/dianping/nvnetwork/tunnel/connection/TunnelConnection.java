/*
 * Runs one tunnel over a socket. Framed packets are written through a shared SecureProtocol under
 * a lock, and a receiver thread reads packets, optionally decrypts them, and routes each one by
 * flag to the TunnelManager listener or the per-connection SocketSecureManager. connect registers
 * with the secure manager, tells the listener with message 1, starts a heartbeat thread and asks
 * for a distribution list. close tears the connection down once, whichever thread calls it first,
 * and reports an error code. The caller, receiver and ping threads share the heartbeat timestamps,
 * errorCode and the closed flag. Most methods first ask PatchProxy.isSupport and, when it answers
 * true, forward to PatchProxy.accessDispatch and skip their own body.
 */
package com.dianping.nvnetwork.tunnel.connection;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.NetworkLogHelper;
import com.dianping.nvnetwork.NetworkConfig;
import com.dianping.nvnetwork.NetworkMonitor;
import com.dianping.nvnetwork.logging.NetworkLogger;
import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel.Encrypt.SocketSecureCell;
import com.dianping.nvnetwork.tunnel.Encrypt.SocketSecureManager;
import com.dianping.nvnetwork.tunnel.TunnelManager;
import com.dianping.nvnetwork.tunnel.Tunnel;
import com.dianping.nvnetwork.tunnel.TunnelRequest;
import com.dianping.nvnetwork.tunnel.TunnelResponse;
import com.dianping.nvnetwork.tunnel.TunnelRoute;
import com.dianping.nvnetwork.tunnel.protocol.SecureProtocol;
import com.dianping.nvnetwork.tunnel.tool.SecureTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the Tunnel that the manager drives and as the SocketSecureCell whose handleMessage and
 * writeSecure send packets on its behalf. setListener and setSocket must come before connect,
 * because connect calls the listener without a null check.
 */
public class TunnelConnection implements SocketSecureCell, Tunnel {

    /**
     * Passed to every PatchProxy check in this class. The anonymous inner classes declare their
     * own field with this name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Socket socket;
    /**
     * Stamped by sendHeartbeat just before the ping goes out. The ping thread treats a value at or
     * below pongTime as meaning no ping is outstanding. Both fields start at 0, so the first check
     * always sends.
     */
    private long heartbeatSentTime;
    /**
     * Set by the receiver thread when a flag-0 packet arrives, using the listener's clock.
     */
    private long pongTime;
    /**
     * Difference between the last reply and the last ping. It is only logged.
     */
    private long pingLatency;
    /**
     * Last exception that ended the receive loop.
     */
    private Exception error;
    /**
     * Keeps startReceiver to a single reader thread. It is never reset, so a closed connection
     * cannot start another reader.
     */
    private boolean started;
    /**
     * Cached by setSocket, fetched lazily by writePacket, and closed by close.
     */
    private OutputStream outputStream;
    private InputStream inputStream;
    private TunnelManager listener;
    /**
     * -1 means nothing has set a code yet. The receiver sets -168, -160, -167 or -156 before close
     * runs, and close replaces a remaining -1 with -152 before reporting.
     */
    private int errorCode = -1;
    private SecureProtocol protocol;
    private String emptyPayload;
    /**
     * Each connection gets its own instance from newInstance. connect adds this connection as a
     * handler and close removes it.
     */
    private SocketSecureManager secureManager;
    /**
     * Besides holding the heartbeat thread, a non-null value marks that connect has already done
     * its one-time setup.
     */
    private Thread pingThread;
    /**
     * Volatile so that the ping loop sees the flag that close sets on another thread.
     */
    private volatile boolean closed;
    private final Object closeLock = new Object();

    /**
     * Synchronized so that packets written from caller threads, the ping thread and secure-manager
     * callbacks cannot interleave on the shared stream. If setSocket could not obtain the output
     * stream, this fetches it on first use.
     */
    private synchronized void writePacket(int flag, String payload, byte[] data, boolean isSecure, int totalLen, int dataLen) throws IOException {
        if (PatchProxy.isSupport(new Object[]{new Integer(flag), payload, data, new Byte(isSecure ? (byte) 1 : (byte) 0), new Integer(totalLen), new Integer(dataLen)}, this, changeQuickRedirect, false, "e9b49dce6c9ecb47caf3770b14239e8c", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, byte[].class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flag), payload, data, new Byte(isSecure ? (byte) 1 : (byte) 0), new Integer(totalLen), new Integer(dataLen)}, this, changeQuickRedirect, false, "e9b49dce6c9ecb47caf3770b14239e8c", new Class[]{Integer.TYPE, String.class, byte[].class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (outputStream == null) {
            this.outputStream = socket.getOutputStream();
        }
        protocol.write(outputStream, flag, payload, data, isSecure, totalLen, dataLen);
    }


    /**
     * Callers fill fields such as flag, securePayload and source. The fields handed to writePacket
     * are read only after SecureTools.createProtocolData has processed the object. IOExceptions
     * propagate, and each caller decides whether to close.
     */
    private void sendData(SecureProtocolData data) throws IOException {
        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "095ae06be3f20c1c4c40d35b37a38ae7", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
            SecureTools.createProtocolData(data);
            writePacket(data.flag, data.payload, data.array, data.isSecure, data.totalLength, data.noSecureLength);
        } else {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "095ae06be3f20c1c4c40d35b37a38ae7", new Class[]{SecureProtocolData.class}, Void.TYPE);
        }
    }

    /**
     * data.isSecure is tested only after createProtocolData has run, so the secure-only decision
     * uses whatever value that call leaves. A rejected request is answered through
     * listener.completeRequest with status -146 and nothing is written.
     */
    private void sendRequest(SecureProtocolData data, TunnelRequest req) throws IOException {
        if (!PatchProxy.isSupport(new Object[]{data, req}, this, changeQuickRedirect, false, "c2aa2cf372a2d04278f9f983a1b5333a", 4611686018427387904L, new Class[]{SecureProtocolData.class, TunnelRequest.class}, Void.TYPE)) {
            SecureTools.createProtocolData(data);
            // A secure-only request fails instead of going out unencrypted
            if (!req.secureOnly || data.isSecure) {
                writePacket(data.flag, data.payload, data.array, data.isSecure, data.totalLength, data.noSecureLength);
            } else {
                TunnelResponse response = new TunnelResponse();
                response.id = req.id;
                response.statusCode = -146;
                this.listener.completeRequest(response);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{data, req}, this, changeQuickRedirect, false, "c2aa2cf372a2d04278f9f983a1b5333a", new Class[]{SecureProtocolData.class, TunnelRequest.class}, Void.TYPE);
        }
    }

    /**
     * Every message is prefixed with toString, which gives the remote address, so log lines from
     * several tunnels can be told apart.
     */
    private void logDebug(String info) {
        if (!PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "355fd1eb63d34699e13e6ae96ad226a0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            listener.logDebug(this + " " + info);
        } else {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "355fd1eb63d34699e13e6ae96ad226a0", new Class[]{String.class}, Void.TYPE);
        }
    }

    private boolean shouldLog() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a779e26e446649807d7216cb22860468", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return listener.isLogEnabled();
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a779e26e446649807d7216cb22860468", new Class[0], Boolean.TYPE)).booleanValue();
    }

    /**
     * Heartbeat stamps, reply stamps and the timeout check all use the listener's clock, so they
     * stay comparable with one another.
     */
    private long nowMillis() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "407cd5daddf76b18828f6b4ecdf1484b", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return listener.getCurrentTimeMillis();
        }
        return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "407cd5daddf76b18828f6b4ecdf1484b", new Class[0], Long.TYPE)).longValue();
    }

    /**
     * Sends app id, app version, a fixed "p" of 1 and the union id as a DISTRIBUTION_REQUEST
     * secure payload. A JSON error is only printed. A write failure closes the connection, so a
     * dead socket found here ends the tunnel straight away.
     */
    private void requestDistribution() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c096c4dbdd4c393d7fa4f0339702b70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            try {
                JSONObject map = new JSONObject();
                map.put("i", NetworkMonitor.getAppId());
                map.put("v", NetworkMonitor.getAppVersion());
                map.put("p", 1);
                map.put("u", NetworkMonitor.getUnionId());
                SecureProtocolData data = new SecureProtocolData();
                data.flag = SecureProtocol.DataPacketType.DISTRIBUTION_REQUEST.getType();
                data.securePayload = map.toString();
                sendData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
                close();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c096c4dbdd4c393d7fa4f0339702b70", new Class[0], Void.TYPE);
        }
    }

    /**
     * The write-side protocol sends its logging to logDebug and shouldLog. The signB2key setting
     * is read from NetworkConfig once, at construction, so later config changes do not reach an
     * existing connection.
     */
    public TunnelConnection() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebe08bc143f7cbdcd26e7ae38dd6542d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.emptyPayload = "{}";
            this.started = false;
            this.pingThread = null;
            this.closed = false;
            this.protocol = new SecureProtocol() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void log(String message) {
                    if (!PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "17735d76b7f9cd4a894a6334b663cb5f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        TunnelConnection.this.logDebug(message);
                    } else {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "17735d76b7f9cd4a894a6334b663cb5f", new Class[]{String.class}, Void.TYPE);
                    }
                }

                @Override
                public boolean loggable() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13ccaad067909d3cd707b2b2830cbec7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                        return TunnelConnection.this.shouldLog();
                    }
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13ccaad067909d3cd707b2b2830cbec7", new Class[0], Boolean.TYPE)).booleanValue();
                }
            };
            this.secureManager = SocketSecureManager.newInstance();
            this.secureManager.enableSignB2key(NetworkConfig.getInstance().isSignB2keyEnabled());
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebe08bc143f7cbdcd26e7ae38dd6542d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "ebe4f11e400e0dd0022e6e60365b0cdf", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
            // Only message 150 is handled; any other what value, or a null message, is ignored.
            if (msg != null && msg.what == 150) {
                boolean sendData = true;
                SecureProtocolData packet = new SecureProtocolData();
                try {
                    // If obj is not a byte[], the cast throws, the exception is caught, and
                    // sendData becomes false so nothing is written.
                    byte[] data = (byte[]) msg.obj;
                    packet.flag = 150;
                    // isSecureEnabled returns true here, so this packet is marked secure unless a
                    // subclass overrides that method.
                    packet.isSecure = isSecureEnabled();
                    packet.source = data;
                } catch (Exception e) {
                    sendData = false;
                    e.printStackTrace();
                }
                if (sendData) {
                    try {
                        sendData(packet);
                    } catch (IOException e2) {
                        // A failed write means the stream is no longer usable, so the whole tunnel
                        // is torn down.
                        close();
                        e2.printStackTrace();
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "ebe4f11e400e0dd0022e6e60365b0cdf", new Class[]{Message.class}, Void.TYPE);
    }

    @Override
    public void setListener(TunnelManager listener) {
        // A null argument is ignored, so once a listener is set it cannot be cleared.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void sendHttpRequest(TunnelRequest request) throws Exception {
        if (!PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "1ef9e6e8a14c68c225b9bbcfdbb4b5f7", 4611686018427387904L, new Class[]{TunnelRequest.class}, Void.TYPE)) {
            // A secure-only request fails through failRequest before anything is written if
            // encryption is not yet established. A later check in sendRequest covers the case
            // where the built packet is not secure.
            if (request.secureOnly && !this.secureManager.isEncrypted()) {
                this.listener.failRequest(request.id);
                return;
            }
            boolean isEnabled = isSecureEnabled();
            // Starts secure-manager initialisation when encryption is enabled but not yet
            // established. This request is still built and sent in the same call.
            if (!this.secureManager.isEncrypted() && isEnabled) {
                this.secureManager.init();
            }
            JSONObject map = new JSONObject();
            map.put("m", request.method);
            // A null header map is sent as an empty JSON object, so the "h" key is always present.
            map.put("h", request.headers == null ? new JSONObject() : request.headers);
            map.put("u", request.url);
            map.put("i", request.id);
            // The per-request timeout wins, and the listener's encrypt wait time is the fallback.
            // For example, timeout 0 with wait time 5000 sends t=5000, and if both are 0 no "t"
            // key is sent.
            if (request.timeout > 0) {
                map.put("t", request.timeout);
            } else if (this.listener.getEncryptWaitTime() > 0) {
                map.put("t", this.listener.getEncryptWaitTime());
            }
            SecureProtocolData data = new SecureProtocolData();
            data.flag = SecureProtocol.DataPacketType.HTTP_REQUEST.getType();
            data.securePayload = map.toString();
            data.isSecure = isEnabled;
            data.id = request.id;
            data.source = request.body;
            data.zip = request.zip;
            sendRequest(data, request);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "1ef9e6e8a14c68c225b9bbcfdbb4b5f7", new Class[]{TunnelRequest.class}, Void.TYPE);
    }

    @Override
    public void setSocket(Socket socket) {
        if (!PatchProxy.isSupport(new Object[]{socket}, this, changeQuickRedirect, false, "9fc3805270f7eb29a25c987f8138e27c", 4611686018427387904L, new Class[]{Socket.class}, Void.TYPE)) {
            // A null argument keeps the current socket. The streams are still re-read from
            // whatever socket is held.
            if (socket != null) {
                this.socket = socket;
            }
            if (this.socket != null) {
                try {
                    // If either stream cannot be obtained, the failure is only printed and the
                    // field keeps its previous value. writePacket and the receiver fetch a null
                    // stream again later.
                    this.outputStream = this.socket.getOutputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    this.inputStream = this.socket.getInputStream();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{socket}, this, changeQuickRedirect, false, "9fc3805270f7eb29a25c987f8138e27c", new Class[]{Socket.class}, Void.TYPE);
        }
    }

    @Override
    public void readSecure(SocketSecureCell cell) {
    }

    /**
     * Returns false after closing the tunnel when the write fails, so a caller can stop using this
     * cell.
     */
    @Override
    public boolean writeSecure(SecureProtocolData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3f57e4cb9d1284a9eee79b58ec7dae46", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3f57e4cb9d1284a9eee79b58ec7dae46", new Class[]{SecureProtocolData.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            sendData(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            close();
            return false;
        }
    }

    @Override
    public void notifyMessage(Message msg) {
    }

    /**
     * Fixed at true here, so the secure branches in sendHttpRequest, handleMessage and connect are
     * always taken unless a subclass overrides this.
     */
    public boolean isSecureEnabled() {
        return true;
    }

    @Override
    public void startReceiver() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e34cb865389f62343b0a150eaf3dcf2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Does nothing unless a socket and a listener are both set and no reader has started
            // before. No reader is started and nothing is reported in that case.
            if (!this.started && this.socket != null && this.listener != null) {
                this.started = true;
                new Thread("tunnel_in") {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // A separate SecureProtocol instance used only by the receiver thread, so
                    // reads never touch the object that writePacket uses under the lock.
                    private SecureProtocol readProtocol = new SecureProtocol() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void log(String message) {
                            if (!PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "78331b5a5f222a5bddd73c4e45b24647", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                TunnelConnection.this.logDebug(message);
                            } else {
                                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "78331b5a5f222a5bddd73c4e45b24647", new Class[]{String.class}, Void.TYPE);
                            }
                        }

                        @Override
                        public boolean loggable() {
                            if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8072916db0e5b14220edfc75d6f773ef", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                                return TunnelConnection.this.shouldLog();
                            }
                            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8072916db0e5b14220edfc75d6f773ef", new Class[0], Boolean.TYPE)).booleanValue();
                        }
                    };

                    private void handleAddresses(SecureProtocolData data) {
                        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c1b5da7f41acf339087f45ff97ecf3fb", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
                            if (!SecureTools.isEmpty(data.array)) {
                                SecureTools.ParseData res = SecureTools.parseData(data.zip, data.array);
                                if (!SecureTools.isEmpty(res.secureLoad)) {
                                    try {
                                        JSONArray array = new JSONArray(res.secureLoad);
                                        SocketAddress[] addrs = new SocketAddress[array.length()];
                                        for (int i = 0; i < addrs.length; i++) {
                                            JSONObject json = array.getJSONObject(i);
                                            // The InetSocketAddress(String, int) constructor tries
                                            // to resolve the host name, which is acceptable here
                                            // because this runs on the receiver thread.
                                            addrs[i] = new InetSocketAddress(json.getString("s"), json.getInt("p"));
                                        }
                                        TunnelConnection.this.listener.onAddressesResolved(TunnelConnection.this, addrs);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c1b5da7f41acf339087f45ff97ecf3fb", new Class[]{SecureProtocolData.class}, Void.TYPE);
                    }

                    private void handleRegister(SecureProtocolData data) throws Exception {
                        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d933fc7ae5971d0225408868ff1cad46", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
                            if (!SecureTools.isEmpty(data.array)) {
                                SecureTools.ParseData resData = SecureTools.parseData(data.zip, data.array);
                                if (!SecureTools.isEmpty(resData.secureLoad)) {
                                    try {
                                        JSONObject json = new JSONObject(resData.secureLoad);
                                        // A missing "t" reads as 0 and is refused the same way as
                                        // a non-positive value.
                                        if (json.optInt("t") <= 0) {
                                            TunnelConnection.this.errorCode = -168;
                                            // This plain Exception is not caught by the
                                            // JSONException handler below. It reaches run, which
                                            // logs it and closes the tunnel with the -168 code
                                            // already set.
                                            throw new Exception("tunnel does not support tunnel");
                                        }
                                        JSONArray allowUrlList = json.optJSONArray("wl");
                                        JSONArray dropUrlList = json.optJSONArray("bl");
                                        // Either list may be null when the server omits "wl" or
                                        // "bl", and it is passed through to TunnelRoute as is.
                                        TunnelRoute route = new TunnelRoute(allowUrlList, dropUrlList);
                                        if (TunnelConnection.this.shouldLog()) {
                                            TunnelConnection.this.logDebug("tunnel reged, wl=" + allowUrlList + ", bl=" + dropUrlList);
                                        }
                                        TunnelConnection.this.listener.setTunnelSession(TunnelConnection.this, route);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d933fc7ae5971d0225408868ff1cad46", new Class[]{SecureProtocolData.class}, Void.TYPE);
                    }

                    // The response is completed before any secure-exception handling, so the
                    // waiting request is answered even if that handling fails. A missing "i" or
                    // "c" throws, and then nothing is delivered.
                    private void handleSecureResponse(SecureProtocolData data) {
                        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c66f16b28a63df594660057a47fdb97a", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
                            TunnelResponse response = new TunnelResponse();
                            try {
                                SecureTools.ParseData rsp = SecureTools.parseData(data.zip, data.array);
                                JSONObject js = new JSONObject(rsp.secureLoad);
                                response.id = js.getString("i");
                                response.statusCode = js.getInt("c");
                                response.headers = js.optJSONObject("h");
                                response.content = rsp.rsp;
                                // An absent "s" becomes -1. That value is then tested with
                                // isSecureException to decide whether the secure manager must also
                                // see this packet.
                                data.encryptFlag = js.optInt("s", -1);
                                TunnelConnection.this.listener.completeRequest(response);
                                if (SecureProtocol.DataPacketType.isSecureException(data.encryptFlag)) {
                                    TunnelConnection.this.secureManager.handlerSecureProtocol(TunnelConnection.this, data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c66f16b28a63df594660057a47fdb97a", new Class[]{SecureProtocolData.class}, Void.TYPE);
                        }
                    }

                    // Inbound counterpart of handleMessage's flag 150. A non-null body is handed
                    // to the listener as message 4, and a packet without a body is dropped.
                    private void dispatchMessage(SecureProtocolData data) {
                        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c98347fb5534e1b138d37602559a45fc", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
                            if (data.array != null) {
                                Message message = new Message();
                                message.what = 4;
                                message.obj = data.array;
                                TunnelConnection.this.listener.handleTunnelMessage(TunnelConnection.this, message);
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c98347fb5534e1b138d37602559a45fc", new Class[]{SecureProtocolData.class}, Void.TYPE);
                    }

                    private void handleEncryptResponse(SecureProtocolData data) {
                        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f04e604f7cabbdd007e7204cefe9a3e5", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
                            // The request id comes from the packet's plain payload, not from the
                            // decrypted load, so a packet with an empty payload is ignored
                            // entirely.
                            if (!SecureTools.isEmpty(data.payload)) {
                                SecureTools.ParseData resData = SecureTools.parseData(data.zip, data.array);
                                if (!SecureTools.isEmpty(resData.secureLoad)) {
                                    TunnelResponse response = new TunnelResponse();
                                    try {
                                        JSONObject result = new JSONObject(new String(resData.secureLoad));
                                        if (!SecureTools.isEmpty(data.payload)) {
                                            JSONObject jPayload = new JSONObject(data.payload);
                                            if (jPayload.has("i")) {
                                                response.id = jPayload.getString("i");
                                            }
                                        }
                                        // When "s" is present, four known key states map to -140,
                                        // -141, -142 and -143, and any other value leaves the
                                        // status at its default. The response goes to the listener
                                        // only when an id was found, but the packet always goes to
                                        // the secure manager.
                                        if (result.has("s")) {
                                            int signModel = result.getInt("s");
                                            data.encryptFlag = signModel;
                                            if (signModel == SecureProtocol.DataPacketType.KEY_EXPIRED_RESPONSE.getType()) {
                                                response.statusCode = -140;
                                            } else if (signModel == SecureProtocol.DataPacketType.TID_NOEXIST_RESPONSE.getType()) {
                                                response.statusCode = -141;
                                            } else if (signModel == SecureProtocol.DataPacketType.KEY_NOEXIST_RESPONSE.getType()) {
                                                response.statusCode = -142;
                                            } else if (signModel == SecureProtocol.DataPacketType.KEY_TIMEOUT_RESPONSE.getType()) {
                                                response.statusCode = -143;
                                            }
                                            if (!TextUtils.isEmpty(response.id)) {
                                                TunnelConnection.this.listener.completeRequest(response);
                                            }
                                            TunnelConnection.this.secureManager.handlerSecureProtocol(TunnelConnection.this, data);
                                            return;
                                        }
                                        // A result without "s" is reported as -144 for the request
                                        // id, if any.
                                        response.statusCode = -144;
                                        TunnelConnection.this.listener.completeRequest(response);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f04e604f7cabbdd007e7204cefe9a3e5", new Class[]{SecureProtocolData.class}, Void.TYPE);
                    }

                    // Needs both "b" and "t" in the plain payload, and both non-empty, to get a
                    // key from the secure manager. If any piece is missing, or no key comes back,
                    // data.array is left as received. A payload that is not valid JSON throws,
                    // which makes run stop reading.
                    private void decryptData(SecureProtocolData data) throws Exception {
                        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "10ae90a3a71503ef275fe73d7ee251d0", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
                            JSONObject bodyObj = new JSONObject(data.payload);
                            if (bodyObj.has("b") && bodyObj.has("t")) {
                                String b = bodyObj.getString("b");
                                String t = bodyObj.getString("t");
                                if (!SecureTools.isEmpty(b) && !SecureTools.isEmpty(t)) {
                                    String b2key = TunnelConnection.this.secureManager.getB2keyByB2(t, b);
                                    if (!SecureTools.isEmpty(b2key)) {
                                        data.array = TunnelConnection.this.secureManager.decryptData(data.array, b2key);
                                        TunnelConnection.this.logDebug("decryptData,b2key value : ");
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "10ae90a3a71503ef275fe73d7ee251d0", new Class[]{SecureProtocolData.class}, Void.TYPE);
                    }

                    private void handleResponse(SecureProtocolData data) {
                        if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "758c40d81b77bcdc7dc5e02e024fc815", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
                            try {
                                // Status packets carry plain JSON in the body. A missing "s" is
                                // passed as 0 and a missing "i" as null.
                                JSONObject result = new JSONObject(new String(data.array));
                                int signModel = result.optInt("s", 0);
                                String id = result.optString("i", null);
                                TunnelConnection.this.listener.handleTunnelResponse(TunnelConnection.this, signModel, id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "758c40d81b77bcdc7dc5e02e024fc815", new Class[]{SecureProtocolData.class}, Void.TYPE);
                        }
                    }

                    // Reads packets until the socket drops or an error occurs; the connection is always closed afterwards
                    @Override
                    public void run() {
                        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcfe1567baaec5b062476d2ee4ec4a44", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            try {
                                // Covers a socket whose input stream setSocket could not obtain.
                                if (TunnelConnection.this.inputStream == null) {
                                    TunnelConnection.this.inputStream = TunnelConnection.this.socket.getInputStream();
                                }
                                // Socket.isConnected stays true once a socket has connected, even
                                // after it is closed. The loop actually ends when read returns
                                // null or flag -1, or when it throws.
                                while (TunnelConnection.this.socket.isConnected()) {
                                    SecureProtocolData data = this.readProtocol.read(TunnelConnection.this.inputStream);
                                    // A null packet or flag -1 ends reading. The finally block
                                    // still closes the tunnel.
                                    if (data == null || data.flag == -1) {
                                        return;
                                    } else if (data.isSecure && !SecureTools.isEmpty(data.payload)) {
                                        try {
                                            decryptData(data);
                                        } catch (Exception e) {
                                            NetworkLogger.log("fail to encrypt data by DES : " + e.getMessage());
                                            return;
                                        }
                                    }
                                    // Secure-protocol flags are checked first, so a flag in that
                                    // set never reaches the numeric branches below.
                                    if (SecureProtocol.DataPacketType.isSecureProtocol(data.flag)) {
                                        data.encryptFlag = data.flag;
                                        TunnelConnection.this.secureManager.handlerSecureProtocol(TunnelConnection.this, data);
                                    } else if (data.flag == 0) {
                                        // heartbeat reply
                                        TunnelConnection.this.pongTime = TunnelConnection.this.nowMillis();
                                        // For example, a ping stamped at 1000 with its reply read
                                        // at 1120 gives 120 ms.
                                        TunnelConnection.this.pingLatency = TunnelConnection.this.pongTime - TunnelConnection.this.heartbeatSentTime;
                                        if (TunnelConnection.this.shouldLog()) {
                                            TunnelConnection.this.logDebug("ping in " + TunnelConnection.this.pingLatency + "ms");
                                        }
                                    } else if (data.flag == 2) {
                                        handleRegister(data);
                                    } else if (data.flag == 3) {
                                        // The code is stored before throwing, so close reports it
                                        // instead of the default.
                                        TunnelConnection.this.errorCode = -160;
                                        throw new Exception("tunnel server register fail");
                                    } else if (data.flag == 6) {
                                        TunnelConnection.this.errorCode = -167;
                                        throw new Exception("tunnel server has been full");
                                    } else if (data.flag == 83) {
                                        handleAddresses(data);
                                    } else if (data.flag == 103) {
                                        // A flag-103 packet without a body is skipped rather than
                                        // parsed.
                                        if (data.array != null) {
                                            handleSecureResponse(data);
                                        }
                                    } else if (data.flag == 69) {
                                        handleEncryptResponse(data);
                                    } else if (data.flag == 151) {
                                        dispatchMessage(data);
                                    } else if (data.flag == 70) {
                                        // Status packets are routed only while NetworkConfig
                                        // enables tunnel status, and are silently dropped
                                        // otherwise.
                                        if (NetworkConfig.getInstance().isTunnelStatusEnabled()) {
                                            handleResponse(data);
                                        }
                                    } else if (TunnelConnection.this.shouldLog()) {
                                        TunnelConnection.this.logDebug("unsupported tunnel type " + data);
                                    }
                                }
                            } catch (Exception e2) {
                                String errInfo = Log.getStackTraceString(e2);
                                if (TunnelConnection.this.shouldLog()) {
                                    TunnelConnection.this.logDebug("recv error :" + errInfo);
                                }
                                NetworkLogHelper.logAtLevel("recv error :" + errInfo);
                                TunnelConnection.this.error = e2;
                                // Only I/O failures overwrite the code. Other exceptions keep what
                                // was set earlier, such as -160, or fall to -152 in close.
                                if (e2 instanceof IOException) {
                                    TunnelConnection.this.errorCode = -156;
                                }
                            } finally {
                                // Runs on every exit from the loop, including the plain return for
                                // a null packet.
                                TunnelConnection.this.close();
                            }
                        } else {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcfe1567baaec5b062476d2ee4ec4a44", new Class[0], Void.TYPE);
                        }
                    }
                }.start();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e34cb865389f62343b0a150eaf3dcf2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public Socket getSocket() {
        return this.socket;
    }

    /**
     * The receiver's finally, the ping thread and every failed write can all call this. The
     * test-and-set under closeLock lets only the first call do the teardown and the listener
     * callbacks, and later calls return at once.
     */
    @Override
    public void close() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75873b7a5100c9fc64bfaaaba6318220", 4611686018427387904L, new Class[0], Void.TYPE)) {
            boolean wasClosed;
            synchronized (this.closeLock) {
                wasClosed = this.closed;
                this.closed = true;
            }
            if (!wasClosed) {
                if (this.pingThread != null) {
                    // Cuts the ping thread's 30-second sleep short so that it notices the closed
                    // flag sooner.
                    this.pingThread.interrupt();
                }
                try {
                    if (this.inputStream != null) {
                        this.inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (this.outputStream != null) {
                        this.outputStream.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    // Undoes the registration made in connect. Failures here, including a socket
                    // that was never set, are swallowed so the listener is still notified.
                    this.secureManager.removeSocketSecureHandler(this);
                    this.socket.close();
                } catch (Exception e3) {
                }
                if (this.errorCode == -1) {
                    this.errorCode = -152;
                }
                // The listener gets the break reason first, then message 2, which pairs with
                // message 1 sent by connect.
                this.listener.breakTunnelWithReason(this, this.errorCode);
                Message message = new Message();
                message.what = 2;
                this.listener.handleTunnelMessage(this, message);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75873b7a5100c9fc64bfaaaba6318220", new Class[0], Void.TYPE);
    }

    @Override
    public void connect() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0971ad6ab5840ffbc8684074b9f6304f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // One-time setup runs only on the first call. Later calls skip it and just send
            // another distribution request.
            if (this.pingThread == null) {
                this.secureManager.addSocketSecureHandler(this);
                Message message = new Message();
                message.what = 1;
                this.listener.handleTunnelMessage(this, message);
                // Same encryption start as in sendHttpRequest, so the handshake can begin before
                // any request is sent.
                if (!this.secureManager.isEncrypted() && isSecureEnabled()) {
                    this.secureManager.init();
                }
                // Sends a heartbeat every 30s and closes the tunnel if a reply is overdue
                this.pingThread = new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b6a31711a2e7841b060bdcc78a715b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            while (!TunnelConnection.this.closed) {
                                try {
                                    Thread.sleep(30000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Sends a new ping only when the last one has been answered or
                                // none has been sent. Otherwise it checks whether the outstanding
                                // ping is overdue.
                                if (TunnelConnection.this.heartbeatSentTime <= TunnelConnection.this.pongTime) {
                                    try {
                                        NetworkLogger.log("Tunnel start ping~.");
                                        TunnelConnection.this.sendHeartbeat();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TunnelConnection.this.close();
                                    }
                                } else if (TunnelConnection.this.listener.getConnectTimeout() > 0 && TunnelConnection.this.nowMillis() - TunnelConnection.this.heartbeatSentTime > ((long) TunnelConnection.this.listener.getConnectTimeout())) {
                                    // Stays empty if the socket has no remote address to report.
                                    String ip = "";
                                    try {
                                        ip = TunnelConnection.this.socket.getInetAddress().getHostAddress();
                                    } catch (Exception e3) {
                                    }
                                    NetworkLogger.log("Tunnel ping timeout~");
                                    // Reports the ping timeout to the monitor service with code
                                    // -158 and the peer address, before the tunnel is closed.
                                    NetworkMonitor.getMonitorService().pv3(0L, "ping_timeout", 0, 1, -158, 0, 0, 0, ip);
                                    TunnelConnection.this.close();
                                }
                            }
                            return;
                        }
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b6a31711a2e7841b060bdcc78a715b3", new Class[0], Void.TYPE);
                    }
                });
                this.pingThread.start();
            }
            requestDistribution();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0971ad6ab5840ffbc8684074b9f6304f", new Class[0], Void.TYPE);
    }

    /**
     * The stamp is taken before the write, so the measured latency includes the send. A failed
     * write propagates, and the ping thread then closes the tunnel.
     */
    public void sendHeartbeat() throws Exception {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35db68b53e0a0db399239b24c1d8a3e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.heartbeatSentTime = nowMillis();
            SecureProtocolData data = new SecureProtocolData();
            data.flag = SecureProtocol.DataPacketType.HEARTBEAT.getType();
            sendData(data);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35db68b53e0a0db399239b24c1d8a3e3", new Class[0], Void.TYPE);
    }

    /**
     * Gives the local address the socket is bound to, or null if no socket has been set.
     */
    @Override
    public InetAddress getSecureSocketAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf60290fd0d4ba8bd766133940e9d97b", 4611686018427387904L, new Class[0], InetAddress.class)) {
            return (InetAddress) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf60290fd0d4ba8bd766133940e9d97b", new Class[0], InetAddress.class);
        } else if (this.socket != null) {
            return this.socket.getLocalAddress();
        } else {
            return null;
        }
    }

    /**
     * Socket.isConnected stays true once a connection was made, so this does not show whether the
     * tunnel has since closed.
     */
    @Override
    public boolean isSocketConnected() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dde3ca7f36ba6f8e98ba8b673bb7e0e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return this.socket.isConnected();
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dde3ca7f36ba6f8e98ba8b673bb7e0e", new Class[0], Boolean.TYPE)).booleanValue();
    }

    /**
     * logDebug uses this as its prefix. It falls back to the socket's own text when no remote
     * address is available.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af5484a7352c392a7dd3af0d2f888c15", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af5484a7352c392a7dd3af0d2f888c15", new Class[0], String.class);
        }
        SocketAddress socketAddress = this.socket.getRemoteSocketAddress();
        if (socketAddress == null) {
            return this.socket.toString();
        }
        return socketAddress.toString();
    }
}
