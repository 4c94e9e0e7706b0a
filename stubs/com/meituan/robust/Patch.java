// Stand-in for the hot-patch runtime's patch record (the maker's library, not served): a name and an md5.
package com.meituan.robust;

public class Patch {
    private String name;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
