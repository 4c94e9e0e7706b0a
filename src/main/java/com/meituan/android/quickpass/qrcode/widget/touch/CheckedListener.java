package com.meituan.android.quickpass.qrcode.widget.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the user grabs a row's drag handle, so the row can be dragged.
 */
public interface CheckedListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
