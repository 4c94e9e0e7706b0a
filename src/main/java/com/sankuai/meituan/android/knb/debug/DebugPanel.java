/*
 * Keeps a static registry of debug panel entries keyed by int id, each a PanelItem with an on/off
 * flag and an optional convert step, plus handlers held either strongly or through weak
 * references. The static initializer registers ids 0 to 3; ids 0 and 3 get defaultHandler, while 1
 * and 2 get none unless one is registered later. showPanel lists each item in an AlertDialog and
 * sends clicks to that id's handler. dispatch runs an item's convert only while the item is
 * enabled. Failures are swallowed unless KnbManager.isEnabled() is true, in which case they are
 * rethrown.
 */
package com.sankuai.meituan.android.knb.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dianping.titansadapter.UserAgentProvider;
import com.sankuai.meituan.android.knb.KnbManager;
import com.sankuai.meituan.android.knb.http.WebResourceLoader;

import java.lang.ref.WeakReference;

public final class DebugPanel {
    /**
     * SparseArray keeps keys sorted, so dialog rows follow id order and a row position maps back
     * to its id through keyAt.
     */
    private static final SparseArray<PanelItem> panelItems = new SparseArray<>();
    /**
     * Strongly held handlers; findHandler checks these first, and registering again for an id
     * replaces the earlier one.
     */
    private static final SparseArray<PanelHandler> handlers = new SparseArray<>();
    /**
     * Consulted only when no strong handler exists for the id; an entry yields null once its
     * handler has been garbage collected.
     */
    private static final SparseArray<WeakReference<PanelHandler>> weakHandlers = new SparseArray<>();
    /**
     * Only ids 0 and 3 do anything. Id 3 flips the item and copies the new state into
     * WebResourceLoader.mockEnabled so both stay in step.
     */
    private static final PanelHandler defaultHandler = new PanelHandler() {
        // Only id 0 has a description, showing the current user agent; null for other ids makes
        // showPanel fall back to the on/off label.
        @Override
        public String getDescription(int id) {
            switch (id) {
                case 0:
                    return "will use: " + UserAgentProvider.getUserAgent();
                default:
                    return null;
            }
        }

        @Override
        public void handleClick(int id, PanelItem item) {
            switch (id) {
                case 0:
                    item.toggle();
                    break;
                case 3:
                    item.toggle();
                    WebResourceLoader.mockEnabled = item.enabled;
                    break;
            }
        }
    };

    static {
        // A Throwable here is rethrown only when KnbManager is enabled; otherwise the panel keeps
        // whatever items were added before the failure.
        try {
            // UA 转换
            addPanelItem(0, new PanelItem("TitansX/TitansNoX UA转换") {
                // Holds the first converted result, which is returned on every later call
                // regardless of new arguments.
                public String cachedAgent;

                @SuppressWarnings("unchecked")
                @Override
                public <T> T convert(Class<T> klass, Object... args) {
                    if (!TextUtils.isEmpty(cachedAgent)) {
                        return klass.cast(cachedAgent);
                    }
                    // args[0] must be the user agent String; a missing, null or non-String
                    // argument throws, and dispatch swallows that unless KnbManager is enabled.
                    String agent = (String) args[0];
                    // Example: "Mozilla TitansX" becomes "Mozilla TitansNoX" and "TitansNoX"
                    // becomes "TitansX"; an agent with neither token is cached unchanged.
                    if (agent.contains("TitansX")) {
                        agent = agent.replaceAll("TitansX", "TitansNoX");
                    } else if (agent.contains("TitansNoX")) {
                        agent = agent.replaceAll("TitansNoX", "TitansX");
                    }
                    cachedAgent = agent;
                    return klass.cast(agent);
                }
            }, defaultHandler);
            // 刷新
            addPanelItem(1, new PanelItem("刷新"), null);
            // 复制 URL
            addPanelItem(2, new PanelItem("复制URL"), null);
            // 切换 AppMock 状态
            addPanelItem(3, new PanelItem("AppMock"), defaultHandler);
        } catch (Throwable e) {
            if (KnbManager.isEnabled()) {
                throw e;
            }
        }
    }

