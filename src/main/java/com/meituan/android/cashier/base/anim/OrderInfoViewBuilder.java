/*
 * Builds the order-info section of a cashier title view from an OrderInfo model. fillOrderInfo
 * clears the container inside titleView and asks buildBlock for one view per block. buildBlock
 * inflates a block with an optional title and one row per content item: name-only rows for
 * "type_1" and name/value rows for "type_2". Every builder returns null when it has nothing to
 * show, so empty items and blocks are skipped and dividers only separate blocks that were added.
 * Each method first runs a PatchProxy check with changeQuickRedirect, and when that check returns
 * true it dispatches the call instead of running its own body.
 */
package com.meituan.android.cashier.base.anim;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.model.bean.OrderInfo;
import com.meituan.android.cashier.model.bean.OrderInfoBlock;
import com.meituan.android.cashier.model.bean.OrderInfoContent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderInfoViewBuilder {
    /**
     * Passed to every PatchProxy check in this class; a method's own body runs only when isSupport
     * returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A new divider is inflated on each call because a view can have only one parent, so each gap
     * between blocks needs its own instance.
     */
    private static View inflateDivider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a82f40bba1bcc9587b132463a44a522c", 4611686018427387904L, new Class[]{Context.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a82f40bba1bcc9587b132463a44a522c", new Class[]{Context.class}, View.class);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.cashier__order_info_divider, null);
        }
    }

    /**
     * Returns a one-text row for a type_1 item, or null when the item is null or its name is
     * empty, so a blank row is never added.
     */
    private static ViewGroup buildType1Item(Context context, OrderInfoContent item) {
        if (PatchProxy.isSupport(new Object[]{context, item}, null, changeQuickRedirect, true, "3967b721288f181a1c7d2df30b597321", 4611686018427387904L, new Class[]{Context.class, OrderInfoContent.class}, ViewGroup.class)) {
            return (ViewGroup)PatchProxy.accessDispatch(new Object[]{context, item}, null, changeQuickRedirect, true, "3967b721288f181a1c7d2df30b597321", new Class[]{Context.class, OrderInfoContent.class}, ViewGroup.class);
        } else {
            if (item == null) {
                return null;
            } else {
                // Inflated with no parent, so the root's layout_ attributes are not applied and
                // the later addView gives it the container's default params.
                ViewGroup v = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.cashier__order_info_block_item_1, null);
                TextView contentTextView = (TextView)v.findViewById(R.id.type_1_item_content);
                boolean hasContent = false;
                if (!TextUtils.isEmpty(item.getItemName())) {
                    contentTextView.setText(item.getItemName());
                    hasContent = true;
                }

                return hasContent ? v : null;
            }
        }
    }

    /**
     * The row is kept if either the name or the value is non-empty; a side with empty text keeps
     * whatever the layout gives it.
     */
    private static ViewGroup buildType2Item(Context context, OrderInfoContent item) {
        if (PatchProxy.isSupport(new Object[]{context, item}, null, changeQuickRedirect, true, "6ffabd2e208401ef8ff889f430c3b6f2", 4611686018427387904L, new Class[]{Context.class, OrderInfoContent.class}, ViewGroup.class)) {
            return (ViewGroup)PatchProxy.accessDispatch(new Object[]{context, item}, null, changeQuickRedirect, true, "6ffabd2e208401ef8ff889f430c3b6f2", new Class[]{Context.class, OrderInfoContent.class}, ViewGroup.class);
        } else {
            if (item == null) {
                return null;
            } else {
                ViewGroup v = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.cashier__order_info_block_item_2, null);
                TextView keyTextView = (TextView)v.findViewById(R.id.type_2_item_content_key);
                TextView valueTextView = (TextView)v.findViewById(R.id.type_2_item_content_value);
                boolean hasContent = false;
                if (!TextUtils.isEmpty(item.getItemName())) {
                    keyTextView.setText(item.getItemName());
                    hasContent = true;
                }

                if (!TextUtils.isEmpty(item.getItemValue())) {
                    valueTextView.setText(item.getItemValue());
                    hasContent = true;
                }

                return hasContent ? v : null;
            }
        }
    }

    /**
     * Returns null for a null block, or when neither a title nor any row was added, for example an
     * untitled type_2 block whose items all have empty name and value.
     */
    private static LinearLayout buildBlock(Context context, OrderInfoBlock block) {
        if (PatchProxy.isSupport(new Object[]{context, block}, null, changeQuickRedirect, true, "adfbfbd04e1aa4eb4d6d4fd076cd7670", 4611686018427387904L, new Class[]{Context.class, OrderInfoBlock.class}, LinearLayout.class)) {
            return (LinearLayout)PatchProxy.accessDispatch(new Object[]{context, block}, null, changeQuickRedirect, true, "adfbfbd04e1aa4eb4d6d4fd076cd7670", new Class[]{Context.class, OrderInfoBlock.class}, LinearLayout.class);
        } else {
            if (block == null) {
                return null;
            } else {
                LinearLayout v = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.cashier__order_info_block, null);
                TextView blockTitleTextView = (TextView)v.findViewById(R.id.block_title);
                boolean hasContent = false;
                if (!TextUtils.isEmpty(block.getBlockTitle())) {
                    blockTitleTextView.setText(block.getBlockTitle());
                    // The title is made visible only when it has text; otherwise it keeps the
                    // visibility set in the layout.
                    blockTitleTextView.setVisibility(View.VISIBLE);
                    hasContent = true;
                }

                int i;
                ViewGroup blockItem;
                // TextUtils.equals accepts null, so a null or unknown block type adds no rows and
                // the block is kept only if it has a title.
                if (TextUtils.equals("type_1", block.getBlockType())) {
                    if (block.getOrderInfoContents() != null) {
                        for(i = 0; i < block.getOrderInfoContents().size(); ++i) {
                            blockItem = buildType1Item(context, block.getOrderInfoContents().get(i));
                            if (blockItem != null) {
                                v.addView(blockItem);
                                hasContent = true;
                            }
                        }
                    }
                } else if (TextUtils.equals("type_2", block.getBlockType()) && block.getOrderInfoContents() != null) {
                    for(i = 0; i < block.getOrderInfoContents().size(); ++i) {
                        blockItem = buildType2Item(context, block.getOrderInfoContents().get(i));
                        if (blockItem != null) {
                            v.addView(blockItem);
                            hasContent = true;
                        }
                    }
                }

                return hasContent ? v : null;
            }
        }
    }

    /**
     * Precondition: titleView must contain a LinearLayout with id order_info_container. A null
     * orderInfo or a null block list leaves that container empty.
     */
    public static void fillOrderInfo(Context context, View titleView, OrderInfo orderInfo) {
        if (!PatchProxy.isSupport(new Object[]{context, titleView, orderInfo}, null, changeQuickRedirect, true, "847f45d2b9c48313cdde820c653136ea", 4611686018427387904L, new Class[]{Context.class, View.class, OrderInfo.class}, Void.TYPE)) {
            int i = 0;
            LinearLayout container = (LinearLayout)titleView.findViewById(R.id.order_info_container);
            // Clearing first makes repeated calls replace the earlier blocks instead of appending
            // to them.
            container.removeAllViews();
            if (orderInfo != null && orderInfo.getOrderInfoBlocks() != null) {
                // Counts every child added, both blocks and dividers, so addCnt - 1 is always the
                // index of the last child.
                int addCnt = 0;

                for(; i < orderInfo.getOrderInfoBlocks().size(); ++i) {
                    LinearLayout blockView = buildBlock(context, orderInfo.getOrderInfoBlocks().get(i));
                    if (blockView != null) {
                        container.addView(blockView);
                        ++addCnt;
                    }

                    // A divider follows each added block that is not at the last index. With
                    // blocks A, B and an empty C, the loop adds A, divider, B, divider (addCnt 4).
                    // At C, the last index, removeViewAt(3) drops the trailing divider, leaving A,
                    // divider, B. An empty block in the middle adds nothing, so two dividers never
                    // end up side by side.
                    if (blockView != null && i != orderInfo.getOrderInfoBlocks().size() - 1) {
                        container.addView(OrderInfoViewBuilder.inflateDivider(context));
                        ++addCnt;
                    } else if (blockView == null && i == orderInfo.getOrderInfoBlocks().size() - 1 && addCnt > 0) {
                        // the last block is empty, so drop the trailing divider
                        container.removeViewAt(addCnt - 1);
                    }
                }

            }
        } else {
            PatchProxy.accessDispatch(new Object[]{context, titleView, orderInfo}, null, changeQuickRedirect, true, "847f45d2b9c48313cdde820c653136ea", new Class[]{Context.class, View.class, OrderInfo.class}, Void.TYPE);
        }
    }
}
