/*
 * Shows bank cards in a bottom-anchored dialog through a BankcardAdapter and records the card the
 * user taps. Tapping a row moves the adapter's selected flag, stores that card in selectedBankcard
 * and cancels the dialog. Any click on the close button or the footer also cancels it, and a click
 * on a view with the add id first notifies the OnAddBankcardListener. Rows exist only after
 * setBankcards has supplied cards.
 */
package com.sankuai.facepay.open.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sankuai.facepay.open.R;
import com.sankuai.facepay.open.bean.FacePayBankcard;

import java.util.ArrayList;

public class BankcardChooseDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;

    /**
     * Stays null until a row is tapped.
     */
    private FacePayBankcard selectedBankcard;

    private View containerView;
    private View footerView;

    private ListView listView;

    private BankcardAdapter adapter;

    private OnAddBankcardListener listener;

    public BankcardChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Window features must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.facepayopen__bankcard_choose_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.facepay_choose_bankcard_close).setOnClickListener(this);
        containerView = findViewById(R.id.facepay_choose_bankcard_container);
        listView = findViewById(R.id.facepay_choose_bankcard_list);
        footerView = LayoutInflater.from(this.context).inflate(R.layout.facepayopen__face_pay_bancard_list_foot, null);
        footerView.setOnClickListener(this);
        adapter = new BankcardAdapter(this.context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.addFooterView(footerView);
    }

    public ArrayList<FacePayBankcard> getBankcards() {
        return adapter == null ? null : adapter.getBankcards();
    }

    public void setListener(OnAddBankcardListener listener) {
        this.listener = listener;
    }

    public void setBankcards(ArrayList<FacePayBankcard> bankcards) {
        adapter.setBankcards(bankcards);
    }

    public FacePayBankcard getSelectedBankcard() {
        return this.selectedBankcard;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.facepay_choose_bankcard_add) {
            if (listener != null) {
                listener.onAddClicked();
            }
        }
        // Every click routed here closes the dialog, whether it came from the close button or the
        // footer.
        this.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapter != null && adapter.getBankcards() != null) {
            // The position indexes the card list directly because the list has a footer after the
            // cards but no header before them.
            adapter.selectIndex(position);
            selectedBankcard = getBankcards().get(position);
            this.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the window exists, so the bottom sheet spans the full screen width.
        getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
    }

    public interface OnAddBankcardListener {
        void onAddClicked();
    }
}
