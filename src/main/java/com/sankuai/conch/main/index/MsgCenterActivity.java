/*
 * Shows the in-app push message list with paging, swipe-to-delete, tap-to-open and exposure
 * reporting. Requests go through UserMessageService with task id 0 for list pages and 1 for
 * deletes, and results come back through the DataCallback methods, which act only on task 0. Each
 * successful page is appended to the shared messages list, which the adapter reads directly, and
 * the returned cursor is stored for the next page. The firstLoad flag decides whether an empty
 * result or a failure shows a full-page state or stays inside the list. A new intent clears the
 * list and starts again from cursor 0.
 */
package com.sankuai.conch.main.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.request.DataCallback;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paycommon.lib.utils.PayErrorChecker;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.image.ImageUtils;
import com.sankuai.common.util.LogUtils;
import com.sankuai.common.util.UriUtils;
import com.sankuai.common.view.SwipeMenuHelper;
import com.sankuai.common.view.powerfulrecyclerview.PowerfulRecyclerView;
import com.sankuai.common.view.powerfulrecyclerview.callback.DismissCallback;
import com.sankuai.common.view.progressloading.CommonSpinLoadingView;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.index.model.UserMessage;
import com.sankuai.conch.main.index.model.UserMessageList;
import com.sankuai.conch.retrofitmt.RetryErrorHandler;
import com.sankuai.conch.retrofitmt.service.UserMessageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app内部推送消息列表页
 */

