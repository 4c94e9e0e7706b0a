package com.sankuai.conch.main.mine.lockpattern.store;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.conch.main.mine.lockpattern.view.LockPatternView;

import java.util.List;

/**
 * Holds native entry points only. The a overloads differ in direction: a pattern list to a String,
 * a String to a pattern list, and a pattern list with a String to a boolean.
 */
public class PatternCodec {
    public static ChangeQuickRedirect patchRedirect;

    public static native String a(List<LockPatternView.PatternCell> pattern);

    public static native List<LockPatternView.PatternCell> a(String patternHash);

    public static native boolean a(List<LockPatternView.PatternCell> pattern, String patternHash);

    public static native byte[] b(List<LockPatternView.PatternCell> pattern);

    public static native byte[] c(List<LockPatternView.PatternCell> pattern);

    public static native String d(List<LockPatternView.PatternCell> pattern);
}
