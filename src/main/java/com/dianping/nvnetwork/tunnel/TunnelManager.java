/*
 * Keeps one socket tunnel open to a server chosen from a list of addresses and pushes requests
 * through it. sendRequest registers a RequestTask in requestMap and schedules it. The task's first
 * run puts it on a bounded sendQueue and starts a single SendThread, which connects when needed,
 * parks https requests in encryptQueue while a secure handshake is pending, and writes the rest to
 * the tunnel with an ack timeout. Connecting starts one thread per address, and the first
 * connected attempt to reach handleTunnelConnected becomes the tunnel. The lock object guards the
 * tunnel and encryption state; connect code notifies it to wake a waiting send thread, and
 * requests that get a response leave through removeRequest.
 */
package com.dianping.nvnetwork.tunnel;

import android.os.Message;
import android.text.TextUtils;

import com.dianping.networklog.NetworkLogHelper;
import com.dianping.nvnetwork.NetworkConfig;
import com.dianping.nvnetwork.NetworkMonitor;
import com.dianping.nvnetwork.logging.NetworkLogger;
import com.dianping.nvnetwork.logging.NvUtils;
import com.dianping.nvnetwork.logging.RxBus;
import com.dianping.nvnetwork.tunnel.Encrypt.SocketSecureManager;
import com.dianping.nvnetwork.tunnel.connection.SocketTunnel;
import com.dianping.nvnetwork.tunnel.connection.TunnelConnection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract base. Subclasses decide where and whether to connect (createConnectInfo, connect,
 * canConnect), build tasks (createRequest) and run or delay runnables (executeTask,
 * executeTaskDelayed). It implements NetworkConfig.SoftCloseListener, and the constructor
 * registers it so NetworkConfig can drive setSoftClose.
 */
public abstract class TunnelManager implements NetworkConfig.SoftCloseListener {

    /**
     * Redirect handle checked at the top of each method here. When PatchProxy.isSupport reports a
     * redirect, the call goes through PatchProxy.accessDispatch and the method's own body is
     * skipped. Each nested class declares its own handle.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Live requests by request id. A task counts as pending only while the map holds that same
     * task object under its id, which is why many paths test requestMap.get(id) == task before
     * acting. Once a task is removed, later timeouts and responses for it do nothing.
     */
    public ConcurrentHashMap<String, RequestTask> requestMap;
    /**
     * Start of the current session in the monotonic milliseconds of getCurrentTimeMillis. It is
     * set together with session by setTunnelSession.
     */
    public long sessionStartTime;
    public TunnelRoute session;
    /**
     * When the send thread last passed its connect check. A request waits for a pending connection
     * only if more than 700 ms have passed since then.
     */
    private long lastSendTime;
    /**
     * Monitor for the tunnel, encrypting, encryptTimeoutTask and connect bookkeeping. The send
     * thread waits on it while a connection is pending, and handleTunnelConnected or the last
     * failing connect thread notifies it.
     */
    private Object lock;
    /**
     * Connect threads still running. A new batch of attempts starts only when this is zero and
     * there is no tunnel. Each attempt decrements it once: on success in handleTunnelConnected, or
     * on failure in its catch block.
     */
    private AtomicInteger connectingCount;
    /**
     * Start of the current connect batch, used to compute the elapsed time passed to
     * onConnectCompleted.
     */
    private long connectStartTime;
    /**
     * The single consumer of sendQueue. It is read and replaced while synchronized on this
     * TunnelManager, not on lock.
     */
    private Thread sendThread;
    /**
     * Current tunnel or null. It is volatile so connectIfNeeded and getTunnel can read it without
     * lock; every write in this class is made while holding lock.
     */
    private volatile Tunnel tunnel;
    /**
     * True while a secure handshake is awaited. While it holds and secureManager is not yet
     * encrypted, the send thread parks https requests in encryptQueue instead of sending them.
     */
    private boolean encrypting;
    /**
     * Reports whether the secure handshake has completed; read by needsEncryption and the send
     * thread.
     */
    protected SocketSecureManager secureManager;
    /**
     * At most one is pending. startEncryptTimeout replaces it, and onEncryptSuccess and
     * breakTunnelWithReason hand it to executeTask.
     */
    private EncryptTimeoutTask encryptTimeoutTask; //在进行https加密等待后的TimeoutTask
    /**
     * Capacity 20, set in the constructor. add throws IllegalStateException when the queue is
     * full, which callers turn into error -155.
     */
    protected BlockingQueue<RequestTask> sendQueue;
    /**
     * A synchronized list. The send thread adds to it only while it holds 10 or fewer entries, so
     * it reaches at most 11.
     */
    protected List<RequestTask> encryptQueue; //加密等待的https url queue
    /**
     * The delayed close built by the latest scheduleSoftClose call; setSoftClose(false) hands it
     * to executeTask.
     */
    private Runnable softCloseTask;
    /**
     * Static, so shared by every TunnelManager. It is incremented by each ack timeout and reset to
     * 0 on connect, on any response with a known request id, and after an ack-timeout close.
     */
    private static int ackTimeoutCount;
    /**
     * The isSecureTunnelEnabled value last read by createTunnel or checkTunnelType. True selects
     * TunnelConnection, false selects SocketTunnel.
     */
    private boolean shouldEncrypt;
    /**
     * 10000 or -10000, as last set by handleTunnelMessage; starts at -10000.
     */
    private int tunnelStatus;

