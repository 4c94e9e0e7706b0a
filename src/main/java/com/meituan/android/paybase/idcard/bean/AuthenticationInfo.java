/*
 * Serializable data holder, marked @JsonBean, that pairs an identity card record with an integer
 * authentication flag; it has only plain getters and setters and does no validation.
 */
package com.meituan.android.paybase.idcard.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class AuthenticationInfo implements Serializable {

	/**
	 * Static redirect hook handed to the PatchProxy check; when PatchProxy.isSupport accepts it,
	 * accessDispatch runs in place of the constructor body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -7188149166662592127L;
	private IdentityCardInfo identityCardInfo;
	/**
	 * Kept as an int rather than a boolean; this class gives no meaning to particular values, and
	 * it is 0 until set.
	 */
	private int isAuthenticated;

    public AuthenticationInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "127aac33fbeee144676cbdc5ca6550c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "127aac33fbeee144676cbdc5ca6550c7", new Class[0], Void.TYPE);
        }
    }

    public IdentityCardInfo getIdentityCardInfo() {
		return identityCardInfo;
	}

	public int getIsAuthenticated() {
		return isAuthenticated;
	}

	public void setIdentityCardInfo(IdentityCardInfo identityCardInfo) {
		this.identityCardInfo = identityCardInfo;
	}

	public void setIsAuthenticated(int isAuthenticated) {
		this.isAuthenticated = isAuthenticated;
	}
	
}
