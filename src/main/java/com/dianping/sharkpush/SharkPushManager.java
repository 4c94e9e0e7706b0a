/*
 * Keeps one current push tunnel in tunnelRef and drives its lifecycle from RxBus messages,
 * low-power mode changes and speed-test results. The constructor registers for low-power changes
 * and subscribes to Message and ConnectionEvent streams; messages start a racing connect, forward
 * data to the tunnel or close it. startRacingConnect builds a SingleAddressRacer or a QueuedRacer,
 * and its success callback swaps the winning tunnel into tunnelRef and closes the previous one.
 * Tunnels report back through onTunnelEvent and onTunnelClosed. tunnelRef, racingRef and
 * softCloseTask are shared across threads and are changed by compare-and-set, so concurrent races,
 * switches and soft closes don't overwrite each other.
 */
package com.dianping.sharkpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dianping.nvnetwork.NetworkConfig;
import com.dianping.nvnetwork.NetworkMonitor;
import com.dianping.nvnetwork.connection.BaseConnection;
import com.dianping.nvnetwork.connection.ConnectionEvent;
import com.dianping.nvnetwork.connection.RacingConnector;
import com.dianping.nvnetwork.connection.SpeedTest;
import com.dianping.nvnetwork.debug.DebugEventCode;
import com.dianping.nvnetwork.debug.DebugEventReporter;
import com.dianping.nvnetwork.logging.NetworkLogger;
import com.dianping.nvnetwork.logging.NetworkThreads;
import com.dianping.nvnetwork.logging.NetworkUtils;
import com.dianping.nvnetwork.logging.RxBus;
import com.dianping.nvnetwork.tunnel.TunnelAddressProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.net.SocketAddress;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Being a LowPowerModeListener lets NetworkConfig call onLowPowerModeChanged, which soft-closes or
 * reconnects the tunnel.
 */
