/*
 * Builds the header view from the login state. createView chooses the branch with
 * UserSession.isLoggedIn, not with whether user is null. When logged in, it inflates
 * conch_mine_head and fills the head's left ViewStub with the logged-in layout showing the logo,
 * nickname and certified badge. When logged out, the same stub gets the not-logged-in layout.
 * Neither branch attaches the view to the container, so the caller must add the returned view. The
 * constructor's Context is used only to obtain the LayoutInflater.
 */
package com.sankuai.conch.main.mine.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.account.UserSession;
import com.sankuai.common.image.ImageUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.main.mine.usercenter.model.User;

public class HeaderViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    public HeaderViewFactory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "be0c159d4af03bbddaee86ec98eaf455", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "be0c159d4af03bbddaee86ec98eaf455", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    private View inflateLoggedOutHead(LayoutInflater layoutInflater, ViewGroup containerViewGroup) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, containerViewGroup}, this, changeQuickRedirect, false, "e42645470a6bb7f8633cd43c3e67f54b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, containerViewGroup}, this, changeQuickRedirect, false, "e42645470a6bb7f8633cd43c3e67f54b", new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        }
        // attachToRoot is false: the container only supplies layout params and does not receive
        // the view.
        View headView = layoutInflater.inflate(R.layout.conch_mine_head, containerViewGroup, false);
        ViewStub stub = (ViewStub) headView.findViewById(R.id.head_left_stub);
        stub.setLayoutResource(R.layout.conch_mine_head_left_not_login);
        // A ViewStub can inflate only once, so each call inflates a fresh head before filling its
        // stub.
        stub.inflate();
        return headView;
    }

    private View inflateLoggedInHead(User user, LayoutInflater layoutInflater, ViewGroup containerViewGroup) {
        if (PatchProxy.isSupport(new Object[]{user, layoutInflater, containerViewGroup}, this, changeQuickRedirect, false, "45e43ea761217156daf8b98d3f5e5eb1", 4611686018427387904L, new Class[]{User.class, LayoutInflater.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{user, layoutInflater, containerViewGroup}, this, changeQuickRedirect, false, "45e43ea761217156daf8b98d3f5e5eb1", new Class[]{User.class, LayoutInflater.class, ViewGroup.class}, View.class);
        }
        View headView = layoutInflater.inflate(R.layout.conch_mine_head, containerViewGroup, false);
        // A null user while logged in returns the bare head with its stub never inflated, so
        // neither left layout appears.
        if (user != null) {
            ImageView logo = (ImageView) headView.findViewById(R.id.head_logo);
            // A null or empty logo URL leaves the image the layout defines. Otherwise the logo
            // loads with conch_head_icon as the fallback.
            if (!TextUtils.isEmpty(user.getUserLogo())) {
                ImageUtils.displayWithFallback(logo, user.getUserLogo(), R.drawable.conch_head_icon);
            }
            ViewStub headInner = (ViewStub) headView.findViewById(R.id.head_left_stub);
            headInner.setLayoutResource(R.layout.conch_mine_head_left);
            View headInnerLayout = headInner.inflate();
            ((TextView) headInnerLayout.findViewById(R.id.head_user_nickname)).setText(user.getUserName());
            ImageView certified = (ImageView) headInnerLayout.findViewById(R.id.head_user_certified);
            // Both the certified and not-certified drawables are set explicitly, so the badge
            // never keeps the layout's default image.
            if (user.hasCertified()) {
                certified.setImageResource(R.drawable.couch_mine_user_certified);
            } else {
                certified.setImageResource(R.drawable.couch_mine_user_not_certified);
            }
        }
        return headView;
    }

    public View createView(User user, ViewGroup containerViewGroup) {
        if (PatchProxy.isSupport(new Object[]{user, containerViewGroup}, this, changeQuickRedirect, false, "4b6839dbee6c89fa4d491485126889bd", 4611686018427387904L, new Class[]{User.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{user, containerViewGroup}, this, changeQuickRedirect, false, "4b6839dbee6c89fa4d491485126889bd", new Class[]{User.class, ViewGroup.class}, View.class);
        }
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Login state comes only from UserSession, so a non-null user passed while logged out is
        // ignored.
        if (UserSession.isLoggedIn()) {
            return inflateLoggedInHead(user, inflater, containerViewGroup);
        }
        return inflateLoggedOutHead(inflater, containerViewGroup);
    }
}