    /**
     * Returns the live map, so callers read and change item state directly.
     */
    public static SparseArray<PanelItem> getPanelItems() {
        return panelItems;
    }

    public static PanelHandler getHandler(int key) {
        return findHandler(key);
    }

    /**
     * Returns null when the id is absent, the item is disabled, or convert fails while KnbManager
     * is disabled. Example: after id 0 is toggled on, dispatch(0, String.class, ua) returns the
     * swapped agent.
     */
    public static <T> T dispatch(int key, Class<T> klass, Object... args) {
        T result = null;
        try {
            PanelItem item = panelItems.get(key);
            if (item != null && item.enabled) {
                result = item.convert(klass, args);
            }
        } catch (Throwable e) {
            if (KnbManager.isEnabled()) {
                throw e;
            }
        }
        return result;
    }

    public static void registerHandler(int key, PanelHandler handler) {
        handlers.put(key, handler);
    }

    /**
     * A null handler leaves any handler already registered for the key in place.
     */
    private static void addPanelItem(int key, PanelItem item, PanelHandler handler) {
        panelItems.put(key, item);
        if (handler != null) {
            registerHandler(key, handler);
        }
    }

    public static void showPanel(Activity activity) {
        // A null activity throws only when KnbManager is enabled; otherwise nothing is shown.
        if (activity == null) {
            if (KnbManager.isEnabled()) {
                throw new NullPointerException();
            }
            return;
        }
        String[] items = new String[panelItems.size()];
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; ++i) {
            // One builder is reused for every row, so it must be cleared before each later item.
            if (i > 0) {
                builder.delete(0, builder.length());
            }
            builder.append(panelItems.valueAt(i).name);
            int key = panelItems.keyAt(i);
            PanelHandler handler = findHandler(key);
            String desc = handler != null ? handler.getDescription(key) : null;
            // A handler description wins over the state label; an empty description skips the
            // fallback and adds no second line.
            if (desc == null) {
                desc = panelItems.valueAt(i).getStateLabel();
            }
            if (!TextUtils.isEmpty(desc)) {
                builder.append('\n').append(desc);
            }
            items[i] = builder.toString();
        }
        new AlertDialog.Builder(activity)
                .setTitle("调试面板")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the dialog row, equal to the SparseArray index because rows
                        // were built in index order.
                        int key = panelItems.keyAt(which);
                        // The handler is looked up at click time, so one registered after the
                        // dialog opened is still used.
                        PanelHandler handler = getHandler(key);
                        if (handler != null) {
                            handler.handleClick(key, panelItems.valueAt(which));
                        }
                    }
                })
                .show();
    }

    private static PanelHandler findHandler(int key) {
        // 先查强引用注册的 handler，没有再查弱引用注册的
        PanelHandler handler = handlers.get(key);
        if (handler == null) {
            WeakReference<PanelHandler> ref = weakHandlers.get(key);
            if (ref != null) {
                handler = ref.get();
            }
        }
        return handler;
    }

    public static void setWeakHandler(int key, PanelHandler handler) {
        // Only a weak reference is kept, so the handler stops being found once nothing else
        // references it.
        weakHandlers.put(key, new WeakReference<>(handler));
    }

    /**
     * Per-id callbacks: a description line for the dialog and click handling given the clicked
     * item.
     */
    public interface PanelHandler {
        String getDescription(int key);

        void handleClick(int key, PanelItem item);
    }

    /**
     * enabled starts false, so dispatch ignores an item until it is toggled on; subclasses
     * override convert.
     */
    public static class PanelItem {
        public String name;
        public boolean enabled;

        public PanelItem(String name) {
            this.name = name;
        }

        public <T> T convert(Class<T> klass, Object... args) {
            return null;
        }

        /**
         * Flips the flag and returns the new state.
         */
        public final boolean toggle() {
            enabled = !enabled;
            return enabled;
        }

        /**
         * Shown in the dialog when the handler gives no description.
         */
        public String getStateLabel() {
            return enabled ? "开" : "关";
        }
    }
}
