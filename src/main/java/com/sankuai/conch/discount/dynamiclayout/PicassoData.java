package com.sankuai.conch.discount.dynamiclayout;

/**
 * One dynamic layout to render: the script's name, the data handed to it, and the script text
 * once PicassoLayoutLoader has fetched it.
 */
public class PicassoData {
    public String jsName;
    public String jsonData;
    public String layoutString;
}
