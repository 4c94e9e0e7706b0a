/*
 * Shows a four-page swipeable guide with a row of radio-button page indicators, and its last page
 * has a button that leads on to MainActivity. onCreate builds the pages and, in the same order,
 * one indicator per page, so indicator child i stands for page i; the page-change listener keeps
 * the checked indicator in step. goToMain records in preferences that the guide was shown, starts
 * MainActivity and finishes. It also sets the redirecting flag, which onResume clears and onStop
 * reads to decide whether to drop the pager's views. Each method first offers its call to
 * PatchProxy and skips its own body when a patch takes it.
 */
package com.sankuai.conch.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.util.PreferenceUtils;
import com.sankuai.conch.R;
import com.sankuai.conch.base.ConchBaseActivity;
import com.sankuai.conch.main.index.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ConchBaseActivity {
    /**
     * Patch slot that PatchProxy checks for this class; each anonymous listener below keeps its
     * own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** Set once the guide has led on to MainActivity; WelcomeActivity then skips it. */
    public static final String PREF_GUIDE_SHOWN = "pref_guide_shown";

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private RadioGroup indicatorGroup;
    /**
     * True from goToMain until the next onResume; onStop releases views only while it is set, so
     * merely backgrounding the guide keeps its pages and current position.
     */
    private boolean redirecting;

    public GuideActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbcf3964fe9f04c2e79965a43c7b5a11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbcf3964fe9f04c2e79965a43c7b5a11", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static bridge that lets the last page's button listener reach the private goToMain.
     */
    public static void forwardToMain(GuideActivity activity) {
        activity.goToMain();
    }

    /**
     * Static bridge that lets the page-change listener read the private indicatorGroup, which is
     * null until onCreate sets it.
     */
    public static RadioGroup indicatorGroupOf(GuideActivity activity) {
        return activity.indicatorGroup;
    }

    private void goToMain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da979a68165fc02ead26162b1807416b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da979a68165fc02ead26162b1807416b", new Class[0], Void.TYPE);
            return;
        }
        // Set before finish so that the onStop which follows sees it and frees the views.
        this.redirecting = true;
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the click is not blocked by the write.
        PreferenceUtils.getPreferences(this).edit().putBoolean(PREF_GUIDE_SHOWN, true).apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e464ded7adec1e2922ed6096d485abfe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e464ded7adec1e2922ed6096d485abfe", new Class[0], Void.TYPE);
            return;
        }
        // Empties and drops the pager once the activity has forwarded; the adapter reference is
        // dropped too.
        if (this.viewPager != null) {
            this.viewPager.removeAllViews();
            this.viewPager = null;
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4eede8c0b786df2eb57e578102952315", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4eede8c0b786df2eb57e578102952315", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conch_activity_guide);
        this.viewPager = (ViewPager) findViewById(R.id.vp_guide);
        this.indicatorGroup = (RadioGroup) findViewById(R.id.rg_guide_indicator);
        // Pages and indicators are added in lockstep; a page added without its indicator would
        // make getChildAt(i) in onPageSelected return null.
        List<View> guideContainerList = new ArrayList<>();
        // The pager is used only to resolve layout params; attachToRoot is false, so the view is
        // not added to it here.
        guideContainerList.add(LayoutInflater.from(this).inflate(R.layout.conch_layout_guide1, this.viewPager, false));
        RadioButton indicator1 = (RadioButton) View.inflate(this, R.layout.conch_radio_button_guide, null);
        this.indicatorGroup.addView(indicator1);
        guideContainerList.add(LayoutInflater.from(this).inflate(R.layout.conch_layout_guide2, this.viewPager, false));
        RadioButton indicator2 = (RadioButton) View.inflate(this, R.layout.conch_radio_button_guide, null);
        this.indicatorGroup.addView(indicator2);
        guideContainerList.add(LayoutInflater.from(this).inflate(R.layout.conch_layout_guide3, this.viewPager, false));
        RadioButton indicator3 = (RadioButton) View.inflate(this, R.layout.conch_radio_button_guide, null);
        this.indicatorGroup.addView(indicator3);
        // Only the fourth page has a way out: its btn_forward_main button calls goToMain through
        // forwardToMain.
        View guideView4 = LayoutInflater.from(this).inflate(R.layout.conch_layout_guide4, this.viewPager, false);
        ((Button) guideView4.findViewById(R.id.btn_forward_main)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e596f42088da1e27fc0ef4f18d6e087e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e596f42088da1e27fc0ef4f18d6e087e", new Class[]{View.class}, Void.TYPE);
                } else {
                    GuideActivity.forwardToMain(GuideActivity.this);
                }
            }
        });
        guideContainerList.add(guideView4);
        RadioButton indicator4 = (RadioButton) View.inflate(this, R.layout.conch_radio_button_guide, null);
        this.indicatorGroup.addView(indicator4);
        this.pagerAdapter = new ViewPagerAdapter(guideContainerList);
        this.viewPager.setAdapter(this.pagerAdapter);
        if (this.indicatorGroup != null) {
            // Marks page 0 as current by hand, since ViewPager fires no page-selected event for
            // the initial page.
            this.indicatorGroup.check(this.indicatorGroup.getChildAt(0).getId());
        }
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e3d1bd301c5d70393bc02ef232ef5ba8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "e3d1bd301c5d70393bc02ef232ef5ba8", new Class[]{Integer.TYPE}, Void.TYPE);
                } else if (GuideActivity.indicatorGroupOf(GuideActivity.this) != null) {
                    // Example: swiping to the third page gives i = 2, so indicator child 2 is
                    // checked and the RadioGroup unchecks the rest.
                    GuideActivity.indicatorGroupOf(GuideActivity.this).check(GuideActivity.indicatorGroupOf(GuideActivity.this).getChildAt(i).getId());
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb6c045b95dd5a9d6b422c95e20ed2a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb6c045b95dd5a9d6b422c95e20ed2a1", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Cleared whenever the guide comes to the front, so only an onStop that follows goToMain
        // sees it set.
        this.redirecting = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96bac8f7b247f19ac153a91f49477fab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96bac8f7b247f19ac153a91f49477fab", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Example: the user presses Home on page 2, redirecting is false, the views stay and the
        // pager is still on page 2 on return; after the last-page button, redirecting is true and
        // releaseViews runs.
        if (this.redirecting) {
            releaseViews();
        }
    }
}
