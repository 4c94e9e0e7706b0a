package com.meituan.android.pay.factor;

import android.view.ViewGroup;

import com.meituan.android.pay.model.bean.BankFactor;
import com.meituan.android.pay.widget.bankinfo.FactorView;

import java.util.ArrayList;
import java.util.List;

/** Fills a container with one FactorView per card factor, made by the page's creator. */
public final class FactorViewBuilder {

    /** Makes the view of one factor. */
    public interface ViewCreator {
        FactorView createView(BankFactor factor);
    }

    private FactorViewBuilder() {
    }

    public static List<FactorView> build(ViewGroup container, List<BankFactor> factors, ViewCreator creator) {
        List<FactorView> views = new ArrayList<>();
        container.removeAllViews();
        if (factors != null) {
            for (BankFactor factor : factors) {
                FactorView view = creator.createView(factor);
                if (view != null) {
                    container.addView(view);
                    views.add(view);
                }
            }
        }
        return views;
    }
}
