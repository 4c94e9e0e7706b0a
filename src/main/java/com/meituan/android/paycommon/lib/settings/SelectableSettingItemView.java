/*
 * Shows one editable setting as a title, a text field and a spinner of preset values. bindItem
 * inflates the row into this layout, fills the field with the item's current value and builds two
 * parallel arrays, values and labels, whose index 0 is the current value. Picking spinner position
 * k copies values[k] into the field. getSelectedValue reads the field back, so typed text and
 * spinner picks end up in the same place. bindItem must run before getSelectedValue, since the
 * field exists only after the inflate.
 */
package com.meituan.android.paycommon.lib.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectableSettingItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SelectableSettingItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2e0ea75f51526eab156a2883a8583134", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2e0ea75f51526eab156a2883a8583134", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SelectableSettingItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "40813f0edb999bfa5081d297a9929db2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "40813f0edb999bfa5081d297a9929db2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SelectableSettingItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "40cba51622f1ffad847d1b2688f85487", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "40cba51622f1ffad847d1b2688f85487", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * Expects getOptions and getLabeledOptions to have the same length and order, because spinner
     * positions taken from the label list are used to index into values.
     */
    public void bindItem(EnvSettings envSettings) {
        if (PatchProxy.isSupport(new Object[]{envSettings}, this, changeQuickRedirect, false, "d687a4432709d6a387474ba6accd9a36", 4611686018427387904L, new Class[]{EnvSettings.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{envSettings}, this, changeQuickRedirect, false, "d687a4432709d6a387474ba6accd9a36", new Class[]{EnvSettings.class}, Void.TYPE);
            return;
        }
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.paycommon__selectable_setting_item, this);
        ((TextView) findViewById(R.id.title)).setText(envSettings.getKey());
        ((EditText) findViewById(R.id.edittext)).setText(envSettings.getValue());
        // First entry is the current value, followed by the predefined options
        String[] options = envSettings.getOptions();
        // One slot longer than options, leaving room for the current value in front; for current
        // value x and options {a, b} this gives {x, a, b}.
        final String[] values = new String[options.length + 1];
        values[0] = envSettings.getValue();
        // i counts from 0 while writing at i + 1, shifting every option one place to the right of
        // the current value.
        int i = 0;
        for (String option : options) {
            values[i + 1] = option;
            i++;
        }
        String[] labeledOptions = envSettings.getLabeledOptions();
        int labelIndex = 0;
        String[] labels = new String[labeledOptions.length + 1];
        // The current value's label carries a fixed suffix so it stands apart from the preset
        // labels; with labels {A, B} the list shown is {x plus suffix, A, B}.
        labels[0] = envSettings.getValue() + " (上次值)";
        for (String label : labeledOptions) {
            labels[labelIndex + 1] = label;
            labelIndex++;
        }
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        // The adapter shows labels but the listener below writes values, so the two arrays are
        // tied only by index.
        spinner.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, labels));
        // Starting on position 0 shows the current value; if the spinner reports this first
        // selection, the listener writes values[0], which the field already holds.
        spinner.setSelection(0);
        // Picking position 2 in the example {x, a, b} copies b into the edit field, replacing any
        // typed text.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Leaves the field as it is when the selection is cleared.
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "cc4afa87a093e173877f44fab77bf651", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, "cc4afa87a093e173877f44fab77bf651", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                } else {
                    ((EditText) SelectableSettingItemView.this.findViewById(R.id.edittext)).setText(values[position]);
                }
            }
        });
    }

    public String getSelectedValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f63098a76fd7f5da66726cd25a00b07a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f63098a76fd7f5da66726cd25a00b07a", new Class[0], String.class);
        }
        // Returns whatever the field holds now, so a hand-typed URL that is not among the options
        // is returned as well.
        return ((EditText) findViewById(R.id.edittext)).getText().toString();
    }
}
