/*
 * Shows a loading state and asks a SelectBanksService, created through PayErrorHandler with this
 * activity as DataCallback and request code 1, for the bank list. A success puts a
 * SelectBankFragment built from the result into the container, and any error closes the screen.
 */
package com.sankuai.conch.discount.selectbanks;

import android.os.Bundle;

import com.meituan.android.paybase.request.DataCallback;
import com.sankuai.conch.R;
import com.sankuai.conch.discount.base.ConchDiscountBaseActivity;
import com.sankuai.conch.discount.bean.BanksListInfo;
import com.sankuai.conch.discount.di.PayErrorHandler;
import com.sankuai.conch.discount.service.SelectBanksService;

/**
 * Lets the user choose the banks to follow: loads the bank list, then shows SelectBankFragment.
 */
public class SelectBankActivity extends ConchDiscountBaseActivity implements DataCallback {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.conch_activity_select_bank);
        showLoading();
        PayErrorHandler.getInstance().create(SelectBanksService.class, this, 1).getBanksList();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        hideLoading();
        // Skips the fragment once the activity is finishing; commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.select_bank_container, SelectBankFragment.newInstance((BanksListInfo) result))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onRequestException(int requestCode, Exception exception) {
        hideLoading();
        // There is no retry: any request error just closes the screen.
        finish();
    }
}
