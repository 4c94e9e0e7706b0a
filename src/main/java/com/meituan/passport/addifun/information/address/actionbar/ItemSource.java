/*
 * Contract for a sized sequence of string labels plus a limit.
 */
package com.meituan.passport.addifun.information.address.actionbar;

public interface ItemSource {
	public int getSize();

	public String getLabel(int index);
	
	public int getLimit();
}
