/*
 * List adapter that builds each row in code: a label with the test's name, or its key when the
 * name is null, above a radio group with one button per value. The button matching the config
 * map's current entry starts checked. A click writes its value into the map the caller passed in,
 * so the caller sees the choice without a callback. Nothing is persisted here.
 */
package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * One row per A/B test: its name and a choice among its values. Choosing writes the value into
 * the shared config map under the test's key.
 */
public class ABTestAdapter extends BaseAdapter {
    private final Context context;
    private final List<ABTestBean> tests;
    private final Map<String, String> config;

    public ABTestAdapter(Context context, List<ABTestBean> tests, Map<String, String> config) {
        this.context = context;
        this.tests = tests;
        this.config = config;
    }

    @Override
    public int getCount() {
        // A null test list gives an empty list instead of failing.
        return tests == null ? 0 : tests.size();
    }

    @Override
    public Object getItem(int position) {
        return tests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ABTestBean test = tests.get(position);
        // Rows are built anew on every call and convertView is not reused, so each row's checked
        // state is recomputed from the map as it is now.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        name.setText(test.getName() == null ? test.getKey() : test.getName());
        RadioGroup choices = new RadioGroup(context);
        for (final String value : test.getValues()) {
            RadioButton choice = new RadioButton(context);
            choice.setText(value);
            choices.addView(choice);
            // Compares from the value's side, so a test with no entry in the map shows no button
            // checked.
            choice.setChecked(value.equals(config.get(test.getKey())));
            choice.setOnClickListener(v -> config.put(test.getKey(), value));
        }
        row.addView(name);
        row.addView(choices);
        return row;
    }
}
