package com.dianping.picasso.cache;

import android.content.Context;

import com.dianping.startup.AppInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local copies of layout scripts: single scripts by name (every hashcode kept) and groups,
 * kept in a file of the app when AppInitializer has a context.
 */
public final class PicassoCacheUtils {
    private static final PicassoCacheUtils INSTANCE = new PicassoCacheUtils();
    private Store store;

    /** One script: its name, version hashcode, when it was stored, and its text. */
    public static class JSFileBean {
        public String name;
        public String hashcode;
        public long time;
        public String content;
        public String[] contentList;

        public JSFileBean(String name, String hashcode, long time, String content, String[] contentList) {
            this.name = name;
            this.hashcode = hashcode;
            this.time = time;
            this.content = content;
            this.contentList = contentList;
        }
    }

    /** The scripts of a group, as the server last listed them. */
    public static class JSFileGroup {
        public String group;
        public List<JSFileBean> files;

        public JSFileGroup(String group, List<JSFileBean> files) {
            this.group = group;
            this.files = files;
        }
    }

    private static class Store {
        Map<String, List<JSFileBean>> singles = new HashMap<>();
        Map<String, JSFileGroup> groups = new HashMap<>();
    }

    public static PicassoCacheUtils instance() {
        return INSTANCE;
    }

    /** The text of a script sent in pieces (each under 64k), or the text itself when there are none. */
    public static String stringFor64(String content, String[] contentList) {
        if (contentList == null || contentList.length == 0) {
            return content;
        }
        StringBuilder text = new StringBuilder();
        for (String part : contentList) {
            if (part != null) {
                text.append(part);
            }
        }
        return text.toString();
    }

    /**
     * The stored text of the script with that hashcode; with a null hashcode, the newest when
     * latest is true. Null when there is none.
     */
    public synchronized String getSingleJS(String name, String hashcode, boolean latest) {
        List<JSFileBean> list = store().singles.get(name);
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (hashcode == null) {
            JSFileBean bean = latest ? list.get(list.size() - 1) : list.get(0);
            return stringFor64(bean.content, bean.contentList);
        }
        for (JSFileBean bean : list) {
            if (hashcode.equals(bean.hashcode)) {
                return stringFor64(bean.content, bean.contentList);
            }
        }
        return null;
    }

    /** The stored versions of a script, oldest first, or null. */
    public synchronized List<JSFileBean> getJSList(String name) {
        List<JSFileBean> list = store().singles.get(name);
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized void putSingleJS(String name, JSFileBean file) {
        List<JSFileBean> list = store().singles.get(name);
        if (list == null) {
            list = new ArrayList<>();
            store().singles.put(name, list);
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).hashcode != null && list.get(i).hashcode.equals(file.hashcode)) {
                list.remove(i);
            }
        }
        list.add(file);
        save();
    }

    /** The stored scripts of a group, or null when the group was never stored. */
    public synchronized List<JSFileBean> getJSListByGroup(String group) {
        JSFileGroup stored = store().groups.get(group);
        return stored == null ? null : new ArrayList<>(stored.files);
    }

    public synchronized void putJsListByGroup(String group, JSFileGroup files) {
        store().groups.put(group, files);
        save();
    }

    private Store store() {
        if (store == null) {
            store = load();
        }
        return store;
    }

    private static File file() {
        Context context = AppInitializer.getContext();
        return context == null ? null : new File(context.getFilesDir(), "picasso_js_cache.json");
    }

    private static Store load() {
        File file = file();
        if (file != null && file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                Store loaded = new Gson().fromJson(reader, new TypeToken<Store>() {
                }.getType());
                if (loaded != null && loaded.singles != null && loaded.groups != null) {
                    return loaded;
                }
            } catch (IOException | RuntimeException ignored) {
                // an unreadable cache starts empty
            }
        }
        return new Store();
    }

    private void save() {
        File file = file();
        if (file == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(store, writer);
        } catch (IOException ignored) {
            // the copy in memory still serves this run
        }
    }
}
