// Stand-in for the hot-patch runtime (the maker's library, not served).
package com.meituan.robust;

public class RobustBitConfig {
    public static final long DEFAULT_VALUE = 4611686018427387904L;
}
