/*
 * Shows a dialog of login-method buttons and reports the type string of the tapped button to an
 * OAuthListener. onCreate loads the configured items and builds a fixed account-password item.
 * onViewCreated then lays out up to four configured items plus that account item in a weighted
 * row, and each button carries its type as a view tag that onClick reads back. attachTo adds the
 * fragment to an activity and returns it, so the caller must set the listener on that instance,
 * and the listener is not kept in saved state. All methods except setListener first consult
 * PatchProxy and use its dispatched result when a redirect is present.
 */
package com.meituan.passport.mtui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.PassportConfig;
import com.meituan.passport.oauth.OAuthManager;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.util.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 第三方登录方式选择弹窗
 * 选择登录方式后会通过 {@link OAuthListener} 回调登录方式
 */
public class OtherLoginFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Read by the PatchProxy check at the top of each method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 登录类型回调
     */
    interface OAuthListener {
        /**
         * 业务层回调已选定的第三方登录类型
         *
         * @param type 第三方登录类型标识
         */
        void onOAuthSelected(String type);
    }

    //第三方列表
    private List<OAuthItem> oauthItems;
    //选择回调
    private OAuthListener listener;
    //用于动态解析三方登录图标对象等
    private LayoutInflater inflater;
    //三方图标等页面容器对象
    private LinearLayout oauthContainer;
    //账号密码登录项，用于展示账号密码登录入口
    private OAuthItem accountItem;

    /**
     * Kept without parameters because the framework recreates fragments through a public
     * no-argument constructor.
     */
    public OtherLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6873c34df761e269d5c9a048f745ded", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6873c34df761e269d5c9a048f745ded", new Class[0], Void.TYPE);
        }
    }

    /**
     * 创建第三方登录项
     *
     * @param item 第三方登录项数据信息
     * @return 第三方登录图标按钮
     */
    private TextView createOAuthView(OAuthItem item) {
        // Builds one button. It must run after onCreate has set inflater and after oauthContainer
        // is assigned, because the container serves as the layout parent. Inflating with
        // attachToRoot false only borrows the container's layout params, so the caller must add
        // the button itself.
        TextView button;
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "855f49604a51c9fc7a29565cb3da8e75", 4611686018427387904L, new Class[]{OAuthItem.class}, TextView.class)) {
            Object[] objArr = {item};
            button = (TextView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "855f49604a51c9fc7a29565cb3da8e75", new Class[]{OAuthItem.class}, TextView.class);
        } else {
            button = (TextView) inflater.inflate(R.layout.passport_oauth_item, oauthContainer, false);
            //显示第三方登录名称
            button.setText(item.name);
            //在文本的上方显示登录图标对象
            Drawable drawable = ContextCompat.getDrawable(getContext(), item.imageRes);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            button.setCompoundDrawables(null, drawable, null, null);
            //添加点击事件监听
            button.setOnClickListener(this);
            //在图标对象的标签中存储第三方类型数据
            button.setTag(item.type);
        }
        // The returned view is not yet in the hierarchy. onViewCreated adds it, followed by its
        // spacer.
        return button;
    }

    /**
     * 绑定点击监听对象
     *
     * @param view fragment 的根视图
     */
    private void bindClickListeners(View view) {
        // Gives the cancel button, the surrounding layout and the black area the same click
        // handler, and onClick tells them apart by id. It is called last in onViewCreated, after
        // the row is built.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "89aadd03f11e3becd7fd27d98bf8d5c5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "89aadd03f11e3becd7fd27d98bf8d5c5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        view.findViewById(R.id.passport_other_login_cancel).setOnClickListener(this);
        view.findViewById(R.id.passport_relativelayout).setOnClickListener(this);
        view.findViewById(R.id.passport_other_login_black).setOnClickListener(this);
    }

    /**
     * 创建第三方登录项之间的间隔View
     *
     * @return 纯粹当间隔作用的View
     */
    private View createSpacer() {
        // The spacer has no size of its own. Its width comes entirely from the weighted
        // LayoutParams passed to addView in onViewCreated.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad727251005a0b52a5346da6633a6fdd", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad727251005a0b52a5346da6633a6fdd", new Class[0], View.class) : new View(getContext());
    }

    /**
     * 新建此 Fragment 并添加到指定页面中
     *
     * @param manager Fragment 容器
     * @return 新建的 OtherLoginFragment 实例
     */
    public static OtherLoginFragment attachTo(FragmentActivity manager) {
        // Adds the fragment without a container view, tagged with its class name, and returns it
        // so the caller can call setListener. commit only schedules the transaction, so a
        // setListener call made right after attachTo lands before the dialog is shown.
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // such a commit can be lost on restore.
        if (PatchProxy.isSupport(new Object[]{manager}, null, changeQuickRedirect, true, "851d242b2ae918896622ed3b9e41bd73", 4611686018427387904L, new Class[]{FragmentActivity.class}, OtherLoginFragment.class)) {
            return (OtherLoginFragment) PatchProxy.accessDispatch(new Object[]{manager}, null, changeQuickRedirect, true, "851d242b2ae918896622ed3b9e41bd73", new Class[]{FragmentActivity.class}, OtherLoginFragment.class);
        }
        OtherLoginFragment fragment = new OtherLoginFragment();
        manager.getSupportFragmentManager().beginTransaction().add(fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 设置选择回调
     *
     * @param listener 登录方式选择的回调实例
     */
    public void setListener(OAuthListener listener) {
        // A null listener is allowed, and onClick then only dismisses. The field is not restored
        // after recreation, so it stays null until set again.
        this.listener = listener;
    }

    /**
     * 对话框和关闭按钮点击时 dismiss 该 Fragment
     * 登录方式选择后调用 dismiss 和回调
     *
     * @param v 被点击的对象
     */
    @Override
    public void onClick(View v) {
        // There are three outcomes, chosen by view. The black area is ignored, and cancel and the
        // surrounding layout only dismiss. Any other view is a login button, so after dismissing,
        // its tag is sent to the listener and a click event is then reported.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f4d69999eae9f4d0d20fde288929dc45", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f4d69999eae9f4d0d20fde288929dc45", new Class[]{View.class}, Void.TYPE);
        } else if (v.getId() == R.id.passport_other_login_black) {
            // 点击该区域不做处理
        } else {
            //点击第三方图标或关闭按钮时 dismiss 当前弹窗
            dismiss();
            //只有第三方图标点击才回调，关闭按钮点击不做回调
            if (v.getId() != R.id.passport_other_login_cancel && v.getId() != R.id.passport_relativelayout && null != this.listener) {
                // dismiss has already run, so the listener acts after the dialog has been asked to
                // close. When the listener is null, the reporting below is skipped too.
                this.listener.onOAuthSelected((String) v.getTag());
                // Only these five types report a click, and each case returns, so there is no
                // fall-through. Others, such as "weixin", reach the listener but are not reported.
                // For example, the account-password button is tagged "meituan", so tapping it
                // calls onOAuthSelected("meituan") and then takes the first case.
                switch ((String) v.getTag()) {
                    case "meituan":
                        StatisticsReporter.reportClick(this, "b_1w1qm0ih", "c_kmqjmfx8");
                        return;
                    case "huawei":
                        StatisticsReporter.reportClick(this, "b_tub7bjkr", "c_kmqjmfx8");
                        return;
                    case "sina":
                        StatisticsReporter.reportClick(this, "b_b963i2yd", "c_kmqjmfx8");
                        return;
                    case "meizu":
                        StatisticsReporter.reportClick(this, "b_suvi3bfs", "c_kmqjmfx8");
                        return;
                    case "tencent":
                        StatisticsReporter.reportClick(this, "b_k0orwglc", "c_kmqjmfx8");
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * 初始化布局解析器、第三方登录列表和对话框样式
     *
     * @param savedInstanceState 恢复 OtherLoginFragment 时使用的数据信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView and onViewCreated, both of which rely on the fields it sets.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "81ca51e8fc1e408e280c808008b95959", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "81ca51e8fc1e408e280c808008b95959", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        //通过系统服务获取布局解析器，用于解析第三方登录图标
        this.inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        //存储本页面所有第三方登录按钮元数据
        this.oauthItems = OAuthManager.getInstance().getConfig().getOAuthItems();
        //将此 Fragment 设置为对话框显示
        setStyle(0, R.style.PassportDialogFragment);
        //单独将账号密码登录的信息封装为一个oauth item，方便后续使用
        this.accountItem = new OAuthItem("meituan", "账号密码", R.drawable.passport_account_button_selecter);
    }

    /**
     * @param inflater           解析布局的视图解析器对象
     * @param container          布局容器
     * @param savedInstanceState 保存本页面的相关数据
     * @return 根视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7adb8f467e1da13cba665c7c7de70602", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7adb8f467e1da13cba665c7c7de70602", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.passport_fragment_login_other, container, false);
    }

    /**
     * @param view               本页的根视图
     * @param savedInstanceState 保存本页面的相关数据
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "4d6ca608f1700e40be0ea4c6e5f94f6b", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "4d6ca608f1700e40be0ea4c6e5f94f6b", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The view event is reported each time the view is created, before any button exists.
        StatisticsReporter.reportView(this, "b_qkprvhu5", "c_kmqjmfx8");
        // 为 true 时不展示微信登录图标
        boolean hideWeixin = PassportConfig.isWeixinLoginHidden();
        //使用 weight 值控制第三方登录按钮的居中显示
        this.oauthContainer = (LinearLayout) view.findViewById(R.id.passport_other_container);
        // Edge spacers take weight 0.5 and the gap after each button takes weight 1, so the outer
        // margins are half the inner gaps. With two configured items the row is
        // [0.5][A][1][B][1][account][0.5]. The spacer weights sum to 3, so each edge gets one
        // sixth of the free width and each gap one third.
        LinearLayout.LayoutParams spLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        spLp.weight = 0.5f;
        LinearLayout.LayoutParams spLp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        spLp2.weight = 1f;
        this.oauthContainer.addView(createSpacer(), spLp);
        // With a null or empty list this block is skipped, and the row holds only the account
        // button between two half-weight spacers.
        if (null != oauthItems && oauthItems.size() > 0) {
            //控制有多少个第三方显示在列表里
            int useListSize = 0;
            for (OAuthItem item : oauthItems) {
                // 需要隐藏微信时跳过微信登录项
                if (!TextUtils.equals(item.type, "weixin") || !hideWeixin) {
                    this.oauthContainer.addView(createOAuthView(item));
                    this.oauthContainer.addView(createSpacer(), spLp2);
                    useListSize++;
                    // The check follows the increment, so the loop stops after the fourth added
                    // item. The row therefore has at most four configured buttons plus the account
                    // button, five in all.
                    if (useListSize > 3) {
                        break;
                    }
                }
            }
        }
        //最后手动添加账号密码登录项
        this.oauthContainer.addView(createOAuthView(this.accountItem));
        // This closing half-weight spacer balances the one added before the first button.
        this.oauthContainer.addView(createSpacer(), spLp);
        // Bound after the row is built. The row buttons already received this fragment as their
        // listener in createOAuthView.
        bindClickListeners(view);
    }
}
