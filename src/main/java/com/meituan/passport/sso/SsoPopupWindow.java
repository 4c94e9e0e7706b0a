/*
 * Shows up to three SSO accounts as selectable rows in a full-screen popup and, on login,
 * publishes the chosen account to subscribers. The constructor inflates the layout and binds the
 * listeners; setSsoInfos then fills the adapter, and refreshItems brings the row views in line
 * with it by reusing old ones and appending or removing the rest. Row taps come back through
 * ItemClickListener to move selectedIndex. The login button comes back through LoginClickListener
 * to emit the account at that index on loginSubject and dismiss. selectedIndex is the state these
 * paths share.
 */
package com.meituan.passport.sso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meituan.passport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SsoPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Child index in itemLayout of the highlighted row, and the adapter position sent on login. It
     * starts at 0 and is not reset by refreshItems.
     */
    private int selectedIndex;
    /**
     * Set only once refreshItems has run, so isDataLoaded reports whether rows were ever filled.
     */
    private boolean dataLoaded;
    /**
     * A PublishSubject delivers only items emitted after subscription, so a caller must subscribe
     * through getLoginSubject before the login tap to receive the account.
     */
    private rx.subjects.PublishSubject<SSOInfo> loginSubject;
    private Button loginButton;
    private LinearLayout itemLayout;
    private ViewGroup rootView;
    /**
     * Kept so refreshItems can attach the same listener to every newly created row. It must be set
     * before the first refresh, which bindClickListeners does in the constructor.
     */
    private android.view.View.OnClickListener itemClickListener;

    private SSOInfoAdapter adapter;



    public SsoPopupWindow(Context context) {
        super(context);

        // With a patch installed the constructor body is replaced, so none of the setup below
        // runs.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a99bbd28df0b3b64d8100d62f7adb303", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a99bbd28df0b3b64d8100d62f7adb303", new Class[]{Context.class}, Void.TYPE);
            return;
        }

        //默认选中item1
        selectedIndex = 0;
        dataLoaded = false;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(true);
        loginSubject = rx.subjects.PublishSubject.create();

        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Inflated without a parent. It becomes the popup content below and is also passed as the
        // parent argument to the adapter's getView.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.passport_popwindow_sso, null);

        itemLayout = rootView.findViewById(R.id.passport_sso_layout);
        loginButton = rootView.findViewById(R.id.passport_sso_login);

        adapter = new SSOInfoAdapter(context);

        setContentView(rootView);

        // Has to follow the findViewById calls, since it sets a listener on loginButton.
        bindClickListeners();


    }

    private void selectItem(int index){
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "6c92925f8fe109ddcdad721763e9846f", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "6c92925f8fe109ddcdad721763e9846f", new Class[]{int.class}, Void.TYPE);
            return;
        }

        // An index at or past the child count is ignored. For example, selectedIndex 2 after a
        // refresh that leaves only two rows highlights nothing.
        if (index < itemLayout.getChildCount()){
            View v = itemLayout.getChildAt(index);
            v.setSelected(true);
        }
    }

    private void updateSelection(int oldIndex, int newIndex){
        if (PatchProxy.isSupport(new Object[]{oldIndex, newIndex}, this, changeQuickRedirect, false, "a0a23088627b0cc789cfe6b2ed733591", 4611686018427387904L, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oldIndex, newIndex}, this, changeQuickRedirect, false, "a0a23088627b0cc789cfe6b2ed733591", new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }

        // Equal indices only reselect, so a row is never deselected right after being selected.
        if(oldIndex == newIndex){
            selectItem(newIndex);
        }else {
            selectItem(newIndex);
            deselectItem(oldIndex);
        }
    }

    private void selectItemView(View view){
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dd76d8f5fdcf4d69c023ea59657b472c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dd76d8f5fdcf4d69c023ea59657b472c", new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Position of the tapped view among the rows. A tap on the row already selected changes
        // nothing.
        int newSelectedIndex = itemLayout.indexOfChild(view);
        if (newSelectedIndex != selectedIndex){
            updateSelection(selectedIndex, newSelectedIndex);
            selectedIndex = newSelectedIndex;
        }
    }

    private void deselectItem(int index){
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, false, "00971365932a133a485e8c5c6b759f1a", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, false, "00971365932a133a485e8c5c6b759f1a", new Class[]{int.class}, Void.TYPE);
            return;
        }

        if (index < itemLayout.getChildCount()){
            View v = itemLayout.getChildAt(index);
            v.setSelected(false);
        }
    }

    private void startLogin(View view){
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a89475b58faac67e9d9d0c4a06bfa57d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a89475b58faac67e9d9d0c4a06bfa57d", new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Text change, then emission, then dismiss: subscribers receive the account while the
        // popup is still showing.
        loginButton.setText(R.string.passport_logining);
        loginSubject.onNext(adapter.getSSOInfoAt(selectedIndex));
        dismiss();
    }



    private void bindClickListeners(){

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2a103a4ded74e17777a0cdd90a3ab075", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2a103a4ded74e17777a0cdd90a3ab075", new Class[]{}, Void.TYPE);
            return;
        }

        // One listener object each. The login one goes on the button now; the row one is stored
        // for rows that refreshItems creates later.
        loginButton.setOnClickListener(LoginClickListener.create(this));
        itemClickListener = ItemClickListener.create(this);
    }

    private void refreshItems(){

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "598428baaf0547319664c3a662eef7af", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "598428baaf0547319664c3a662eef7af", new Class[]{}, Void.TYPE);
            return;
        }

        // Example: 3 rows and 2 items removes child 2; 1 row and 3 items rebinds row 0 and appends
        // two new rows.
        int oldItemCount = itemLayout.getChildCount();
        int newItemCount = adapter.getCount();

        if (oldItemCount > newItemCount){
            // Removal runs from the last child down, so the lower indices still to be visited stay
            // valid.
            for(int index = oldItemCount - 1; index >= newItemCount; index--){
                itemLayout.removeViewAt(index);
            }
        }

        //删除或者刷新原来多的view,添加新的view
        for (int index = 0 ; index < adapter.getCount(); index++){
            // Existing row views are handed to the adapter for reuse and cleared of selection.
            // They keep the click listener set when they were first added.
            if (index < oldItemCount){
                View old = itemLayout.getChildAt(index);
                View v = adapter.getView(index, old, rootView);
                v.setSelected(false);
            }else {
                // New rows get the shared listener and are appended in order, so child index
                // equals adapter position.
                View v = adapter.getView(index, null, rootView);
                v.setOnClickListener(itemClickListener);
                itemLayout.addView(v);
            }
        }

        // dataLoaded is set before reselecting. The stored selectedIndex is then highlighted
        // again, since every reused row was just cleared.
        dataLoaded = true;
        //选中已经选中的同步号
        selectItem(selectedIndex);
    }

    /**
     * Returns the subject typed as an Observable, so callers subscribe to login choices through
     * this reference rather than emit on it.
     */
    public rx.Observable<SSOInfo> getLoginSubject() {
        return loginSubject;
    }

    public void setSsoInfos(List<SSOInfo> infos){
        if(PatchProxy.isSupport(new Object[]{infos}, this, changeQuickRedirect, false, "b95e9ebceb97dc696ff9853a5ae8faab", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{infos}, this, changeQuickRedirect, false, "b95e9ebceb97dc696ff9853a5ae8faab", new Class[]{List.class}, Void.TYPE);
            return;
        }else if(infos == null || infos.size() == 0){
            return;
        }

        List<SSOInfo> temp = infos;
        // Caps the list at three entries: five infos keep only positions 0 to 2.
        if (temp.size() > 3) {
            temp = temp.subList(0, 3);
        }

        adapter.setItems(temp);
        refreshItems();

    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Static entry points let ItemClickListener and LoginClickListener reach the popup's private
     * handlers.
     */
    public static void dispatchItemClick(SsoPopupWindow popup, View view) {
        popup.selectItemView(view);
    }

    public static void dispatchLoginClick(SsoPopupWindow popup, View view) {
        popup.startLogin(view);
    }
}
