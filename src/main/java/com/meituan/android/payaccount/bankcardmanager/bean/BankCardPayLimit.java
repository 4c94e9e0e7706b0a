package com.meituan.android.payaccount.bankcardmanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * Pay limits of one bound card, one item per channel.
 */
@JsonBean
public class BankCardPayLimit implements Serializable {
    private List<QuotaItem> quota;

    public List<QuotaItem> getQuota() {
        return quota;
    }
}
