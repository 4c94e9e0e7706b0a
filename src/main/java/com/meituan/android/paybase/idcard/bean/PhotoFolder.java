/*
 * Serializable bean for a photo folder: a name, a thumbnail string, a count, an int type and a
 * list of photo strings.
 */
package com.meituan.android.paybase.idcard.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

@JsonBean
public class PhotoFolder implements Serializable {

	public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    private String name;
	private String thumbnail;
	/**
	 * count is stored on its own and is not derived from photoList, so the caller must keep the
	 * two in step.
	 */
	private int count;
    private int type;
	/**
	 * There is no setter; callers fill the list returned by getPhotoList, which is this same
	 * instance.
	 */
	private ArrayList<String> photoList;

    public PhotoFolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e1735dad29a993e0a63db8a6247f496", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e1735dad29a993e0a63db8a6247f496", new Class[0], Void.TYPE);
        } else {
            // Created only on the unpatched path, so a freshly built folder starts with an empty
            // list rather than null.
            this.photoList = new ArrayList<>();
        }
    }

    public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public ArrayList<String> getPhotoList() {
		return photoList;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getType() {
		return type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setType(int type) {
		this.type = type;
	}

}