public class MsgCenterActivity extends ConchBaseActivity implements DataCallback,
        PowerfulRecyclerView.OnLoadMoreListener, DismissCallback {

    private View noNewsView; // no message view
    private View noInternetView; // no network view
    private LinearLayout footerView; // list footer view
    private Button refreshButton; // refresh button
    /**
     * Started by resetStates and stopped only by onRequestFinal for task 0, so it spins from a
     * list request until that request ends, whether it succeeds or fails.
     */
    private CommonSpinLoadingView loadingView;

    private PowerfulRecyclerView recyclerView; // 刷新加载更多列表
    private MessageAdapter adapter;
    private List<UserMessage> messages; // 消息列表
    /**
     * Saved in onStop, restored in onResume and reset to 0 by onNewIntent, so the list comes back
     * at the same row after the page is hidden.
     */
    private int scrollPosition = 0;
    private List<String> menuItems;
    /**
     * Paging cursor sent as a string with each list request; 0 asks for the first page, and it is
     * replaced by the response cursor only when a success is actually shown.
     */
    private long cursor = 0l;
    /**
     * Stays true until a success that has messages, so an empty result or a network failure fills
     * the whole page only before any messages have appeared.
     */
    private boolean firstLoad = true;
    /**
     * Last list response, kept so the delete handler can tell whether more pages exist once the
     * list is emptied; it is null until the first success.
     */
    private UserMessageList messageList;
    /**
     * Together with lastVisible this holds the last range that was checked, both starting at 0, so
     * a first layout that shows only row 0 (range 0..0) sends no exposure event.
     */
    private int firstVisible; // 当前可视区域第一个元素
    private int lastVisible; // 当前可视区域最后一个元素

    public String[] imageUrls = {
            "http://ww4.sinaimg.cn/large/7a8aed7bgw1f0orab74l4j20go0p0jw5.jpg",
            "http://ww4.sinaimg.cn/large/7a8aed7bgw1f0k67eluxej20fr0m8whw.jpg",
            "http://ww2.sinaimg.cn/large/7a8aed7bgw1f0k6706308j20vg18gqfl.jpg",
            "http://ww1.sinaimg.cn/large/7a8aed7bgw1f0k66sk2qbj20rs130wqf.jpg" };

    // 显示或隐藏加载更多
    private void updateFooter(boolean isShow) {
        // The footer may not exist, in which case nothing is changed.
        if (recyclerView.getmFooterView() == null)
            return;
        if (isShow) {
            recyclerView.getmFooterView().setVisibility(View.VISIBLE);
            recyclerView.startFooterLoading();
        } else {
            recyclerView.getmFooterView().setVisibility(View.INVISIBLE);
            recyclerView.stopFooterLoading();
        }
    }

    // 是否启用上拉加载更多
    private void updateLoadMore(boolean hasMore) {
        // The current load-more cycle is closed and loading is turned off first, so it stays off
        // unless the server reported more pages.
        recyclerView.completeLoadMore();
        recyclerView.setLoadMoreEnable(false);
        if (hasMore) {// 还有更多，支持加载更多
            recyclerView.setLoadMoreEnable(hasMore);
        }
    }

    // 隐藏各种提示和加载状态
    private void resetStates() {
        noNewsView.setVisibility(View.GONE);
        noInternetView.setVisibility(View.GONE);
        // Hides the footer and starts the spinner; onRequestFinal stops it again when the request
        // ends.
        updateFooter(false);
        loadingView.start();
    }

    /**
     * 请求消息列表
     */
    private void requestMessages() {
        // Task id 0 routes the callbacks to the list branches; the cursor becomes its decimal
        // string, e.g. 0 becomes "0".
        RetryErrorHandler.getInstance().create(UserMessageService.class, this, 0).getUserMessageList(cursor + "", null);
    }

    private void showNoNews() {
        noNewsView.setVisibility(View.VISIBLE);
        noInternetView.setVisibility(View.GONE);
    }

    private void showNoInternet() {
        noNewsView.setVisibility(View.GONE);
        noInternetView.setVisibility(View.VISIBLE);
    }

    /**
     * 上报界面列表滑动时可见消息曝光
     */
    private void reportVisibleItems() {
        int firstPosition = recyclerView.getFirstVisiblePosition();
        int lasePosition = recyclerView.getLastVisiblePosition();
        // Reports only when the visible range has changed, which avoids repeated events from
        // layout and scroll-end callbacks with the same rows.
        if (firstVisible != firstPosition || lastVisible != lasePosition) {
            // Guards the indexes: with 5 messages, a range of 3..6 is rejected because 6 is not
            // below 5. No event is sent, but the range is still recorded below.
            if (messages != null && firstPosition >= 0 && firstPosition < messages.size() && lasePosition < messages.size()) {
                List<String> list = new ArrayList<>();
                for (int i = firstPosition; i <= lasePosition; i++) {
                    if (messages.get(i) != null) {
                        list.add(messages.get(i).getLinkTitle());
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("item", list);
                // One view event per range change, carrying the link titles of every non-null
                // visible row.
                EventReporter.logEventWithCustom("b_DCZFD", "MsgCenterActivity", "消息中心列表", "view", map);
            }
            firstVisible = firstPosition;
            lastVisible = lasePosition;
        }
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onRequestException(int taskId, Exception e) {
        // Delete requests (task 1) also call back here, but their failures are ignored.
        if (taskId == 0) {
            if (firstLoad) {
                showNoInternet();
            } else {
                // The cursor has not changed, so turning load-more back on lets the next pull
                // retry the same page.
                updateLoadMore(true);
                updateFooter(false);
                PayErrorChecker.handle(this, e, MsgCenterActivity.class);
            }
        }
    }

    @Override
    public void onRequestSuccess(int taskId, Object o) {
        if (taskId == 0) {// 获取列表成功
            messageList = (UserMessageList)o;
            // Pages accumulate, so later pages are appended to the rows already shown.
            if (!CollectionUtils.isEmpty(messageList.getMessageList())) {
                messages.addAll(messageList.getMessageList());
            }
            // The empty state shows only when nothing has been collected on the first load; an
            // empty later page falls to the else branch and keeps the existing rows.
            if (CollectionUtils.isEmpty(messages) && firstLoad) {
                showNoNews();
            } else {
                firstLoad = false;
                cursor = messageList.getCursor();
                // The adapter's noMore receives the server's hasMore value, which controls the
                // footer on the last row.
                adapter.setNoMore(messageList.isHasMore());
                adapter.notifyDataSetChanged();
                updateLoadMore(messageList.isHasMore());
                // Reports exposure after the list has laid out the new rows, since the visible
                // positions are only known after layout.
                recyclerView.getmRecyclerView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        reportVisibleItems();
                    }
                });
            }
        }
    }

    @Override
    public void onScrollEnd() {
        reportVisibleItems();
    }

    @Override
    public void onLoadMore() {
        // Shows the footer spinner, then fetches the page after the stored cursor.
        updateFooter(true);
        requestMessages();
    }

    @Override
    public void onRequestFinal(int taskId) {
        if (taskId == 0) {
            // Runs after success or failure, so the spinner started by resetStates always stops.
            loadingView.stop();
        }
    }

    @Override
    public void onRequestStart(int taskId) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_activity_msg_center);

        noNewsView = findViewById(R.id.nonews_view);
        noInternetView = findViewById(R.id.nointernet_view);
        refreshButton = (Button) noInternetView.findViewById(R.id.btn_refresh);
        loadingView = (CommonSpinLoadingView) findViewById(R.id.msg_in_page_loading);
        recyclerView = (PowerfulRecyclerView) findViewById(R.id.ptr_container);
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.conch_msg_center_list_footer, null);
        resetStates();

        // Created only once; the adapter keeps this same list object, so every change made here in
        // place is what it displays.
        if (messages == null)
            messages = new ArrayList<>();
        // Receives onScrollStart and onScrollEnd; scroll end triggers exposure reporting.
        recyclerView.setOnScrollListener(this);
        menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.conch_delete));
        // 侧滑出现删除按钮
        new SwipeMenuHelper().attach(this, recyclerView,menuItems,
                new SwipeMenuHelper.OnMenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(View view, int position, int menuIndex) {
                        // 删除某一项时更新底部
                        if (position >= 0 && position < messages.size()) {
                            // Hidden before the row is removed, so the footer does not stay
                            // visible while the list shrinks.
                            updateFooter(false);// 在这里提前隐藏
                            if (messages.get(position) != null) {
                                // Task id 1 sends the delete; the row is removed locally right
                                // away, without waiting for the server.
                                RetryErrorHandler.getInstance().create(UserMessageService.class, MsgCenterActivity.this, 1).delete(messages.get(position).getId() + "");
                                Map<String, Object> map = new HashMap<>();
                                map.put("item", messages.get(position).getLinkTitle());
                                EventReporter.logEventWithCustom("b_wJsw6", "MsgCenterActivity", "点击删除消息", "click", map);
                            }
                            // Footer visibility is bound only on the last position, so removing
                            // the last row needs a full refresh to rebind the new last row; a
                            // middle row can be removed on its own.
                            if (position == messages.size() - 1) {// 若是最后一个，全部刷新
                                messages.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {// 在删除位置中间，局部删除
                                messages.remove(position);
                                adapter.notifyItemRemoved(position);
                            }
                            if (messages.isEmpty()) {// 没有内容了
                                // If the last visible message was deleted but more pages exist,
                                // the next page is loaded instead of showing the empty state.
                                if (null != messageList && messageList.isHasMore()) {// 还有更多
                                    updateFooter(true);// 显示加载更多
                                    requestMessages();
                                } else {
                                    showNoNews();
                                }
                            }
                        }

                    }

                });

        // 列表
        adapter = new MessageAdapter(this, messages);
        recyclerView.setAdapter(adapter);
        // A staggered grid with one span lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setOnLoadMoreListener(this);

        // 点击列表新页面
        recyclerView.setOnItemClickListener(new PowerfulRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder,
                    int position) {
                // Only rows inside the list with a non-empty link open a page and send a click
                // event.
                if (position < messages.size() && messages.get(position) != null
                        && !TextUtils.isEmpty(messages.get(position).getLink())) {
                    UriUtils.openUrl(MsgCenterActivity.this, messages.get(position).getLink());
                    Map<String, Object> map = new HashMap<>();
                    map.put("item", messages.get(position).getLinkTitle());
                    EventReporter.logEventWithCustom("b_fW6y5", "MsgCenterActivity", "点击查看消息", "click", map);
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error states, restarts the spinner and retries from the current
                // cursor.
                resetStates();
                requestMessages();
            }
        });

        requestMessages();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        LogUtils.logError("MsgCenterActivity", ": : : onNewIntent");
        // Resets paging and the first-load state so the new intent reloads from the first page
        // with a fresh list.
        scrollPosition = 0;// 正常加载
        cursor = 0l;
        firstLoad = true;
        messages.clear();
        adapter.notifyDataSetChanged();
        requestMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logError("MsgCenterActivity", ": : : onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.logError("MsgCenterActivity", ": : : onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logError("MsgCenterActivity", ": : : onResume");
        // Returns to the row saved in onStop, or row 0 after a new intent.
        recyclerView.setSelection(scrollPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logError("MsgCenterActivity", ": : : onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The first visible row is saved here and restored in onResume.
        scrollPosition = recyclerView.getFirstVisiblePosition();
        LogUtils.logError("MsgCenterActivity", ": : : onStop");
    }

    /**
     * Renders the messages list it is given; since that is the activity's own list, changes there
     * are seen after a notify call.
     */
    public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<UserMessage> messages;// 消息列表
        /**
         * Receives the server's hasMore value; when false, the last row shows its footer.
         */
        private boolean noMore;

        public MessageAdapter(Context context, List<UserMessage> items) {
            this.context = context;
            messages = items;
        }

        public void setNoMore(boolean noMore) {
            this.noMore = noMore;
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof MessageViewHolder) {
                UserMessage message = messages.get(position);
                // Any null message leaves the holder exactly as it was last bound.
                if (messages == null || messages.size() <= 0 || message == null) {
                    return;
                }
                // Messages without a link get five lines of content instead of two, and hide the
                // arrow below.
                if(TextUtils.isEmpty(message.getLink())) {// 无链接扩大内容字数
                    ((MessageViewHolder)viewHolder).contentView.setMaxLines(5);
                } else {
                    ((MessageViewHolder)viewHolder).contentView.setMaxLines(2);
                }
                if(!TextUtils.isEmpty(message.getContent())) {
                    ((MessageViewHolder)viewHolder).contentView.setText(message.getContent());
                } else {
                    ((MessageViewHolder)viewHolder).contentView.setText("");
                }
                if (!TextUtils.isEmpty(message.getLinkTitle())) {
                    ((MessageViewHolder)viewHolder).titleView.setText(message.getLinkTitle());
                } else {
                    ((MessageViewHolder)viewHolder).titleView.setText("");
                }
                if (!TextUtils.isEmpty(message.getShowTime())) {
                    ((MessageViewHolder)viewHolder).timeView.setText(message.getShowTime());
                } else {
                    ((MessageViewHolder)viewHolder).timeView.setText("");
                }
                if (TextUtils.isEmpty(message.getLink())) {// 无链接不显示右箭头
                    ((MessageViewHolder)viewHolder).arrowView.setVisibility(View.GONE);
                } else {
                    ((MessageViewHolder)viewHolder).arrowView.setVisibility(View.VISIBLE);
                }
                // The image view is hidden when there is no URL; otherwise a default drawable
                // stays in place until the image loads.
                if(!TextUtils.isEmpty(message.getImageUrl())) {
                    ((MessageViewHolder)viewHolder).imageView.setVisibility(View.VISIBLE);
                    ImageUtils.displayWithPlaceholder(((MessageViewHolder)viewHolder).imageView,message.getImageUrl(), R.drawable.conch_bg_common_msg_default);
                } else {
                    ((MessageViewHolder)viewHolder).imageView.setVisibility(View.GONE);
                }
                // With 10 messages and noMore false, only position 9 shows the footer; every other
                // row hides it, so recycled views are reset.
                if (position == messages.size() - 1 && !noMore) {// 最后一个显示底部
                    ((MessageViewHolder)viewHolder).footerView.setVisibility(View.VISIBLE);
                } else {
                    ((MessageViewHolder)viewHolder).footerView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // A single view type, so every row uses the same item layout.
            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.conch_msg_center_item,
                    viewGroup, false));
        }

    }

    /**
     * Caches the item's child views once so binding does not look them up again.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public View footerView;
        public ImageView arrowView;
        public TextView titleView;
        public ImageView imageView;
        public TextView contentView;
        public TextView timeView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.msg_title);
            imageView = (ImageView)itemView.findViewById(R.id.msg_image);
            arrowView = (ImageView)itemView.findViewById(R.id.iv_right_arrow);
            contentView = (TextView)itemView.findViewById(R.id.msg_content);
            timeView = (TextView)itemView.findViewById(R.id.msg_time);
            footerView = itemView.findViewById(R.id.footer_view);
        }
    }

}
