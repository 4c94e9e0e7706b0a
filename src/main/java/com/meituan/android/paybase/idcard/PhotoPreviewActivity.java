package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.idcard.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * Shows the photos of PhotoSelectorActivity one at a time; each can be selected (up to the
 * maximum) and "done" returns the selection with RESULT_OK. Going back returns the selection
 * without it.
 */
public class PhotoPreviewActivity extends PayBaseActivity {
    public static final String EXTRA_SELECTED = "PHOTO_SELECTED_PATHS";

    private ArrayList<String> paths;
    private ArrayList<String> selected;
    private int maxSelectable;
    private ViewPager pager;
    private CheckBox selectBox;

    public static void start(Activity activity, ArrayList<String> paths, ArrayList<String> selected, int position,
            int maxSelectable, int requestCode) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra("PHOTO_PATHS", paths);
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected);
        intent.putExtra("POSITION", position);
        intent.putExtra("MAX_SELECT_NUM", maxSelectable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = getIntent().getStringArrayListExtra("PHOTO_PATHS");
        selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        paths = paths == null ? new ArrayList<String>() : paths;
        selected = selected == null ? new ArrayList<String>() : selected;
        maxSelectable = getIntent().getIntExtra("MAX_SELECT_NUM", 9);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pager = new ViewPager(this);
        pager.setId(R.id.paybase__photo_pager);
        pager.setAdapter(new PhotoPagerAdapter(this, paths));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        selectBox = new CheckBox(this);
        selectBox.setText(R.string.paybase__photo_select);
        selectBox.setOnClickListener(v -> toggleSelected());
        bar.addView(selectBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText(R.string.paybase__photo_done);
        done.setOnClickListener(v -> finishWith(RESULT_OK));
        bar.addView(done);
        root.addView(bar);
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelection();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
        showSelection();
    }

    private String currentPath() {
        int position = pager.getCurrentItem();
        return position < paths.size() ? paths.get(position) : null;
    }

    private void showSelection() {
        selectBox.setChecked(selected.contains(currentPath()));
    }

    private void toggleSelected() {
        String path = currentPath();
        if (path == null) {
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxSelectable) {
            selected.add(path);
        }
        showSelection();
    }

    private void finishWith(int resultCode) {
        if (resultCode == RESULT_OK && selected.isEmpty() && currentPath() != null) {
            selected.add(currentPath());
        }
        setResult(resultCode, new Intent().putStringArrayListExtra(EXTRA_SELECTED, selected));
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED);
    }
}