public class SharkPushManager implements NetworkConfig.LowPowerModeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current tunnel, or null before the first connect and after onTunnelClosed clears it; a
     * successful connect swaps in the new tunnel with getAndSet and then closes the one it
     * replaced.
     */
    private AtomicReference<SharkPushTunnel> tunnelRef;

    /**
     * Non-null while a racer is running; startRacingConnect only starts a race when both this and
     * tunnelRef are null, and the racer's onFailed and onComplete callbacks clear it again.
     */
    private AtomicReference<SingleAddressRacer> racingRef;

    /**
     * At most one pending soft-close runnable; whichever of the runnable itself or a low-power
     * exit clears it first by compare-and-set decides whether the close happens.
     */
    private AtomicReference<Runnable> softCloseTask;

    /**
     * Runs the delayed tasks posted by scheduleTask on the NetworkThreads looper.
     */
    private Handler handler;

    /**
     * Last state relayed by onTunnelEvent: 10000 after a tunnel message with what 1, -10000 after
     * what 2; other events leave it unchanged.
     */
    private int tunnelState;

    private Context appContext;

    private TunnelAddressProvider tunnelProvider;

    public SharkPushManager(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "144bf4b19b71c6cb6f1e435ae00be521", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "144bf4b19b71c6cb6f1e435ae00be521", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.tunnelRef = new AtomicReference<>();
        this.racingRef = new AtomicReference<>();
        this.softCloseTask = new AtomicReference<>();
        this.handler = new Handler(NetworkThreads.getLooper());
        // Starts at -10000, the same value onTunnelEvent sets on a disconnect, so getTunnelState
        // reports disconnected before any tunnel exists.
        tunnelState = -10000;
        // The application context is used for connectivity checks and for the address provider.
        appContext = context.getApplicationContext();
        tunnelProvider = TunnelAddressProvider.getInstance(appContext);
        // From here on NetworkConfig calls onLowPowerModeChanged on this instance.
        NetworkConfig.getInstance().addLowPowerModeListener(this);
        RxBus.getInstance().toObservable(Message.class).a(Schedulers.d()).a(new Action1<Message>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "ab0d2d2ec7df7734987419c5998ae237", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "ab0d2d2ec7df7734987419c5998ae237", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                // Only what 20000 and what 150 also require arg1 13579; what 30000, 10004, 10005
                // and 10006 are handled whatever arg1 holds. For example, what 150 with arg1 13579
                // reaches the tunnel, while what 150 with any other arg1 is ignored.
                if (message.arg1 == 13579 && message.what == 20000) {
                    startRacingConnect();
                } else if (message.arg1 == 13579 && message.what == 150) {
                    // Messages of what 150 are handed to the current tunnel and dropped when there
                    // is none.
                    SharkPushTunnel tunnel = tunnelRef.get();
                    if (tunnel != null) {
                        tunnel.handleMessage(message);
                    }
                } else if (message.what == 30000) {
                    NetworkLogger.debug(">>>> notify disconnect.");
                    SharkPushTunnel tunnel = tunnelRef.get();
                    if (tunnel != null) {
                        tunnel.close();
                    }
                    // startRacingConnect returns without racing while tunnelRef still holds a
                    // tunnel, so this reconnect takes effect only once the closed tunnel has been
                    // cleared from tunnelRef.
                    startRacingConnect();
                } else if (message.what == 10004) {
                    // push 链接状态
                    SharkPushTunnel tunnel = tunnelRef.get();
                    if (tunnel != null) {
                        // Reports the current tunnel's debug info, or null when no tunnel is held.
                        DebugEventReporter.report(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, tunnel.getDebugInfo());
                    } else {
                        DebugEventReporter.report(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, null);
                    }
                } else if (message.what == 10005) {
                    // 关闭 sharkpush 链接
                    SharkPushTunnel tunnel = tunnelRef.get();
                    if (tunnel != null) {
                        tunnel.close();
                    }
                } else if (message.what == 10006) {
                    // 重连
                    startRacingConnect();
                }
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "f7424fadee67812897855273048c0796", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "f7424fadee67812897855273048c0796", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    // Errors in the message stream are only printed.
                    throwable.printStackTrace();
                }
            }
        });
        RxBus.getInstance().toObservable(ConnectionEvent.class).g().a(Schedulers.c()).c(new Action1<ConnectionEvent>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(ConnectionEvent eventData) {
                if (PatchProxy.isSupport(new Object[]{eventData}, this, changeQuickRedirect, false, "e68ae51ab8ad51ab075bd9ed0deb7ffc", 4611686018427387904L, new Class[]{ConnectionEvent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{eventData}, this, changeQuickRedirect, false, "e68ae51ab8ad51ab075bd9ed0deb7ffc", new Class[]{ConnectionEvent.class}, Void.TYPE);
                    return;
                }
                // Only type 1 events are handled; their data must be a LinkedList of
                // SpeedTest.Result, or the cast fails.
                if (eventData.type == 1) {
                    final LinkedList<SpeedTest.Result> addresses = (LinkedList<SpeedTest.Result>) eventData.data;
                    // The list is captured as a final local so the action below can pass it to
                    // selectFasterAddress.
                    rx.d_2.b().c(3L, TimeUnit.SECONDS).c(new Action1<Object>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object o) {
                            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "60c40f188a1820e708f627d8a508fde6", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "60c40f188a1820e708f627d8a508fde6", new Class[]{Object.class}, Void.TYPE);
                            } else {
                                SharkPushManager.this.selectFasterAddress(addresses);
                            }
                        }
                    });
                }
            }
        });
    }

    // 从新选址
    private void selectFasterAddress(LinkedList<SpeedTest.Result> addresses) {
        if (PatchProxy.isSupport(new Object[]{addresses}, this, changeQuickRedirect, false, "ef3c83f2a74dd1a4c8c33d2cd06e650b", 4611686018427387904L, new Class[]{LinkedList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{addresses}, this, changeQuickRedirect, false, "ef3c83f2a74dd1a4c8c33d2cd06e650b", new Class[]{LinkedList.class}, Void.TYPE);
            return;
        }
        // Switches tunnels only if the best measured address beats the current tunnel's RTT by
        // more than the configured threshold. It does nothing when the list is empty or no tunnel
        // is held.
        SharkPushTunnel tunnel = tunnelRef.get();
        if (addresses.isEmpty() || tunnel == null) {
            return;
        }
        // The first entry is taken as the best candidate, so the order of the list decides which
        // address is tried.
        SpeedTest.Result bestItem = addresses.get(0);
        LinkedList<SocketAddress> avaiableList = new LinkedList<>();
        for (SpeedTest.Result item : addresses) {
            avaiableList.add(item.address);
        }
        // If the current tunnel's address was measured, its RTT from this list is used; otherwise
        // the tunnel's own getRtt value stands in. indexOf matches by SocketAddress equality.
        int currentIdx = avaiableList.indexOf(tunnel.getAddress());
        int currentRtt = currentIdx != -1 ? addresses.get(currentIdx).rtt : tunnel.getRtt();

        // Example: best RTT 40, current RTT 120, threshold 50 gives 40 < 70, so a switch starts;
        // with current RTT 80 it is 40 < 30, so the tunnel stays.
        if (bestItem.rtt < (currentRtt - NetworkConfig.getInstance().getRttSwitchThreshold())) {
            // connectTo builds a separate tunnel, so the current one keeps serving until the new
            // one succeeds and replaces it.
            connectTo(bestItem.address);
        }
    }

    private void scheduleSoftClose() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb340eac77a013d60144e54c8fceb59f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb340eac77a013d60144e54c8fceb59f", new Class[0], Void.TYPE);
            return;
        }
        // A close is scheduled only when none is pending and a tunnel exists; with no tunnel there
        // is nothing to close.
        if (softCloseTask.get() == null && tunnelRef.get() != null) {
            Runnable closeRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d43fbeb469b7e350361e299e71b6838", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d43fbeb469b7e350361e299e71b6838", new Class[0], Void.TYPE);
                    } else if (softCloseTask.compareAndSet(this, null)) {
                        NetworkLogger.debug("start soft close sharkpush connection.");
                        SharkPushTunnel tunnel = tunnelRef.get();
                        if (tunnel != null) {
                            tunnel.close();
                        }
                    }
                }
            };
            // If two callers race past the check above, only the one that installs its runnable
            // schedules it; the other runnable is discarded.
            if (softCloseTask.compareAndSet(null, closeRunnable)) {
                // The delay comes from NetworkConfig and is passed to Handler.postDelayed, which
                // takes milliseconds.
                scheduleTask(closeRunnable, getSoftCloseDelay());
            }
        }
    }

    private boolean isNetworkConnected() {
        // Connectivity is taken from NetworkUtils for the application context.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d243f712e16157be7a1e356a731e29b", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d243f712e16157be7a1e356a731e29b", new Class[0], Boolean.TYPE)).booleanValue() : NetworkUtils.isNetworkAvailable(appContext);
    }

    /**
     * Starts a new connection race unless config, network type or existing state rule it out. Bus
     * messages, low-power exit and the reconnect path all call it, so repeated calls must be
     * harmless.
     */
    public void startRacingConnect() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7dc0820c9911ab8f467677fbe4fd9e43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7dc0820c9911ab8f467677fbe4fd9e43", new Class[0], Void.TYPE);
            return;
        }

        // Returns at once when tunnels are disabled, the network type is 10000, the type is 10002
        // while the wifi-only flag is set, or shark push is disabled.
        if (NetworkConfig.getInstance().isTunnelDisabled() || NetworkMonitor.getNetworkType() == 10000 ||
                (NetworkMonitor.getNetworkType() == 10002 && NetworkConfig.getInstance().isWifiOnly()) ||
                !NetworkConfig.getInstance().isSharkPushEnabled()) {
            return;
        }

        // Returns while a tunnel is held or a race is running, so repeated triggers don't start
        // parallel races.
        if (tunnelRef.get() == null && racingRef.get() == null) {
            // 如果tunnelRef和racingRef都为null，并且网络已经连通才会去建立新的连接。
            if (isNetworkConnected()) {
                TunnelAddressProvider.AddressConfig addressProvider = tunnelProvider.getAddressConfig();
                SingleAddressRacer addressRacer;
                // Address mode 3 uses QueuedRacer; every other mode uses SingleAddressRacer.
                if (addressProvider.mode == 3) {
                    addressRacer = new QueuedRacer(addressProvider);
                } else {
                    addressRacer = new SingleAddressRacer(tunnelProvider.getAddressConfig());
                }
                // The compare-and-set stops a second thread that also saw racingRef null from
                // starting another race; the losing racer is never started.
                if (racingRef.compareAndSet(null, addressRacer)) {
                    addressRacer.start(new RacingConnector.Callback<SharkPushTunnel>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(final SharkPushTunnel tunnel, int addressIndex) {
                            if (PatchProxy.isSupport(new Object[]{tunnel, new Integer(addressIndex)}, this, changeQuickRedirect, false, "7185083a6a701251b57a56164b2ebe22", 4611686018427387904L, new Class[]{SharkPushTunnel.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{tunnel, new Integer(addressIndex)}, this, changeQuickRedirect, false, "7185083a6a701251b57a56164b2ebe22", new Class[]{SharkPushTunnel.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // The new tunnel is stored before the old one is closed. If closing
                            // the old tunnel leads to onTunnelClosed(oldTunnel), that call's
                            // compare-and-set no longer matches and leaves the new tunnel in
                            // place.
                            SharkPushTunnel oldTunnel = tunnelRef.getAndSet(tunnel);
                            if (oldTunnel != null) {
                                oldTunnel.close();
                            }
                            // 链接成功，进入连接成功状态
                            tunnel.onConnected();
                            // Status is reported after onConnected so the debug info reflects the
                            // connected tunnel.
                            DebugEventReporter.report(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, tunnel.getDebugInfo());
                        }

                        @Override
                        public void onFailed(Object handle) {
                            if (PatchProxy.isSupport(new Object[]{handle}, this, changeQuickRedirect, false, "4e7d58aa7e6450e98264e66c45752c34", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{handle}, this, changeQuickRedirect, false, "4e7d58aa7e6450e98264e66c45752c34", new Class[]{Object.class}, Void.TYPE);
                                return;
                            }
                            NetworkLogger.info("shark push racing connect failed:" + handle);
                            // 本次连接失败，继续
                            racingRef.set(null);
                        }

                        @Override
                        public void onComplete(int addressIndex) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(addressIndex)}, this, changeQuickRedirect, false, "8adc9e2b1f8107cc11b8f10f309ee153", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{new Integer(addressIndex)}, this, changeQuickRedirect, false, "8adc9e2b1f8107cc11b8f10f309ee153", new Class[]{Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            NetworkLogger.info("shark push racing connect complete.");
                            // Completion also releases racingRef; tunnelRef has already been set
                            // by onSuccess if any address won.
                            racingRef.set(null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Called with a tunnel that has closed. It clears tunnelRef only if that tunnel is still
     * current, so a replaced tunnel closing late can't wipe out its successor.
     */
    public void onTunnelClosed(SharkPushTunnel tunnel) {
        if (PatchProxy.isSupport(new Object[]{tunnel}, this, changeQuickRedirect, false, "fd11a254b7c4f9a76365089c90cc68ce", 4611686018427387904L, new Class[]{SharkPushTunnel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tunnel}, this, changeQuickRedirect, false, "fd11a254b7c4f9a76365089c90cc68ce", new Class[]{SharkPushTunnel.class}, Void.TYPE);
            return;
        }
        if (tunnelRef.compareAndSet(tunnel, null)) {
            // A null status is reported only when the current tunnel was actually cleared.
            DebugEventReporter.report(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, null);
        }
    }

    /**
     * Relays events only from the current tunnel; events from stale tunnels are ignored.
     */
    public void onTunnelEvent(SharkPushTunnel tunnel, Message message) {
        if (PatchProxy.isSupport(new Object[]{tunnel, message}, this, changeQuickRedirect, false, "1d177ea9ad62501127f28c4405536d1c", 4611686018427387904L, new Class[]{SharkPushTunnel.class, Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tunnel, message}, this, changeQuickRedirect, false, "1d177ea9ad62501127f28c4405536d1c", new Class[]{SharkPushTunnel.class, Message.class}, Void.TYPE);
            return;
        }
        if (tunnel == tunnelRef.get()) {
            Message newMesage = new Message();
            // Each relayed message carries arg1 13579, the tag the constructor's subscriber also
            // checks for what 20000 and 150.
            newMesage.arg1 = 13579;
            // Tunnel what 1 maps to 10000, what 2 to -10000, and what 4 to 151 with the payload
            // copied. Any other what is still sent, with what left at 0.
            if (message.what == 1) {
                newMesage.what = 10000;
                tunnelState = 10000;
                NetworkLogger.debug("sharkpush", "tunnel->tunnel connected.");
            } else if (message.what == 2) {
                newMesage.what = -10000;
                tunnelState = -10000;
                NetworkLogger.debug("sharkpush", "tunnel->tunnel disconnected.");
            } else if (message.what == 4) {
                newMesage.what = 151;
                newMesage.obj = message.obj;
            }
            // The state field is updated before the message is posted, so subscribers that call
            // getTunnelState see the new value.
            RxBus.getInstance().send(newMesage);
        }
    }

    /**
     * Removes pending posts of this runnable from the handler; if it has already run, nothing
     * happens.
     */
    public void cancelTask(Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "6793e3059b460211456c3ed5ec80943b", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "6793e3059b460211456c3ed5ec80943b", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        this.handler.removeCallbacks(task);
    }

    /**
     * Posts the task to run on the NetworkThreads looper after delay milliseconds.
     */
    public void scheduleTask(Runnable task, long delay) {
        if (PatchProxy.isSupport(new Object[]{task, new Long(delay)}, this, changeQuickRedirect, false, "064da05c1d2955a4cb19dd8a8608d7f1", 4611686018427387904L, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{task, new Long(delay)}, this, changeQuickRedirect, false, "064da05c1d2955a4cb19dd8a8608d7f1", new Class[]{Runnable.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.handler.postDelayed(task, delay);
    }

    /**
     * Connects straight to one address without a racer and without touching racingRef. A null
     * address is ignored, and a failure leaves the current tunnel as it is.
     */
    public void connectTo(SocketAddress address) {
        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "a9dc3f7d35a95ce42491d8c553e4615b", 4611686018427387904L, new Class[]{SocketAddress.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "a9dc3f7d35a95ce42491d8c553e4615b", new Class[]{SocketAddress.class}, Void.TYPE);
            return;
        }
        if (address == null) {
            return;
        }
        final SharkPushTunnel tunnel = new SharkPushTunnel(this, address);
        // Uses the same 5000 ms timeout as the racers.
        tunnel.connect(5000, new BaseConnection.ConnectCallback<SharkPushTunnel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConnectSuccess(SharkPushTunnel connectedTunnel, int addressIndex) {
                if (PatchProxy.isSupport(new Object[]{connectedTunnel, new Integer(addressIndex)}, this, changeQuickRedirect, false, "1f699a2d1348b8990e4334616ffba856", 4611686018427387904L, new Class[]{SharkPushTunnel.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{connectedTunnel, new Integer(addressIndex)}, this, changeQuickRedirect, false, "1f699a2d1348b8990e4334616ffba856", new Class[]{SharkPushTunnel.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Same swap as the racing success path: the new tunnel is stored first, then the
                // replaced one is closed.
                SharkPushTunnel oldTunnel = tunnelRef.getAndSet(connectedTunnel);
                if (oldTunnel != null) {
                    oldTunnel.close();
                }
                connectedTunnel.onConnected();
                DebugEventReporter.report(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, connectedTunnel.getDebugInfo());
            }

            @Override
            public void onConnectFailed(SharkPushTunnel failedTunnel, int addressIndex, Object error) {
            }
        });
    }


    @Override
    public void onLowPowerModeChanged(boolean isLowPower) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isLowPower ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1f2627b0863add2db499da871c7a7b38", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isLowPower ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1f2627b0863add2db499da871c7a7b38", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isLowPower) {
            scheduleSoftClose();
        } else {
            // Leaving low-power mode cancels a pending close and then tries to reconnect.
            Runnable runnable = softCloseTask.get();
            if (runnable != null) {
                // The task is cancelled only if this call removes it; if the runnable has already
                // claimed itself, the close goes ahead.
                if (softCloseTask.compareAndSet(runnable, null)) {
                    cancelTask(runnable);
                }
            }
            // This is a no-op when the tunnel survived, because startRacingConnect returns while
            // tunnelRef is set.
            startRacingConnect();
        }
    }

    /**
     * Returns 10000 or -10000 as last set by onTunnelEvent, starting from -10000.
     */
    public int getTunnelState() {
        return tunnelState;
    }

    /**
     * Read from NetworkConfig on each call, so config changes apply to the next scheduled close.
     */
    public int getSoftCloseDelay() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61a37c8ae8d383bd11255076ddb15f7e", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61a37c8ae8d383bd11255076ddb15f7e", new Class[0], Integer.TYPE)).intValue() : NetworkConfig.getInstance().getSoftCloseDelay();
    }

    /**
     * RacingConnector over the address config that builds SharkPushTunnels bound to this manager
     * and uses a 5000 ms connect timeout.
     */
    private class SingleAddressRacer extends RacingConnector {

        public static ChangeQuickRedirect changeQuickRedirect;

        public SingleAddressRacer(TunnelAddressProvider.AddressConfig addressProvider) {
            super(addressProvider);
            if (PatchProxy.isSupport(new Object[]{SharkPushManager.this, addressProvider}, this, changeQuickRedirect, false, "e6a2d00820f0cabf473fe93bc6c5844d", 4611686018427387904L, new Class[]{SharkPushManager.class, TunnelAddressProvider.AddressConfig.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SharkPushManager.this, addressProvider}, this, changeQuickRedirect, false, "e6a2d00820f0cabf473fe93bc6c5844d", new Class[]{SharkPushManager.class, TunnelAddressProvider.AddressConfig.class}, Void.TYPE);
            }
        }

        @Override
        public int getConnectTimeout() {
            return 5000;
        }

        @Override
        public BaseConnection createConnection(SocketAddress socketAddress) {
            // Delegates to createTunnel so the base racer receives SharkPushTunnel instances.
            return createTunnel(socketAddress);
        }

        public SharkPushTunnel createTunnel(SocketAddress address) {
            return PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, "b79968d2982f7805aa36a82972a22662", 4611686018427387904L, new Class[]{SocketAddress.class}, SharkPushTunnel.class) ? (SharkPushTunnel) PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, "b79968d2982f7805aa36a82972a22662", new Class[]{SocketAddress.class}, SharkPushTunnel.class) : new SharkPushTunnel(SharkPushManager.this, address);
        }
    }

    /**
     * Racer for address mode 3. It builds one tunnel per configured address up front and connects
     * them from a queue, with at most targetCount active at a time.
     */
    private class QueuedRacer extends SingleAddressRacer {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Tunnels not yet started, in the order of the config's address list; cleared once
         * targetCount successes are reached.
         */
        private LinkedBlockingQueue<SharkPushTunnel> pendingTunnels;

        public QueuedRacer(TunnelAddressProvider.AddressConfig addressProvider) {
            super(addressProvider);
            if (PatchProxy.isSupport(new Object[]{SharkPushManager.this, addressProvider}, this, changeQuickRedirect, false, "24c8d4ab8a300bfdce74602d9c0466db", 4611686018427387904L, new Class[]{SharkPushManager.class, TunnelAddressProvider.AddressConfig.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SharkPushManager.this, addressProvider}, this, changeQuickRedirect, false, "24c8d4ab8a300bfdce74602d9c0466db", new Class[]{SharkPushManager.class, TunnelAddressProvider.AddressConfig.class}, Void.TYPE);
                return;
            }
            pendingTunnels = new LinkedBlockingQueue<>();
            Iterator<SocketAddress> iterator = addressProvider.addresses.iterator();
            while (iterator.hasNext()) {
                // Every address gets its tunnel here, before start runs, so the queue length
                // equals the number of addresses.
                pendingTunnels.add(createTunnel(iterator.next()));
            }
        }

        @Override
        public synchronized void start(RacingConnector.Callback<SharkPushTunnel> listener) {
            if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "26eb9b873030d995344f8e0241a1b2f9", 4611686018427387904L, new Class[]{RacingConnector.Callback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "26eb9b873030d995344f8e0241a1b2f9", new Class[]{RacingConnector.Callback.class}, Void.TYPE);
                return;
            }
            // A second start on a running racer is ignored.
            if (isRunning()) {
                return;
            }
            // The listener is replaced and the worker thread started only when no connection is in
            // progress; running is set either way.
            if (connectingCount().get() == 0) {
                callback = listener;
                startTime = System.currentTimeMillis();
                // connect queued tunnels in the background, at most targetCount active at a time
                new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10101c93fbb2b22446664721d1053e7c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10101c93fbb2b22446664721d1053e7c", new Class[0], Void.TYPE);
                            return;
                        }
                        // The outer loop runs until successes equal targetCount or the queue is
                        // empty, and the inner loop tops up active connections. Example:
                        // targetCount 2 and five addresses: the first round starts two tunnels and
                        // leaves three queued, and later rounds start more only while
                        // getActiveCount is below 2.
                        while (getSuccessCount() != targetCount && !pendingTunnels.isEmpty()) {
                            while (getActiveCount() < targetCount) {
                                final SharkPushTunnel tunnel = pendingTunnels.poll();
                                // poll returns null once the queue is drained, for example after
                                // onConnectSuccess clears it.
                                if (tunnel == null) {
                                    break;
                                }
                                NetworkLogger.info("start connect to : " + tunnel.getAddress());
                                // The counter is raised before connect so it already counts this
                                // tunnel when callbacks arrive.
                                connectingCount().incrementAndGet();
                                tunnel.connect(getConnectTimeout(), QueuedRacer.this);
                                // Registers the tunnel with the base racer.
                                addConnection(tunnel);
                            }
                            try {
                                // Pauses one second between rounds; an interrupt is printed and
                                // the loop continues.
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
            setRunning(true);
        }

        @Override
        public synchronized void onConnectSuccess(SharkPushTunnel tunnel, int addressIndex) {
            if (PatchProxy.isSupport(new Object[]{tunnel, new Integer(addressIndex)}, this, changeQuickRedirect, false, "192d9f19799db2685a8622371be8a736", 4611686018427387904L, new Class[]{SharkPushTunnel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{tunnel, new Integer(addressIndex)}, this, changeQuickRedirect, false, "192d9f19799db2685a8622371be8a736", new Class[]{SharkPushTunnel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The base class handles the success first. If that reaches targetCount, clearing the
            // queue makes the worker thread stop at its next check.
            super.onConnectSuccess(tunnel, addressIndex);
            if (getSuccessCount() == targetCount) {
                // target reached, drop the tunnels still waiting.
                pendingTunnels.clear();
            }
        }
    }
}
