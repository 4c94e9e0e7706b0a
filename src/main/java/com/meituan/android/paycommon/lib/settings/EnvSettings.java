/*
 * Holds one preference key, five candidate values for it (test branch, test trunk, dev,
 * pre-release, online) and the currently chosen value. loadValue reads the chosen value from
 * SharedPreferences and falls back to the dev value, while setValue stores a new choice and writes
 * it back under the same key. buildOptions lists the five candidates in one fixed order, either
 * bare or labelled, so the same index picks the same environment in both lists. Every method other
 * than the plain getters first asks PatchProxy whether a replacement is registered and, if so,
 * dispatches to it instead of running its own body.
 */
package com.meituan.android.paycommon.lib.settings;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 开发/测试环境设置相关信息
 * 抽象每一个环境设置的具体意义,便于显示及管理
 */
public class EnvSettings {
    /**
     * Static hook handed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String online;
    private String preRelease;
    private String devEnv;
    private String testBranch;
    private String testTrunk;
    private String key;
    /**
     * Null until loadValue or setValue runs on this instance.
     */
    private String value;

    /**
     * The parameter order (key, test branch, test trunk, dev, pre-release, online) differs from
     * the field declaration order, and value is left unset here.
     */
    public EnvSettings(String key, String testBranch, String testTrunk, String devEnv, String preRelease, String online) {
        // A dispatched call returns straight away, so none of the fields below are assigned on
        // that path.
        if (PatchProxy.isSupport(new Object[]{key, testBranch, testTrunk, devEnv, preRelease, online}, this, changeQuickRedirect, false, "6c5091ae5b76564d2c19042b289b6ddc", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, testBranch, testTrunk, devEnv, preRelease, online}, this, changeQuickRedirect, false, "6c5091ae5b76564d2c19042b289b6ddc", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        this.key = key;
        this.testBranch = testBranch;
        this.testTrunk = testTrunk;
        this.devEnv = devEnv;
        this.preRelease = preRelease;
        this.online = online;
    }

    /**
     * With withLabel true, option "a" and label "x" give "a(x)"; a null option is concatenated as
     * "null(x)", but with withLabel false the null itself is returned.
     */
    private String appendLabel(String option, String label, boolean withLabel) {
        if (PatchProxy.isSupport(new Object[]{option, label, new Byte(withLabel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d37fde044cb5a881100be166b822ce7e", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{option, label, new Byte(withLabel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d37fde044cb5a881100be166b822ce7e", new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        } else if (withLabel) {
            return option + "(" + label + ")";
        } else {
            return option;
        }
    }

    private void saveValue(SharedPreferences sharedPreferences) {
        if (PatchProxy.isSupport(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "b12c90e84394a92e820af943f802814d", 4611686018427387904L, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "b12c90e84394a92e820af943f802814d", new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a later loadValue on the same SharedPreferences sees the new value.
            sharedPreferences.edit().putString(getKey(), getValue()).apply();
        }
    }

    public String getKey() {
        return this.key;
    }

    public void loadValue(SharedPreferences sharedPreferences) {
        if (PatchProxy.isSupport(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "2c4dc370eecb21986b839f1e2b32dca9", 4611686018427387904L, new Class[]{SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sharedPreferences}, this, changeQuickRedirect, false, "2c4dc370eecb21986b839f1e2b32dca9", new Class[]{SharedPreferences.class}, Void.TYPE);
        } else {
            // When the key has never been saved, the dev value becomes the current value.
            this.value = sharedPreferences.getString(getKey(), getDevEnv());
        }
    }

    public void setValue(String value, SharedPreferences sharedPreferences) {
        if (PatchProxy.isSupport(new Object[]{value, sharedPreferences}, this, changeQuickRedirect, false, "114959ceca1f3e845f2935db1f93f05b", 4611686018427387904L, new Class[]{String.class, SharedPreferences.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value, sharedPreferences}, this, changeQuickRedirect, false, "114959ceca1f3e845f2935db1f93f05b", new Class[]{String.class, SharedPreferences.class}, Void.TYPE);
            return;
        }
        // The field must be set before saveValue, because saveValue reads it back through
        // getValue.
        this.value = value;
        saveValue(sharedPreferences);
    }

    public String[] buildOptions(boolean withLabels) {
        if (PatchProxy.isSupport(new Object[]{new Byte(withLabels ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e720ce10046df3ad64c5e73bf924b8fb", 4611686018427387904L, new Class[]{Boolean.TYPE}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{new Byte(withLabels ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e720ce10046df3ad64c5e73bf924b8fb", new Class[]{Boolean.TYPE}, String[].class);
        }
        ArrayList arrayList = new ArrayList();
        // The fixed order is test branch, test trunk, dev, pre-release, online, giving indices 0
        // to 4 in both the bare and the labelled list.
        arrayList.add(appendLabel(getTestBranch(), "测试泳道", withLabels));
        arrayList.add(appendLabel(getTestTrunk(), "测试主干", withLabels));
        arrayList.add(appendLabel(getDevEnv(), "开发环境", withLabels));
        arrayList.add(appendLabel(getPreRelease(), "预上线", withLabels));
        arrayList.add(appendLabel(getOnline(), "线上", withLabels));
        // Always yields exactly five entries, even when some candidates are null.
        return (String[]) arrayList.toArray(new String[0]);
    }

    public String getValue() {
        return this.value;
    }

    public String getTestBranch() {
        return this.testBranch;
    }

    public String getTestTrunk() {
        return this.testTrunk;
    }

    public String getDevEnv() {
        return this.devEnv;
    }

    public String getPreRelease() {
        return this.preRelease;
    }

    public String getOnline() {
        return this.online;
    }

    public String[] getOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aed59fa957c6f63bb56c5d8cb8f5018d", 4611686018427387904L, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aed59fa957c6f63bb56c5d8cb8f5018d", new Class[0], String[].class);
        }
        // Bare candidate values, for example index 2 is exactly getDevEnv().
        return buildOptions(false);
    }

    public String[] getLabeledOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74e29f7b8df58e89bc9007772d8d4326", 4611686018427387904L, new Class[0], String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74e29f7b8df58e89bc9007772d8d4326", new Class[0], String[].class);
        }
        // The same five entries with labels appended, index-aligned with getOptions.
        return buildOptions(true);
    }
}