    static {
        // Static setup resets the shared ack-timeout counter unless PatchProxy redirects it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "16ef52108234fedd743db75004ae927e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "16ef52108234fedd743db75004ae927e", new Class[0], Void.TYPE);
        } else {
            ackTimeoutCount = 0;
        }
    }

    /**
     * The static accessors below let the nested classes reach private state; each setter returns
     * the value it stored.
     */
    public static int setAckTimeoutCount(int count) {
        ackTimeoutCount = count;
        return count;
    }

    public static long setLastSendTime(TunnelManager tunnelManager, long time) {
        tunnelManager.lastSendTime = time;
        return time;
    }

    /**
     * Assigns without taking lock; every caller in this class already holds lock.
     */
    public static Tunnel setTunnel(TunnelManager tunnelManager, Tunnel tunnel) {
        tunnelManager.tunnel = tunnel;
        return tunnel;
    }

    public static Object getLock(TunnelManager tunnelManager) {
        return tunnelManager.lock;
    }

    /**
     * Callers synchronize on the TunnelManager instance so that only one SendThread is installed
     * at a time.
     */
    public static Thread setSendThread(TunnelManager tunnelManager, Thread thread) {
        tunnelManager.sendThread = thread;
        return thread;
    }

    /**
     * Entry point for nested classes into removeRequest; each caller sets task.response first.
     */
    public static void dropRequest(TunnelManager tunnelManager, RequestTask requestTask) {
        tunnelManager.removeRequest(requestTask);
    }

    public static boolean setEncrypting(TunnelManager tunnelManager, boolean encrypting) {
        tunnelManager.encrypting = encrypting;
        return encrypting;
    }

    public static AtomicInteger getConnectingCount(TunnelManager tunnelManager) {
        return tunnelManager.connectingCount;
    }


    /**
     * Starts a batch of parallel connection attempts, one thread per address in connectInfo.
     * Nothing happens when connectInfo is null, the tunnel is disabled, the network type is 10000,
     * or the type is 10002 while the tunnel is restricted. Example: three addresses push
     * connectingCount to 3, and whichever connects first becomes the tunnel. If all three fail,
     * the thread whose failure brings the count to 0 reports -1 and calls connect with the same
     * connectInfo.
     */
    private void connectToAddresses(TunnelAddressProvider.AddressInfo connectInfo) {
        if (PatchProxy.isSupport(new Object[]{connectInfo}, this, changeQuickRedirect, false, "ca4656007abd02c35dcc83d0ebe77dcc", 4611686018427387904L, new Class[]{TunnelAddressProvider.AddressInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{connectInfo}, this, changeQuickRedirect, false, "ca4656007abd02c35dcc83d0ebe77dcc", new Class[]{TunnelAddressProvider.AddressInfo.class}, Void.TYPE);
        } else if (connectInfo != null && !NetworkConfig.getInstance().isTunnelDisabled() && NetworkMonitor.getNetworkType() != 10000 && (NetworkMonitor.getNetworkType() != 10002 || !NetworkConfig.getInstance().isTunnelRestricted())) {
            // A paused tunnel also starts no attempt.
            if (!NetworkConfig.getInstance().isTunnelPaused()) {
                synchronized (lock) {
                    // Checked under lock so that two callers cannot start overlapping batches, and
                    // no batch starts while a tunnel exists.
                    if (connectingCount.get() == 0 && tunnel == null) {
                        List<SocketAddress> addressList = connectInfo.addresses;
                        List<SocketAddress> socketAddresses = new ArrayList<>(addressList);
                        logDebug("addConnection~~ :Start Time : " + System.currentTimeMillis());
                        if (canConnect()) {
                            if (!socketAddresses.isEmpty()) {
                                // Set once for the whole batch, so every elapsed time is measured
                                // from the same start.
                                connectStartTime = getCurrentTimeMillis();
                                for (final SocketAddress address : socketAddresses) {
                                    // Each attempt adds one here and removes one when it ends, so
                                    // the count is the number of attempts not yet finished.
                                    connectingCount.getAndIncrement();
                                    Thread thread = new Thread("tunnel_connect") {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fe2895bbc973a5e8b6c50da4c1fd8c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fe2895bbc973a5e8b6c50da4c1fd8c4", new Class[0], Void.TYPE);
                                                return;
                                            }
                                            super.run();
                                            try {
                                                NetworkLogHelper.logAtLevel("start connect to " + address.toString());
                                                Socket socket = new Socket();
                                                // Blocking connect, bounded by getConnectTimeout
                                                // (15000 ms unless overridden).
                                                socket.connect(address, getConnectTimeout());
                                                // The tunnel gets its socket and listener before
                                                // handleTunnelConnected decides whether it becomes
                                                // current or is closed.
                                                Tunnel tunnel = createTunnel();
                                                tunnel.setSocket(socket);
                                                tunnel.setListener(TunnelManager.this);
                                                handleTunnelConnected(address, tunnel);
                                            } catch (Exception e) {
                                                // Any exception, including a connect timeout, lands
                                                // here.
                                                synchronized (TunnelManager.getLock(TunnelManager.this)) {
                                                    // Only the last attempt of the batch to finish acts;
                                                    // earlier failures just decrement.
                                                    if (TunnelManager.getConnectingCount(TunnelManager.this).decrementAndGet() == 0) {
                                                        // Null here means no attempt in the batch succeeded.
                                                        if (TunnelManager.getTunnel(TunnelManager.this) == null) {
                                                            onConnectCompleted(address, -1L);
                                                            logDebug("fail connect socket : " + address.toString());
                                                            // The retry goes through the subclass's connect with
                                                            // the same address info.
                                                            connect(connectInfo);
                                                        }

                                                        // Wakes a send thread waiting on lock, so it stops
                                                        // waiting once the batch has ended.
                                                        TunnelManager.getLock(TunnelManager.this).notify();
                                                    }
                                                }
                                            }

                                        }
                                    };
                                    thread.start();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fails the requests parked in encryptQueue for the given tunnel.
     */
    public static void onTunnelLost(TunnelManager tunnelManager, Tunnel tunnel) {
        tunnelManager.failQueuedRequests(tunnel);
    }


    /**
     * Runs only when probing is enabled and the given tunnel is still current; otherwise nothing
     * changes. It reports the tunnel's server IP as failed to TunnelAddressProvider, sets the
     * provider's status to 0, detaches the tunnel with closeTunnel(true) and calls reconnect. It
     * is reached from ack-timeout tasks and from handleTunnelResponse on error codes in (-200,
     * -100].
     */
    private void handleTunnelClosed(Tunnel tunnel) {

        if (PatchProxy.isSupport(new Object[]{tunnel}, this, changeQuickRedirect, false, "c1e8e11ffa8acc7f94bc35479a39dc43", 4611686018427387904L, new Class[]{Tunnel.class}, Void.TYPE)) {

            PatchProxy.accessDispatch(new Object[]{tunnel}, this, changeQuickRedirect, false, "c1e8e11ffa8acc7f94bc35479a39dc43", new Class[]{Tunnel.class}, Void.TYPE);

        } else {
            if (NetworkConfig.getInstance().isProbeEnabled()) {
                if (tunnel == this.tunnel) {
                    try {
                        if (tunnel != null) {
                            // getSocket or getHostAddress may fail; any exception is swallowed so
                            // the close still goes ahead.
                            InetAddress inetAddress = tunnel.getSocket().getInetAddress();
                            if (inetAddress != null) {
                                String ip = inetAddress.getHostAddress();
                                if (!TextUtils.isEmpty(ip)) {
                                    TunnelAddressProvider.getInstance(NetworkMonitor.getContext()).reportFailedIp(ip);
                                }
                            }

                        }
                    } catch (Exception ignored) {
                    }
                    TunnelAddressProvider.getInstance(NetworkMonitor.getContext()).setStatus(0);

                    closeTunnel(true);

                    // closeTunnel(true) has already started a reconnect, and connectToAddresses
                    // starts nothing while a batch from that call is still in flight.
                    reconnect();
                }
            }
        }
    }
    /**
     * Reads the volatile field without lock.
     */
    public static Tunnel getTunnel(TunnelManager tunnelManager) {
        return tunnelManager.tunnel;
    }


    /**
     * Ends a task. It takes the task out of requestMap, encryptQueue and sendQueue, passes it and
     * its ack timeout task to the subclass's executeTask, then calls onRequestDropped. Because
     * requestMap no longer holds the task, any RequestTask.run after its first finds it stale and
     * does nothing.
     */
    private void removeRequest(RequestTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "dcad6adb2c3e5994608dc414a00d4707", 4611686018427387904L, new Class[]{RequestTask.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "dcad6adb2c3e5994608dc414a00d4707", new Class[]{RequestTask.class}, Void.TYPE);
        } else {
            // task.request must be non-null, since its requestId keys the map.
            requestMap.remove(task.request.requestId);
            encryptQueue.remove(task); //request从encryptQueue里面移除
            sendQueue.remove(task); //requeset从sendqueue中移除
            executeTask(task);
            if (task.ackTimeoutTask != null) {
                executeTask(task.ackTimeoutTask);
            }

            // Every caller in this class has set task.response before this point.
            onRequestDropped(task);
        }
    }

    public static void onTunnelClosed(TunnelManager tunnelManager, Tunnel tunnel) {
        tunnelManager.handleTunnelClosed(tunnel);
    }


    /**
     * Under lock, fails the requests parked in encryptQueue for this tunnel. Matches are first
     * copied to a separate list, because completeRequest removes each one from encryptQueue and
     * that list cannot change while it is iterated. Each match still live in requestMap is
     * completed with -157, and removeAll then clears matches that were stale. Example:
     * encryptQueue holds A on tunnel t1 and B on t2; failing t1 completes A and leaves B.
     */
    private void failQueuedRequests(Tunnel tunnel) {
        if (PatchProxy.isSupport(new Object[]{tunnel}, this, changeQuickRedirect, false, "002df4f65f5e6dbffc003e0d77b8a109", 4611686018427387904L, new Class[]{Tunnel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tunnel}, this, changeQuickRedirect, false, "002df4f65f5e6dbffc003e0d77b8a109", new Class[]{Tunnel.class}, Void.TYPE);
        } else {
            synchronized (lock) {
                if (!encryptQueue.isEmpty()) {
                    List<RequestTask> successedRequest = new LinkedList<>();
                    List<RequestTask> failedRequest = new LinkedList<>();
                    for (RequestTask requestTask : encryptQueue) {
                        if (requestTask.tunnel == tunnel) {
                            failedRequest.add(requestTask);
                        }
                    }

                    for (RequestTask requestTask : failedRequest) {
                        logDebug("encrypt > clear https Ca cheQueue");
                        successedRequest.add(requestTask);
                        // Skips tasks that are already finished or have been replaced under the
                        // same id.
                        if (requestMap.get(requestTask.request.requestId) == requestTask) {
                            logDebug("encrypt > encrypt timeout");
                            TunnelResponse response = new TunnelResponse();
                            response.requestId = requestTask.request.requestId;
                            response.errorCode = -157;
                            completeRequest(response);
                        }
                    }

                    encryptQueue.removeAll(successedRequest);
                }

            }
        }
    }



    public static Thread getSendThread(TunnelManager tunnelManager) {
        return tunnelManager.sendThread;
    }

    public static long getLastSendTime(TunnelManager tunnelManager) {
        return tunnelManager.lastSendTime;
    }

    public static boolean isEncrypting(TunnelManager tunnelManager) {
        return tunnelManager.encrypting;
    }

    public static int getAckTimeoutCount() {
        return ackTimeoutCount;
    }

    /**
     * Returns the count before the increment, as post-increment does.
     */
    public static int incrementAckTimeoutCount() {
        return ackTimeoutCount++;
    }


    /**
     * Supplies the addresses used by connectIfNeeded; a null result means no attempt is made.
     */
    public abstract TunnelAddressProvider.AddressInfo createConnectInfo();

    /**
     * Must return a RequestTask, the inner class whose run method enqueues the request and times
     * it out.
     */
    public abstract RequestTask createRequest(TunnelRequest request, Object tag);

    /**
     * Called last in removeRequest, with task.response set by each caller in this class.
     */
    public abstract void onRequestDropped(RequestTask task);


    /**
     * Schedules a close of the tunnel after getConnectTimeout ms (15000 by default). The runnable
     * closes whatever tunnel is current when it runs, which may not be the one current now. It
     * clears the field under lock without starting a reconnect. Each call replaces softCloseTask
     * with a new runnable.
     */
    private void scheduleSoftClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e3611ca22777f98818a91f225884f72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e3611ca22777f98818a91f225884f72", new Class[0], Void.TYPE);
        } else {
            this.softCloseTask = new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a189b57a0f8708fd95be8a4237e1d401", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a189b57a0f8708fd95be8a4237e1d401", new Class[0], Void.TYPE);
                    } else {
                        synchronized (TunnelManager.getLock(TunnelManager.this)) {
                            if (TunnelManager.getTunnel(TunnelManager.this) != null) {
                                logDebug("softclose : " + TunnelManager.getTunnel(TunnelManager.this).getClass().getSimpleName());
                                NetworkLogHelper.logAtLevel("softclose : " + TunnelManager.getTunnel(TunnelManager.this).toString());
                                TunnelManager.getTunnel(TunnelManager.this).close();
                                TunnelManager.setTunnel(TunnelManager.this, null);
                            }
                        }
                    }
                }
            };
            executeTaskDelayed(this.softCloseTask, (long) this.getConnectTimeout());
        }
    }

    /**
     * Deferred work in this class is scheduled through executeTaskDelayed. executeTask receives
     * timeout tasks, pending soft closes and finished request tasks.
     */
    public abstract void executeTask(Runnable task);

    /**
     * delayMillis is in milliseconds; sendRequest passes 0 so a task runs as soon as the executor
     * allows.
     */
    public abstract void executeTaskDelayed(Runnable task, long delayMillis);

    /**
     * Restarts the encryption wait for the current tunnel, under lock. Any previous timeout task
     * is handed to executeTask, and its clearEncryptItem is run right here: this fails the
     * requests parked for its tunnel and clears encrypting. Only then is encrypting recomputed, so
     * that clean-up cannot overwrite the fresh value. If encryption is needed, a new
     * EncryptTimeoutTask bound to the current tunnel is scheduled after NetworkConfig's wait time,
     * which is given in seconds.
     */
    private void startEncryptTimeout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2fb170107f822288a4f0d68c15fe290", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2fb170107f822288a4f0d68c15fe290", new Class[0], Void.TYPE);
        } else {
            synchronized (lock) {
                if (this.encryptTimeoutTask != null) {
                    this.executeTask(this.encryptTimeoutTask);
                    this.encryptTimeoutTask.clearEncryptItem();
                    this.encryptTimeoutTask = null;
                }
                int waitInSec = NetworkConfig.getInstance().getEncryptWaitTime();
                if (this.needsEncryption()) {
                    this.encrypting = true;
                    logDebug("encrypt > start https encrypt wait");
                    this.encryptTimeoutTask = new EncryptTimeoutTask(this.tunnel);
                    // waitInSec is converted to milliseconds for the delay argument of executeTaskDelayed.
                    this.executeTaskDelayed(this.encryptTimeoutTask, waitInSec * 1000L);
                } else {
                    this.encrypting = false;
                }


            }
        }
    }

    /**
     * True only when NetworkConfig's encrypt wait time is positive, the current tunnel is a
     * TunnelConnection, the handshake has not finished and encryption is not disabled. With a wait
     * time of 0 it returns false whatever the tunnel, so https requests are sent without waiting.
     */
    private boolean needsEncryption() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb785871d50e6af6e986f94388412e69", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb785871d50e6af6e986f94388412e69", new Class[0], Boolean.TYPE);
        }

        NetworkConfig config = NetworkConfig.getInstance();
        if (config.getEncryptWaitTime() > 0 && this.tunnel != null && this.tunnel instanceof TunnelConnection) {
            if (!this.secureManager.isEncrypted() && !config.isEncryptDisabled()) {
                return true;
            }

            return false;
        }

        return false;
    }


    /**
     * Hook called from breakTunnelWithReason, under lock, for the current tunnel before the field
     * is cleared; empty by default.
     */
    public void onTunnelBroken(Tunnel tunnel) {
    }


    /**
     * Under lock, fails every live request that was sent or parked on the given tunnel with
     * errorCode. Parked https requests are completed first with -157 by failQueuedRequests. When
     * the tunnel is the current one, the encrypt timeout is handed to executeTask, encrypting is
     * cleared, onTunnelBroken runs and the field is set to null.
     */
    public void breakTunnelWithReason(Tunnel tunnel, int errorCode) {
        if (PatchProxy.isSupport(new Object[]{tunnel, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, "de144df582a48f6180de0eeb205ab6e4", 4611686018427387904L, new Class[]{Tunnel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tunnel, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, "de144df582a48f6180de0eeb205ab6e4", new Class[]{Tunnel.class, Integer.TYPE}, Void.TYPE);
        } else {
            synchronized (lock) {
                // Snapshot of the values, so removals during the loop below do not change the set
                // being walked.
                ArrayList<RequestTask> tasks = new ArrayList();
                Iterator it = requestMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    tasks.add((RequestTask) entry.getValue());
                }
                logDebug("encrypt > postBroke");
                failQueuedRequests(tunnel);
                for (RequestTask task : tasks) {
                    // Skips tasks on other tunnels and tasks already finished, including those
                    // failQueuedRequests has just completed.
                    if (task.tunnel == tunnel && task == requestMap.get(task.request.requestId)) {
                        // An existing response is kept; only a missing one is filled with
                        // errorCode.
                        if (task.response == null) {
                            TunnelResponse response = new TunnelResponse();
                            response.requestId = task.request.requestId;
                            response.errorCode = errorCode;
                            task.response = response;
                        }

                        removeRequest(task);
                    }
                }

                if (tunnel == this.tunnel) {
                    if (this.encryptTimeoutTask != null) {
                        executeTask(this.encryptTimeoutTask);
                    }

                    this.encrypting = false;
                    onTunnelBroken(tunnel);
                    logDebug("tunnel connect break");
                    this.tunnel = null;
                }
            }
        }
    }


    /**
     * Handles a tunnel's reply for requestId. For a known id, its ack timeout task goes to
     * executeTask and the shared ack-timeout count resets. Code 1 calls onRequestAdded. A negative
     * code is reported and fails the request with -162. Any other code does nothing beyond the ack
     * handling.
     */
    public void handleTunnelResponse(Tunnel tunnel, int errorCode, String requestId) {
        if (PatchProxy.isSupport(new Object[]{tunnel, Integer.valueOf(errorCode), requestId}, this, changeQuickRedirect, false, "dff8b3d748700c58dec1ee91d07c17d6", 4611686018427387904L, new Class[]{Tunnel.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tunnel, Integer.valueOf(errorCode), requestId}, this, changeQuickRedirect, false, "dff8b3d748700c58dec1ee91d07c17d6", new Class[]{Tunnel.class, Integer.TYPE, String.class}, Void.TYPE);
        } else {
            RequestTask task = null;
            if (!TextUtils.isEmpty(requestId)) {
                task = requestMap.get(requestId);
                if (task != null) {
                    if (task.ackTimeoutTask != null) {
                        this.executeTask(task.ackTimeoutTask);
                    }

                    ackTimeoutCount = 0;
                }
            }

            if (errorCode == 1) {
                if (task != null) {
                    this.onRequestAdded(task);
                }
            } else if (errorCode < 0) {
                // The reported type is the code shifted by 190: -120 gives -310, and -1 gives
                // -191.
                int type = errorCode - 190;
                if (NetworkMonitor.getMonitorService() != null) {
                    String url = null;
                    if (task != null && task.request != null) {
                        url = task.request.url;
                    }
                    NetworkMonitor.getMonitorService().pv4(0L, "tunnel_response_parse_failed", 1, 2, type,
                            0, 0, 0,
                            null, url, 1);
                }

                // The closing and tunnel-failed steps below happen only when the request id was
                // known.
                if (task != null) {
                    TunnelResponse response = new TunnelResponse();
                    response.requestId = task.request.requestId;
                    response.errorCode = -162;
                    this.completeRequest(response);
                    // Codes in (-200, -100] on the current tunnel close it through
                    // handleTunnelClosed. For example, -150 and -100 take this path, but -200 does
                    // not.
                    if (tunnel == this.tunnel && errorCode > -200 && errorCode <= -100) {
                        this.handleTunnelClosed(tunnel);
                        if (tunnel != null) {
                            if (NetworkMonitor.getMonitorService() != null) {
                                try {
                                    // getSocket, getInetAddress or getHostAddress may fail or give
                                    // null. Any exception is printed and the report is skipped.
                                    InetAddress inetAddress = tunnel.getSocket().getInetAddress();
                                    String ip = inetAddress.getHostAddress();
                                    NetworkMonitor.getMonitorService().pv3(0L, "ack_unsent",
                                            NetworkMonitor.getNetworkInfo().getType(), 1, TunnelUtils.ipToInt(ip), 0,
                                            0, 200, ip, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (tunnel == this.tunnel && ((errorCode > -300 && errorCode <= -200) || errorCode == -1)) {
                        NetworkConfig.getInstance().setTunnelFailed(true);
                    }

                }
            }
        }

    }

    //处理tunnel返回的message
    public void handleTunnelMessage(Tunnel tunnel, Message msg) {
        // Relays tunnel state changes to RxBus, only for TunnelConnection tunnels. A new Message
        // tagged with arg1 13579 is posted for every such call. What 1 with a current tunnel
        // becomes 10000 and sets tunnelStatus; what 2 with no current tunnel becomes -10000; what
        // 4 becomes 151 carrying msg.obj; anything else is posted with what 0. None of these what
        // values is one the constructor's subscriber acts on, so posting does not loop back into
        // this manager.
        if (PatchProxy.isSupport(new Object[]{tunnel, msg}, this, changeQuickRedirect, false, "47542e595279a038600c4e07ea7c6173", 4611686018427387904L, new Class[]{Tunnel.class, Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tunnel, msg}, this, changeQuickRedirect, false, "47542e595279a038600c4e07ea7c6173", new Class[]{Tunnel.class, Message.class}, Void.TYPE);
        } else {
            if (tunnel != null && tunnel instanceof TunnelConnection) {
                Message message = new Message();
                message.arg1 = 13579;  //magic num
                if (msg.what == 1 && this.tunnel != null) {
                    message.what = 10000;

                    tunnelStatus = 10000;
                    NetworkLogger.info("sharkpush", "tunnel->tunnel connected.");
                } else if (msg.what == 2 && this.tunnel == null) {
                    message.what = -10000;

                    tunnelStatus = -10000;
                    NetworkLogger.info("sharkpush", "tunnel->tunnel disconnected.");
                } else {
                    if (msg.what == 4) {
                        message.what = 151;
                        message.obj = msg.obj;
                    }
                }


                RxBus.getInstance().post(message);
            }
        }
    }

    /**
     * Stores the route for the whole manager and stamps sessionStartTime with
     * getCurrentTimeMillis.
     */
    public void setTunnelSession(Tunnel tunnel, TunnelRoute session) {
        if (PatchProxy.isSupport(new Object[]{tunnel, session}, this, changeQuickRedirect, false, "cd4c14f4b7ea6c5e788df5f53c552b0f", 4611686018427387904L, new Class[]{Tunnel.class, TunnelRoute.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tunnel, session}, this, changeQuickRedirect, false, "cd4c14f4b7ea6c5e788df5f53c552b0f", new Class[]{Tunnel.class, TunnelRoute.class}, Void.TYPE);
        } else {
            this.session = session;
            this.sessionStartTime = this.getCurrentTimeMillis();
        }
    }

    public void onAddressesResolved(Tunnel tunnel, SocketAddress[] addresses) {
    }


    /**
     * Registers and schedules a request. A missing requestId is generated first, since the id keys
     * requestMap. The task is put in requestMap before it is scheduled, so its first run already
     * counts as live, and that run enqueues it. A timeoutMillis of 0 or less means no request
     * timeout is scheduled.
     */
    public void sendRequest(TunnelRequest request, int timeoutMillis, Object tag) {
        if (PatchProxy.isSupport(new Object[]{request, Integer.valueOf(timeoutMillis), tag}, this, changeQuickRedirect, false, "5f05101d312db406ba621bedc5eb58dd", 4611686018427387904L, new Class[]{TunnelRequest.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, Integer.valueOf(timeoutMillis), tag}, this, changeQuickRedirect, false, "5f05101d312db406ba621bedc5eb58dd", new Class[]{TunnelRequest.class, Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            if (request.requestId == null) {
                request.requestId = TunnelUtils.generateRequestId();
            }

            RequestTask task = createRequest(request, tag);
            task.timeoutMillis = (long) timeoutMillis;
            synchronized (requestMap) {
                requestMap.put(request.requestId, task);
            }
            executeTaskDelayed(task, 0L);
        }
    }

    /**
     * Hook for connect results. elapsed is the milliseconds from the batch start to the winning
     * connection, or -1 when every attempt in the batch failed.
     */
    public void onConnectCompleted(SocketAddress address, long elapsed) {
    }

    /**
     * Called from a connect thread with its connected tunnel, under lock. If no tunnel is current,
     * this one becomes current: its reader and ping start, the encryption wait begins, a waiting
     * send thread is woken and onConnectCompleted gets the elapsed time. For example, a batch
     * started at 1000 and finished at 1350 reports 350. A different tunnel arriving while one is
     * current is closed. Both paths decrement connectingCount.
     */
    public void handleTunnelConnected(SocketAddress address, Tunnel tunnel) {
        if (PatchProxy.isSupport(new Object[]{address, tunnel}, this, changeQuickRedirect, false, "a80e968b2910a02fc58f0c5aa7cace3e",
                4611686018427387904L, new Class[]{SocketAddress.class, Tunnel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address, tunnel}, this, changeQuickRedirect,
                    false, "a80e968b2910a02fc58f0c5aa7cace3e",
                    new Class[]{SocketAddress.class, Tunnel.class}, Void.TYPE);
        } else {
            synchronized (lock) {
                if (this.tunnel == null) {
                    long elapsed = this.getCurrentTimeMillis() - this.connectStartTime;
                    if (this.isLogEnabled()) {
                        this.logDebug(address + " connected in " + elapsed + "ms");
                    }

                    logDebug("encrypt > connected");
                    // A new tunnel starts with a clean ack-timeout count.
                    ackTimeoutCount = 0;
                    this.tunnel = tunnel;
                    this.tunnel.startReader();
                    if (needsEncryption()) {
                        this.encrypting = true;
                    }
                    this.tunnel.startPing();
                    this.startEncryptTimeout();
                    this.logDebug("Tunnel connected");
                    // The only wait on lock in this class is the send thread's timed wait, which
                    // this wakes.
                    lock.notify();
                    this.onConnectCompleted(address, elapsed);
                } else if (this.tunnel != tunnel) {
                    tunnel.close();
                }
                connectingCount.decrementAndGet();
            }
            NetworkLogger.debug("handlerTunnelConnect end");
        }
    }

    /**
     * Called by NetworkConfig. true schedules a delayed close of the tunnel. false hands any
     * scheduled close to executeTask, then connects if no tunnel is current.
     */
    @Override
    public void setSoftClose(boolean softClose) {
        if (PatchProxy.isSupport(new Object[]{new Byte(softClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8be0a2a74133e2a7254c48577c6da761", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(softClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8be0a2a74133e2a7254c48577c6da761", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            if (softClose) {
                this.scheduleSoftClose();
            } else {
                if (this.softCloseTask != null) {
                    this.executeTask(this.softCloseTask);
                }
                this.connectIfNeeded();
            }

        }
    }

    /**
     * Hook called by handleTunnelResponse when code 1 arrives for a live request; empty by
     * default.
     */
    public void onRequestAdded(RequestTask task) {

    }


    /**
     * Finishes the live request with this response. Unknown or already finished ids are ignored,
     * so a second response for the same id has no effect.
     */
    public void completeRequest(TunnelResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "9b5b4dc2e510b6d9d286f4111c805a36", 4611686018427387904L, new Class[]{TunnelResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "9b5b4dc2e510b6d9d286f4111c805a36", new Class[]{TunnelResponse.class}, Void.TYPE);
        } else {
            RequestTask task = requestMap.get(response.requestId);
            if (task != null) {
                task.response = response;
                removeRequest(task);
            }

        }
    }


    /**
     * Removes a request without giving it a response. It leaves requestMap and sendQueue and is
     * passed to executeTask, but onRequestDropped is not called and its ack timeout task is not
     * touched.
     */
    public void removeRequestById(String requestId) {
        if (PatchProxy.isSupport(new Object[]{requestId}, this, changeQuickRedirect, false, "a3c87c79bcd27d827afd5b4195cafc2d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId}, this, changeQuickRedirect, false, "a3c87c79bcd27d827afd5b4195cafc2d", new Class[]{String.class}, Void.TYPE);
        } else {
            RequestTask task = requestMap.remove(requestId);
            if (task != null) {
                sendQueue.remove(task);
                executeTask(task);
            }

        }
    }


    /**
     * Detaches the current tunnel under lock; with no tunnel nothing changes. With checkConnect,
     * the field is cleared and reconnect starts a new batch at once, while the old tunnel is
     * closed only after getConnectTimeout ms (15000 by default). Without it, the tunnel is closed
     * at once and no reconnect starts.
     */
    public void closeTunnel(boolean checkConnect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(checkConnect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d245bf3576b661ae0e9d3687b1512a76", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(checkConnect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d245bf3576b661ae0e9d3687b1512a76", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            synchronized (lock) {
                if (this.tunnel != null) {
                    if (checkConnect) {
                        final Tunnel closing = this.tunnel;
                        this.tunnel = null;
                        // The field is cleared before reconnect because connectToAddresses starts
                        // nothing while a tunnel is set.
                        this.reconnect();
                        executeTaskDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97f7facdab67bea4c040ee5c6471543e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97f7facdab67bea4c040ee5c6471543e", new Class[0], Void.TYPE);
                                } else if (closing != null) {
                                    logDebug("softclose : " + closing.getClass().getSimpleName());
                                    NetworkLogHelper.logAtLevel("softclose : " + closing.toString());
                                    closing.close();
                                }

                            }
                        }, (long) this.getConnectTimeout());
                    } else {
                        this.tunnel.close();
                        this.tunnel = null;
                    }
                }
            }
        }
    }

    /**
     * Default false; a subclass can override it, together with logDebug, to get connect and send
     * diagnostics.
     */
    public boolean isLogEnabled() {
        return false;
    }

    /**
     * No-op by default, so every logDebug message in this class is discarded unless a subclass
     * overrides it.
     */
    public void logDebug(String message) {
    }

    /**
     * Fails a live request with -146; unknown ids are ignored.
     */
    public void failRequest(String requestId) {
        if (PatchProxy.isSupport(new Object[]{requestId}, this, changeQuickRedirect, false, "31f8d504344fda6872598891cc5ad089", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestId}, this, changeQuickRedirect, false, "31f8d504344fda6872598891cc5ad089", new Class[]{String.class}, Void.TYPE);
        } else {
            RequestTask task = requestMap.get(requestId);
            if (task != null) {
                TunnelResponse response = new TunnelResponse();
                response.requestId = requestId;
                response.errorCode = -146;
                task.response = response;
                removeRequest(task);
            }

        }
    }

    /**
     * Called by the last failing connect thread of a batch, with the same address info, so the
     * subclass can retry as it chooses.
     */
    public abstract void connect(TunnelAddressProvider.AddressInfo connectInfo);

    /**
     * Checked under lock before a batch starts; false skips connecting.
     */
    public abstract boolean canConnect();

    /**
     * Reads the volatile field without lock. connectToAddresses checks again under lock, so a
     * connection that wins the race is not joined by a second batch.
     */
    public void connectIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34d89448ddc94725085de9f5bddf0280", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34d89448ddc94725085de9f5bddf0280", new Class[0], Void.TYPE);
        } else {
            if (this.tunnel == null) {
                this.connectToAddresses(this.createConnectInfo());
            }

        }
    }

    /**
     * Same as connectIfNeeded: it has no effect while a tunnel is current.
     */
    public void reconnect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "330a8c565a13e60a87ab4dd27370f395", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "330a8c565a13e60a87ab4dd27370f395", new Class[0], Void.TYPE);
        } else {
            this.connectIfNeeded();
        }
    }

    /**
     * Milliseconds. It bounds each socket connect, sets the delay of soft closes, and delays
     * closeTunnel(true)'s close of the old tunnel.
     */
    public int getConnectTimeout() {
        return 15000;
    }

    /**
     * Default 0. needsEncryption and startEncryptTimeout read the wait time from NetworkConfig
     * rather than from this method.
     */
    public int getEncryptWaitTime() {
        return 0;
    }

    /**
     * Monotonic milliseconds from System.nanoTime, not wall-clock time, so only the difference
     * between two readings means anything. For example, 5,000,000,000 ns reads as 5000.
     */
    public long getCurrentTimeMillis() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0a884d8ebacc2421e4304be8f5d3271", 4611686018427387904L, new Class[0], Long.TYPE) ? (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0a884d8ebacc2421e4304be8f5d3271", new Class[0], Long.TYPE) : System.nanoTime() / 1000000L;
    }

    /**
     * Called when the secure handshake completes. Under lock, the pending encrypt timeout is
     * handed to executeTask. If a tunnel is current, every parked request still live moves to
     * sendQueue, and stale ones are dropped when encryptQueue is cleared. Requests that do not fit
     * are completed with -155, and encrypting ends false either way. Example: 5 parked requests
     * while sendQueue holds 17 gives 3 queued and 2 failed with -155.
     */
    public void onEncryptSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d8e0685c1da2352d42af88492c02b2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d8e0685c1da2352d42af88492c02b2e", new Class[0], Void.TYPE);
        } else {
            synchronized (lock) {
                logDebug("encrypt > handlerEncryptSuccess start");

                if (this.encryptTimeoutTask != null) { //拿到加密结果后取消掉timeout的runnable
                    executeTask(this.encryptTimeoutTask);
                }

                if (tunnel != null && !this.encryptQueue.isEmpty()) { //进行加密等待的https把已经拿到的addr全部重新走一次请求流程
                    // Collected separately, so completeRequest, which removes from encryptQueue,
                    // runs only after the loop over encryptQueue is done.
                    List<RequestTask> overflow = new LinkedList<>();
                    for (RequestTask task : this.encryptQueue) {
                        RequestTask request = requestMap.get(task.request.requestId);
                        if (request == task) {
                            try {
                                // add fails when sendQueue already holds 20 items. The task then
                                // ends with -155.
                                sendQueue.add(task);
                                logDebug("encrypt > https item add session queue , URL add  : " + task.request.url);
                            } catch (Exception e) {
                                if (e != null && e instanceof IllegalStateException) {
                                    logDebug("encrypt > https add sendqueue failure , because limit ");
                                }
                                e.printStackTrace();
                                overflow.add(task);
                            }
                        }
                    }
                    this.encryptQueue.clear();
                    for (RequestTask task : overflow) {
                        if (requestMap.get(task.request.requestId) == task) {
                            TunnelResponse response = new TunnelResponse();
                            response.requestId = task.request.requestId;
                            response.errorCode = -155;
                            completeRequest(response);
                        }
                    }
                }
                // Cleared even when no tunnel is current, in which case the parked requests stay
                // in encryptQueue.
                encrypting = false;
            }
            logDebug("encrypt > handlerEncryptSuccess end");
        }
    }

    /**
     * Builds an unconnected tunnel of the type the current setting asks for and records the choice
     * in shouldEncrypt. With the secure setting on, it is a TunnelConnection whose isSecureEnabled
     * reads isEncryptDisabled at every call, so it follows later changes to that setting.
     * Otherwise it is a SocketTunnel.
     */
    public Tunnel createTunnel() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1579f543fea9f61764d8e913f92712d8", 4611686018427387904L, new Class[0], Tunnel.class)) {
            return (Tunnel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1579f543fea9f61764d8e913f92712d8", new Class[0], Tunnel.class);
        } else {
            shouldEncrypt = NetworkConfig.getInstance().isSecureTunnelEnabled();
            return shouldEncrypt ? new TunnelConnection() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean isSecureEnabled() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e839738b55606f1ff4380931cb58566a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e839738b55606f1ff4380931cb58566a", new Class[0], Boolean.TYPE);
                    } else {

                        return !NetworkConfig.getInstance().isEncryptDisabled();

                    }
                }
            } : new SocketTunnel();
        }
    }


    /**
     * A request and its lifecycle. The same object runs more than once: its first run stamps
     * enqueueTime and queues it, and later runs scheduled after timeoutMillis check whether it has
     * timed out. response stays null until the request finishes. tunnel is set when the request is
     * sent or parked for encryption.
     */
    protected class RequestTask implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public TunnelRequest request;
        public TunnelResponse response;
        public long timeoutMillis;
        public long enqueueTime;
        public Tunnel tunnel;
        /**
         * Created lazily by getAckTimeoutTask and kept, so the instance scheduled after sending is
         * the one later passed to executeTask.
         */
        public Runnable ackTimeoutTask;

        /**
         * Returns one ack-timeout runnable per task. Each run adds one to the shared count. Once
         * the count reaches NetworkConfig's maximum and this task's tunnel is still current, the
         * tunnel is closed through handleTunnelClosed, the close is reported and the count returns
         * to 0. Example with a maximum of 3 and no acks in between: the third timeout closes the
         * tunnel.
         */
        public Runnable getAckTimeoutTask() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df0e3b790591904023ed66e30b4e23f1", 4611686018427387904L, new Class[0], Runnable.class)) {
                return (Runnable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df0e3b790591904023ed66e30b4e23f1", new Class[0], Runnable.class);
            } else {
                if (ackTimeoutTask == null) {
                    ackTimeoutTask = new Runnable() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f443132ab1fbdf6d59f7de48fe3097ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f443132ab1fbdf6d59f7de48fe3097ec", new Class[0], Void.TYPE);
                            } else {
                                NetworkLogger.debug("ack timeout" + ackTimeoutCount);
                                TunnelManager.incrementAckTimeoutCount();
                                if (ackTimeoutCount >= NetworkConfig.getInstance().getMaxAckTimeoutCount()) {
                                    // Compared with the current tunnel, so timeouts left over from
                                    // an old tunnel do not close a new one.
                                    if (tunnel == TunnelManager.getTunnel(TunnelManager.this)) {
                                        onTunnelClosed(TunnelManager.this, tunnel);
                                        if (tunnel != null) {
                                            if (NetworkMonitor.getMonitorService() != null) {
                                                try {
                                                    InetAddress inetAddress = tunnel.getSocket().getInetAddress();
                                                    String ip = inetAddress.getHostAddress();
                                                    NetworkMonitor.getMonitorService().pv3(0L, "ack_timeout", NetworkMonitor.getNetworkInfo().getType(), 1,
                                                            TunnelUtils.ipToInt(ip), 0, 0, 200,
                                                            ip, 1);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // The count is reset only on this path; timeouts for a
                                        // tunnel that is no longer current leave it raised.
                                        setAckTimeoutCount(0);
                                    }

                                }
                            }
                        }
                    };
                }

                return ackTimeoutTask;
            }
        }

        public RequestTask() {
            if (PatchProxy.isSupport(new Object[]{TunnelManager.this}, this, changeQuickRedirect, false, "abf089b7320987938021a4f7b46318bd", 4611686018427387904L, new Class[]{TunnelManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TunnelManager.this}, this, changeQuickRedirect, false, "abf089b7320987938021a4f7b46318bd", new Class[]{TunnelManager.class}, Void.TYPE);
            }
        }


        /**
         * The first run (enqueueTime 0) stamps the time, schedules itself again after
         * timeoutMillis when that is positive, and adds itself to sendQueue; a full queue fails
         * the request with -155. It then starts a SendThread if none is installed. Later runs only
         * time the request out, and only while it is still live and has no response.
         */
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfb0991b7fd9e79c18cf5b7e85e7b656", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfb0991b7fd9e79c18cf5b7e85e7b656", new Class[0], Void.TYPE);
            } else {
                if (this.enqueueTime == 0L) {
                    this.enqueueTime = getCurrentTimeMillis();
                    if (this.timeoutMillis > 0L) {
                        executeTaskDelayed(this, this.timeoutMillis);
                    }

                    try {
                        sendQueue.add(this);
                    } catch (Exception e) {
                        logDebug("encrypt > sendqueue beyond limit");
                        TunnelResponse response = new TunnelResponse();
                        response.requestId = request.requestId;
                        response.errorCode = -155;
                        this.response = response;
                        dropRequest(TunnelManager.this, this);
                        return;
                    }

                    // Synchronized on the manager itself, matching SendThread's clean-up, so two
                    // tasks cannot both start a send thread.
                    synchronized (TunnelManager.this) {
                        if (TunnelManager.getSendThread(TunnelManager.this) == null) {
                            setSendThread(TunnelManager.this, new SendThread());
                            getSendThread(TunnelManager.this).start();
                        }
                    }
                } else if (this.timeoutMillis > 0L && this.response == null && requestMap.get(request.requestId) == this && getCurrentTimeMillis() - this.enqueueTime + 1L >= this.timeoutMillis) {
                    // Example: with timeoutMillis 10000 and enqueueTime 2000, the request times
                    // out at 11999, since 11999 - 2000 + 1 = 10000. The timed-out request gets
                    // -151.
                    this.response = new TunnelResponse();
                    this.response.requestId = this.request.requestId;
                    this.response.errorCode = -151;
                    dropRequest(TunnelManager.this, this);
                }
            }
        }
    }

    /**
     * The single consumer of sendQueue, created on demand by a RequestTask's first run; it loops
     * until interrupted.
     */
    private class SendThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SendThread() {
            super("tunnel_send");
            if (PatchProxy.isSupport(new Object[]{TunnelManager.this}, this, changeQuickRedirect, false, "67e69b2573f82ac49c7454d79eed5d5f", 4611686018427387904L, new Class[]{TunnelManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TunnelManager.this}, this, changeQuickRedirect, false, "67e69b2573f82ac49c7454d79eed5d5f", new Class[]{TunnelManager.class}, Void.TYPE);
            }
        }

        /**
         * Takes one task at a time and handles it in three steps under lock, releasing lock
         * between them so connect threads and callbacks can run. Step one starts a connection if
         * there is no tunnel and may wait for it. Step two parks https requests while the
         * handshake is pending. Step three sends or fails the task. Because the tunnel may change
         * between steps, each step reads it again.
         */
        private void runSendLoop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff132ab515f54895a006e001927d3611", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff132ab515f54895a006e001927d3611", new Class[0], Void.TYPE);
            } else {
                while (true) {
                    RequestTask task;
                    boolean wait = false;

                    try {
                        task = TunnelManager.this.sendQueue.take();
                    } catch (InterruptedException e) {
                        // On interrupt, the thread clears sendThread only if it is still the
                        // installed one, so a newer thread is left in place. It then exits, and
                        // the next RequestTask's first run starts a new one.
                        synchronized (TunnelManager.this) {
                            if (TunnelManager.getSendThread(TunnelManager.this) == this) {
                                setSendThread(TunnelManager.this, null);
                            }
                            return;
                        }
                    }

                    // A configured wait of 0 or less becomes 1 ms, because wait(0) would wait with
                    // no time limit.
                    long waitTime = NetworkConfig.getInstance().getConnectWaitTime() <= 0L ? 1L : NetworkConfig.getInstance().getConnectWaitTime();
                    synchronized (TunnelManager.getLock(TunnelManager.this)) {
                        if (TunnelManager.getTunnel(TunnelManager.this) == null) {
                            TunnelManager.this.connectIfNeeded();
                            // Waits only if the last pass was more than 700 ms ago and attempts
                            // are in flight. Example: last pass at 10000 and now 10500 gives 10700
                            // < 10500, which is false, so no wait; at 10800 it waits. Since
                            // lastSendTime is updated below on every pass, requests arriving
                            // within 700 ms of each other do not wait again.
                            if (TunnelManager.getLastSendTime(TunnelManager.this) + 700L < TunnelManager.this.getCurrentTimeMillis()
                                    && TunnelManager.getConnectingCount(TunnelManager.this).get() > 0) {
                                // give a pending connection a chance before sending
                                try {
                                    // wait releases lock so a connect thread can enter
                                    // handleTunnelConnected and notify; an interrupt just ends the
                                    // wait.
                                    TunnelManager.getLock(TunnelManager.this).wait(waitTime);
                                } catch (InterruptedException ignored) {
                                }
                                wait = true;
                            }
                        }

                        TunnelManager.setLastSendTime(TunnelManager.this, TunnelManager.this.getCurrentTimeMillis());
                    }

                    synchronized (TunnelManager.getLock(TunnelManager.this)) {
                        // https requests are held back until the secure handshake is done
                        if (TunnelManager.getTunnel(TunnelManager.this) != null
                                && TunnelManager.getTunnel(TunnelManager.this) instanceof TunnelConnection
                                && NvUtils.isHttps(task.request.url)
                                && TunnelManager.isEncrypting(TunnelManager.this)
                                && !TunnelManager.this.secureManager.isEncrypted()) {
                            // Holds up to 11 entries: a size of 10 still accepts, while a size of
                            // 11 fails the request with -155.
                            if (TunnelManager.this.encryptQueue.size() <= 10) {
                                task.tunnel = TunnelManager.getTunnel(TunnelManager.this);
                                TunnelManager.this.encryptQueue.add(task);
                                logDebug("encrypt > add https to queue url : " + task.request.url);
                            } else {
                                TunnelResponse response = new TunnelResponse();
                                response.requestId = task.request.requestId;
                                response.errorCode = -155;
                                task.response = response;
                                TunnelManager.dropRequest(TunnelManager.this, task);
                            }
                            // Whether parked or failed, the task is finished for this pass;
                            // onEncryptSuccess later moves parked ones to sendQueue.
                            continue;
                        }
                    }

                    synchronized (TunnelManager.getLock(TunnelManager.this)) {
                        boolean sent = false;
                        boolean sockError = false;

                        if (TunnelManager.getTunnel(TunnelManager.this) != null) {
                            try {
                                // On success, the task records the tunnel it used, which
                                // breakTunnelWithReason and the ack timeout match on. Its ack
                                // timeout starts after NetworkConfig's ack timeout.
                                TunnelManager.getTunnel(TunnelManager.this).sendRequest(task.request);
                                sent = true;
                                task.tunnel = TunnelManager.getTunnel(TunnelManager.this);
                                TunnelManager.this.executeTaskDelayed(task.getAckTimeoutTask(), (long) NetworkConfig.getInstance().getAckTimeout());
                            } catch (Exception e) {
                                if (TunnelManager.this.isLogEnabled()) {
                                    TunnelManager.this.logDebug("send error in " + TunnelManager.getTunnel(TunnelManager.this) + " " + e.getClass() + " " + e.getMessage());
                                }

                                // A send failure discards the tunnel and starts a new connection;
                                // the task fails with -154 below.
                                TunnelManager.getTunnel(TunnelManager.this).close();
                                TunnelManager.setTunnel(TunnelManager.this, null);
                                TunnelManager.this.connectIfNeeded();
                                sockError = true;
                            }
                        }

                        // When nothing was sent, the code is -154 after a send error, -157 if this
                        // pass waited for a connection, and otherwise -150 because no tunnel was
                        // there.
                        int errorCode = wait ? -157 : -150;
                        if (!sent) {
                            TunnelResponse response = new TunnelResponse();
                            response.requestId = task.request.requestId;
                            response.errorCode = sockError ? -154 : errorCode;
                            TunnelManager.this.completeRequest(response);
                        }
                    }
                }
            }

        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f1162dd7f0bccda51e25af650826e51", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f1162dd7f0bccda51e25af650826e51", new Class[0], Void.TYPE);
            } else {
                this.runSendLoop();
            }
        }
    }

    /**
     * Ends the wait for the handshake on one tunnel. clearEncryptItem fails that tunnel's parked
     * requests with -157 and clears encrypting, then forgets the tunnel, so running it again has
     * no effect.
     */
    private class EncryptTimeoutTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Tunnel tunnel;

        public EncryptTimeoutTask(Tunnel tunnel) {
            if (PatchProxy.isSupport(new Object[]{TunnelManager.this, tunnel}, this, changeQuickRedirect, false, "50adcdce0b213ea55d78e71b3bc6a373", 4611686018427387904L, new Class[]{TunnelManager.class, Tunnel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TunnelManager.this, tunnel}, this, changeQuickRedirect, false, "50adcdce0b213ea55d78e71b3bc6a373", new Class[]{TunnelManager.class, Tunnel.class}, Void.TYPE);
            } else {
                this.tunnel = tunnel;
            }
        }

        public void clearEncryptItem() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d16c54c2b644fa7a17cbc5bb5bdb458d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d16c54c2b644fa7a17cbc5bb5bdb458d", new Class[0], Void.TYPE);
            } else {
                synchronized (TunnelManager.getLock(TunnelManager.this)) {
                    logDebug("encrypt > https encrypt timeout , clear item from queue");
                    if (this.tunnel != null) {
                        onTunnelLost(TunnelManager.this, this.tunnel);
                        setEncrypting(TunnelManager.this, false);
                        this.tunnel = null;
                    }

                }
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b28a6fce89b59ba5c69eee34502d410f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b28a6fce89b59ba5c69eee34502d410f", new Class[0], Void.TYPE);
            } else {
                this.clearEncryptItem();
            }

        }
    }


    /**
     * Sets up empty queues and state, registers for soft-close changes, creates the
     * SocketSecureManager and subscribes to Message events from RxBus. The first callback below
     * handles each message, and the second prints errors.
     */
    public TunnelManager() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71ad6da9243cf040337fbf30b57ec17a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71ad6da9243cf040337fbf30b57ec17a", new Class[0], Void.TYPE);
        } else {
            this.requestMap = new ConcurrentHashMap<>();

            this.connectingCount = new AtomicInteger(0);
            this.lock = new Object();
            // Bounded at 20, so RequestTask.run and onEncryptSuccess fail overflowing requests
            // with -155.
            this.sendQueue = new LinkedBlockingQueue<>(20);
            this.encryptQueue = Collections.synchronizedList(new LinkedList());
            this.shouldEncrypt = true;
            // Matches the disconnected value handleTunnelMessage sets, until a connected message
            // arrives.
            this.tunnelStatus = -10000;
            NetworkConfig.getInstance().addSoftCloseListener(this);

            this.secureManager = SocketSecureManager.newInstance();
            RxBus.getInstance().toObservable(Message.class).g().a(rx.g.a_2.d()).a(new rx.c.b_2() {

                public static ChangeQuickRedirect changeQuickRedirect;

                // Reacts to three cases. arg1 13579 with what 20000 reconnects. arg1 13579 with
                // what 150 is passed to the current tunnel if it is a TunnelConnection. what
                // 30000, whatever arg1, closes the current tunnel under lock and reconnects. Other
                // messages are ignored.
                public void handleMessage(Message msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "0549dbbcdf8681e386f354c999d3c5b3", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "0549dbbcdf8681e386f354c999d3c5b3", new Class[]{Message.class}, Void.TYPE);
                    } else if (msg.arg1 == 13579 && msg.what == 20000) {
                        reconnect();
                    } else if (msg.arg1 == 13579 && msg.what == 150) {
                        if (getTunnel(TunnelManager.this) != null && getTunnel(TunnelManager.this) instanceof TunnelConnection) {
                            getTunnel(TunnelManager.this).handleMessage(msg);
                        }
                    } else if (msg.what == 30000) {
                        NetworkLogger.info(">>>> notify disconnect.");
                        synchronized (getLock(TunnelManager.this)) {
                            if (getTunnel(TunnelManager.this) != null) {
                                getTunnel(TunnelManager.this).close();
                                setTunnel(TunnelManager.this, null);
                            }
                        }
                        reconnect();
                    }
                }

                @Override
                public void call(Object message) {
                    handleMessage((Message) message);
                }
            }, new rx.c.b_2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object throwable) {
                   handleError((Throwable) throwable);
                }

                // Errors from the subscription are printed and otherwise ignored.
                public void handleError(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "52b40f4d5d9a0845273f65aaea865ede", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "52b40f4d5d9a0845273f65aaea865ede", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Re-reads the secure setting. If the current tunnel's type no longer matches it, the tunnel
     * is detached with closeTunnel(true), whose reconnect builds a tunnel of the matching type
     * through createTunnel. With no tunnel, only shouldEncrypt is updated. Example: turning the
     * setting off while a TunnelConnection is current triggers a reconnect with a SocketTunnel.
     */
    public void checkTunnelType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf67217ba35a05cc71759576f01f2fe5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf67217ba35a05cc71759576f01f2fe5", new Class[0], Void.TYPE);
        } else {
            this.shouldEncrypt = NetworkConfig.getInstance().isSecureTunnelEnabled();
            if (this.tunnel != null) {
                boolean connect = false;
                if (this.tunnel instanceof TunnelConnection && !this.shouldEncrypt) {
                    connect = true;
                } else if (this.tunnel instanceof SocketTunnel && this.shouldEncrypt) {
                    connect = true;
                }

                if (connect) {
                    this.closeTunnel(true);
                }
            }
        }

    }

    /**
     * 10000 after a connected message from a TunnelConnection, -10000 after a disconnected one,
     * and -10000 before either.
     */
    public int getTunnelStatus() {
        return this.tunnelStatus;
    }
}
