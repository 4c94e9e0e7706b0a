/*
 * A LinearLayout inflates the floating filter-tab layout into itself and passes each public call
 * on to the FilterBarView found inside it. init runs from the constructor and sets filterBar,
 * which every forwarding method dereferences. If the constructor's PatchProxy guard dispatches,
 * init is skipped and filterBar stays null. Most methods check PatchProxy first and, when a
 * replacement is registered, dispatch to it instead of forwarding.
 */
package com.sankuai.conch.discount.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.discount.R;

import java.util.List;

public class FilterBarContainer extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once by init, and the target of every forwarded call.
     */
    private FilterBarView filterBar;

    public FilterBarContainer(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "c1df8fbaaeba32e8c252d5051396e1d6", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "c1df8fbaaeba32e8c252d5051396e1d6", new Class[]{Context.class}, void.class);
            return;
        }
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "ad90eff615047f058e15630a1b292312", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "ad90eff615047f058e15630a1b292312", new Class[]{Context.class}, void.class);
            return;
        }
        // Passing attachToRoot as true adds the inflated views as children of this container, so
        // the findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.conch_discount_poi_list_float_tab, this, true);
        // The cast requires the view with this id in the layout to be a FilterBarView.
        filterBar = (FilterBarView) findViewById(R.id.float_filter_bar_tab);
    }

    /** Builds the floating bar's tabs again. */
    public void refresh() {
        // Unlike the other forwarders, this one has no PatchProxy guard and always calls straight
        // through.
        filterBar.refresh();
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ed137192cd51586d3c5b69b3d2860ade", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ed137192cd51586d3c5b69b3d2860ade", new Class[0], void.class);
            return;
        }
        filterBar.reset();
    }

    public ObservableHorizaltalScrollView getFilterCategoryScrollView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0979114f65a6035ef37dea8f45bfd896", 4611686018427387904L, new Class[0],
                ObservableHorizaltalScrollView.class)) {
            return (ObservableHorizaltalScrollView) PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "0979114f65a6035ef37dea8f45bfd896", new Class[0],
                    ObservableHorizaltalScrollView.class);
        }
        // Returns whatever scroll view the inner bar reports; this container keeps no reference of
        // its own.
        return filterBar.getFilterCategoryScrollView();
    }

    public void setFilterBtnVisibility(boolean visibility) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "f2391ed6de0248254b4a449c4d6b6145", 4611686018427387904L, new Class[]{boolean.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "f2391ed6de0248254b4a449c4d6b6145", new Class[]{boolean.class},
                    void.class);
            return;
        }
        // The boolean is passed on unchanged; FilterBarView decides how it maps to a view
        // visibility.
        filterBar.setFilterBtnVisibility(visibility);
    }

    public void setFilterTabs(List<String> listTabs) {
        if (PatchProxy.isSupport(new Object[]{listTabs}, this, changeQuickRedirect, false,
                "8826d22ec408cf7130ded2fbeeaaf9bf", 4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{listTabs}, this, changeQuickRedirect, false,
                    "8826d22ec408cf7130ded2fbeeaaf9bf", new Class[]{List.class}, void.class);
            return;
        }
        // The tab labels go to setFilterPoiList, and the list is handed over without being
        // inspected here.
        filterBar.setFilterPoiList(listTabs);
    }

    public void setOnTabItemClickListener(FilterBarView.TabClickListener tabClickListener) {
        if (PatchProxy.isSupport(new Object[]{tabClickListener}, this, changeQuickRedirect, false,
                "795abae45c9ee33c5837db7559cf03da", 4611686018427387904L,
                new Class[]{FilterBarView.TabClickListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabClickListener}, this, changeQuickRedirect, false,
                    "795abae45c9ee33c5837db7559cf03da", new Class[]{FilterBarView.TabClickListener.class},
                    void.class);
            return;
        }
        // The listener is stored by FilterBarView, not by this container.
        filterBar.setOnTabItemClickListener(tabClickListener);
    }

    public void setTabItemStatus(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                "63d56f303f408b3e227e07268b311c85", 4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                    "63d56f303f408b3e227e07268b311c85", new Class[]{int.class}, void.class);
            return;
        }
        // position is forwarded with no range check, so FilterBarView decides what an out-of-range
        // index does.
        filterBar.setTabItemStatus(position);
    }

}
