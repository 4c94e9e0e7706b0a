/*
 * Builds the rows of a sectioned country-code list from a list of CountryCodeCategory objects.
 * Each category that has countries yields one header row showing its letter, followed by one row
 * per country with its name and code. setCountries must run first, because it creates the section
 * list and clears the cached count. getCount then walks the categories once, caching the total and
 * recording where each header sits. getItemId, getItemViewType and getView map a row back to its
 * section through those recorded header positions.
 */
package com.meituan.passport.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {
    /**
     * Each method checks this first: when PatchProxy reports a replacement through it, the call
     * goes to accessDispatch and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CountryCodeCategory> countries;
    private LayoutInflater inflater;
    /**
     * Total rows, headers included. Zero means not yet computed, so getCount recomputes whenever
     * it reads 0.
     */
    private int itemCount;
    /**
     * Row index of each section's header, in order. setCountries creates the list and getCount
     * fills it, so it stays null until setCountries has run.
     */
    private List<Integer> sectionPositions;

    public CountryCodeAdapter(Context ctx) {
        if (PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, "9161509ca0476e49aa5f0660570fb6a7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx}, this, changeQuickRedirect, false, "9161509ca0476e49aa5f0660570fb6a7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.itemCount = 0;
        this.inflater = (LayoutInflater) ctx.getSystemService("layout_inflater");
    }

    public List<Integer> getSectionPositions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56b6fe41e108003072cb4f285cf11d77", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56b6fe41e108003072cb4f285cf11d77", new Class[0], List.class);
        }
        // An empty list means getCount has not run since setCountries, so it is run here first.
        // The caller gets this same list object, not a copy.
        if (this.sectionPositions.size() == 0) {
            getCount();
        }
        return this.sectionPositions;
    }

    public void setCountries(List<CountryCodeCategory> countries) {
        if (PatchProxy.isSupport(new Object[]{countries}, this, changeQuickRedirect, false, "1a04d1498c99d4bb9b61aa0d403b8004", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{countries}, this, changeQuickRedirect, false, "1a04d1498c99d4bb9b61aa0d403b8004", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Clearing the count and replacing the section list makes the next getCount rebuild both
        // for the new data.
        this.countries = countries;
        this.itemCount = 0;
        this.sectionPositions = new ArrayList();
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f127fda2cc2c68569cfd2404c5b3d2a3", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f127fda2cc2c68569cfd2404c5b3d2a3", new Class[0], Integer.TYPE)).intValue();
        } else if (this.itemCount != 0) {
            // A non-zero count comes from an earlier walk, and returning it here keeps
            // sectionPositions from being filled a second time.
            return this.itemCount;
        } else {
            if (this.countries == null) {
                return this.itemCount;
            }
            // Each non-empty category takes one header row plus one row per country
            for (CountryCodeCategory country : this.countries) {
                // Categories whose country list is null or empty get no header and no rows.
                // Example: categories of 3 and 2 countries give header positions 0 and 4 and a
                // count of 7.
                if (country.countries != null && country.countries.size() != 0) {
                    this.sectionPositions.add(Integer.valueOf(this.itemCount));
                    this.itemCount += country.countries.size() + 1;
                }
            }
            return this.itemCount;
        }
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Always null. A row's data travels instead as the view tag set in getView, which the
        // fragment's click listener reads.
        return null;
    }

    // Returns the index of the section that contains the given row
    @Override // android.widget.Adapter
    public long getItemId(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "646e97835cdb7207fade9444694dda59", 4611686018427387904L, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "646e97835cdb7207fade9444694dda59", new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        }
        // Scans for the first header that starts after position, and the section before it holds
        // the row. With headers at 0 and 4, row 3 stops at i = 1 and yields 0. Row 5 finds no such
        // header and falls through to the last section, 1.
        for (int i = 0; i < this.sectionPositions.size(); i++) {
            if (this.sectionPositions.get(i).intValue() > position) {
                return (long) (i - 1);
            }
        }
        return (long) (this.sectionPositions.size() - 1);
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int position) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b7910ecd04e3d4c1de530166f08632ab", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b7910ecd04e3d4c1de530166f08632ab", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Type 0 is a header row, which sits exactly at its section's header position, and type 1
        // is a country row. getViewTypeCount's 2 covers both, so the list recycles a convertView
        // only within the same type.
        int title = (int) getItemId(position);
        if (position - this.sectionPositions.get(title).intValue() != 0) {
            z = true;
        }
        return z ? 1 : 0;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        return 2;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "e31d1289a149eaa772b5fdf3d8738923", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "e31d1289a149eaa772b5fdf3d8738923", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        int title = (int) getItemId(position);
        // realPos is the offset inside the section: 0 for the header and k for the k-th country,
        // so the country index is realPos - 1. With headers at 0 and 4, row 6 gives title 1 and
        // realPos 2, the second country of that section.
        int realPos = position - this.sectionPositions.get(title).intValue();
        boolean isTitle = realPos == 0;
        View view = convertView;
        if (view == null) {
            if (isTitle) {
                view = this.inflater.inflate(R.layout.passport_select_country_textview, parent, false);
            } else {
                view = this.inflater.inflate(R.layout.passport_select_country_item, parent, false);
            }
        }
        // The instanceof checks keep a view of the other layout from being cast. title is used
        // directly as an index into countries.
        if (isTitle && (view instanceof TextView)) {
            ((TextView) view).setText(this.countries.get(title).letter);
        } else if (view instanceof LinearLayout) {
            CountryCodeCategory.CountryAndCode entity = this.countries.get(title).countries.get(realPos - 1);
            ((TextView) view.findViewById(R.id.passport_country)).setText(entity.country);
            ((TextView) view.findViewById(R.id.passport_code)).setText(entity.code);
            // The click listener reads this tag to learn which country and code were chosen.
            view.setTag(entity);
        }
        return view;
    }
}
