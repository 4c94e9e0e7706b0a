package com.meituan.android.paycommon.lib.utils.dynamiclayout.upload;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A custom timing a dynamic-layout page reports: the command, its durations and its tags.
 */
@JsonBean
public class CatCustomInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customCommand;
    private List<Float> customCommandDurationArray;
    private Map<String, String> customCommandTagDic;

    public String getCustomCommand() {
        return customCommand;
    }

    public List<Float> getCustomCommandDurationArray() {
        return customCommandDurationArray;
    }

    public Map<String, String> getCustomCommandTagDic() {
        return customCommandTagDic;
    }
}
