/*
 * Builds the view for one home-page dynamic card from a Dynamic model: a shared header with logo,
 * name and optional timestamp, a body chosen by the model type, and up to two buttons. createView
 * inflates the frame through inflateLayout, inflates a body layout for the type, then calls the
 * bind helpers, which fill child views inside either the frame or the body. Every click goes
 * through DynamicClickListener, which logs an event and passes the login, authentication and
 * jump-link values to the clickCallback inherited from BaseModuleRenderer. Each method lets the
 * static redirect hook take over first and runs its own body only when the hook declines.
 */
package com.sankuai.conch.main.index.banner;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.analytics.EventReporter;
import com.sankuai.common.analytics.EventReporter.EventBuilder;
import com.sankuai.common.image.ImageLoader;
import com.sankuai.conch.R;
import com.sankuai.conch.main.index.model.Dynamic;
import com.sankuai.conch.main.index.model.DynamicBtn;
import com.sankuai.conch.main.index.model.DynamicModule;
import com.sankuai.conch.main.index.model.SubTitle;
import com.sankuai.conch.main.index.view.LotteryPredictNumView;

import java.util.List;

public class DynamicModuleRenderer extends BaseModuleRenderer<Dynamic> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Upper limits on how many non-null buttons and subtitles get added; null list entries are
     * skipped without counting toward them.
     */
    private static int maxButtons;
    private static int maxSubTitles;

    static {
        // Static form of the redirect check, so there is no instance and the target argument is
        // null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5767cb7900f17228a71226362be26d30", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5767cb7900f17228a71226362be26d30", new Class[0], Void.TYPE);
        } else {
            maxButtons = 2;
            maxSubTitles = 2;
        }
    }

    public DynamicModuleRenderer(com.sankuai.conch.main.index.callback.ResultCallback clickCallback, Activity activity) {
        // Java requires super to run first, so activity and clickCallback are already set
        // whichever branch below is taken.
        super(clickCallback, activity);
        if (PatchProxy.isSupport(new Object[]{clickCallback, activity}, this, changeQuickRedirect, false, "c72357bd30af745bb8e393d5f77afda4", 4611686018427387904L,
                new Class[]{com.sankuai.conch.main.index.callback.ResultCallback.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickCallback, activity}, this, changeQuickRedirect, false, "c72357bd30af745bb8e393d5f77afda4", new Class[]{com.sankuai.conch.main.index.callback.ResultCallback.class, Activity.class}, Void.TYPE);
        }
    }

    /**
     * Returns null for a null model or for any model type outside 1, 2, 3, 5 and 6, so callers
     * must handle a null view; types 1 to 3 share one body layout and differ only in which parts
     * they fill.
     */
    public View createView(Dynamic dynamic) {
        View temp = null;
        if(PatchProxy.isSupport(new Object[]{dynamic}, this, changeQuickRedirect, false, "b96c0f7ef2e827035cedf44120488896", 4611686018427387904L,
                new Class[]{Dynamic.class}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{dynamic}, this, changeQuickRedirect, false, "b96c0f7ef2e827035cedf44120488896", new Class[]{Dynamic.class}, View.class);
        } else {
            if (dynamic != null) {
                // Frame view from getLayoutRes; it holds the header views, layout_area for the
                // body and layout_btns for the buttons.
                temp = this.inflateLayout();
                ImageView logo = (ImageView)temp.findViewById(R.id.logo);
                TextView name = (TextView)temp.findViewById(R.id.name);
                TextView timestamp = (TextView)temp.findViewById(R.id.timestamp);
                this.loadImage(logo, dynamic.getModelLogo());
                name.setText(dynamic.getModelName());
                // An empty or null timestamp uses GONE rather than blanking the text, so the
                // header takes no space for it.
                if (TextUtils.isEmpty(dynamic.getTimestamp())) {
                    timestamp.setVisibility(View.GONE);
                } else {
                    timestamp.setText(dynamic.getTimestamp());
                }

                LinearLayout layout = (LinearLayout)temp.findViewById(R.id.layout_area);

                // 点击布局身上模板
                DynamicModuleRenderer.DynamicClickListener listener = new DynamicModuleRenderer.DynamicClickListener(dynamic
                        .isNeedLogin(), dynamic.isNeedAuthen(), dynamic.getAreaJumpLink(), String.valueOf(dynamic.getModelType()), dynamic.getModelName(), "头部");
                View moduleView;
                ImageView areaLogo;
                // The header listener built above serves the whole body area; for type 6
                // bindBanner rewrites its jumpUrl and part as pages change, so later body clicks
                // follow the page on screen.
                switch (dynamic.getModelType()) {
                    // 主题: 无banner, 按钮2个
                    case 1: {
                        moduleView = LayoutInflater.from(this.activity)
                                .inflate(R.layout.conch_index_dynamic_non_lottery_module, null);

                        // Only type 1 sets the large logo visible; types 2 and 3 leave it in
                        // whatever state the layout declares.
                        ImageView main = (ImageView)moduleView.findViewById(R.id.area_logo_big);
                        main.setVisibility(View.VISIBLE);
                        this.loadImage(main, dynamic.getAreaLogo());

                        // Buttons go into the frame (temp), not into moduleView, because
                        // layout_btns belongs to the frame layout.
                        this.bindButtons(temp, dynamic);

                        layout.setOnClickListener(listener);
                        layout.addView(moduleView);
                        break;
                    }
                    // 主题: 无banner, 标题和副标题, 按钮2个
                    case 2: {
                        moduleView = LayoutInflater.from(activity)
                                .inflate(R.layout.conch_index_dynamic_non_lottery_module, null);

                        // Type 2 fills the small logo; type 3 skips both logos and shows only
                        // titles.
                        ImageView smallLogo = (ImageView)moduleView.findViewById(R.id.area_logo_small);
                        this.loadImage(smallLogo, dynamic.getAreaLogo());

                        TextView mainTitle = (TextView)moduleView.findViewById(R.id.mainTitle);
                        mainTitle.setText(dynamic.getMainTitle());

                        this.bindSubTitles(moduleView, dynamic.getSubTitles());
                        this.bindButtons(temp, dynamic);

                        layout.setOnClickListener(listener);
                        layout.addView(moduleView);
                        break;
                    }
                    // 主题: 无banner, 无图标, 标题和副标题, 按钮2个
                    case 3: {
                        moduleView = LayoutInflater.from(this.activity)
                                .inflate(R.layout.conch_index_dynamic_non_lottery_module, null);

                        TextView mainTitle = (TextView)moduleView.findViewById(R.id.mainTitle);
                        mainTitle.setText(dynamic.getMainTitle());

                        this.bindSubTitles(moduleView, dynamic.getSubTitles());
                        this.bindButtons(temp, dynamic);

                        layout.setOnClickListener(listener);
                        layout.addView(moduleView);
                        break;
                    }
                    // 主题: 抽奖列表, 按钮2个
                    case 6: {
                        moduleView = LayoutInflater.from(this.activity)
                                .inflate(R.layout.conch_index_dynamic_lottery_list_module, null);

                        ViewPager pager = (ViewPager) moduleView.findViewById(R.id.module_view_pager);
                        RadioGroup tab = (RadioGroup) moduleView.findViewById(R.id.module_radio_group);
                        // The listener is passed in so the pager can retarget it to the selected
                        // child module.
                        this.bindBanner(dynamic, pager, tab, listener);
                        this.bindButtons(temp, dynamic);

                        layout.setOnClickListener(listener);
                        layout.addView(moduleView);
                        break;
                    }

                    // 主题: 抽奖预测, 按钮2个
                    case 5: {
                        moduleView = LayoutInflater.from(this.activity)
                                .inflate(R.layout.conch_index_dynamic_lottery_predict_module, null);

                        // 主标题
                        TextView mainTitle = (TextView)moduleView.findViewById(R.id.mainTitle);
                        mainTitle.setText(dynamic.getMainTitle());

                        // 副标题
                        this.bindRewardArea(dynamic.getSubTitles(), moduleView);

                        this.bindButtons(temp, dynamic);

                        // lottery_predict内容块不可点击
                        layout.addView(moduleView);
                        break;
                    }
                    default:
                        // The inflated frame is dropped for unknown types, so nothing half-built
                        // is returned.
                        temp = null;
                        break;
                }
            }

            return temp;
        }
    }

    private void bindButtons(View container, Dynamic data) {
        if(PatchProxy.isSupport(new Object[]{container, data}, this, changeQuickRedirect, false, "34c3f3c3a9071541c5a6c7344ebd7b81", 4611686018427387904L,
                new Class[]{View.class, Dynamic.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, data}, this, changeQuickRedirect, false, "34c3f3c3a9071541c5a6c7344ebd7b81", new Class[]{View.class, Dynamic.class}, Void.TYPE);
        } else {
            List<DynamicBtn> btns = data.getBtns();
            // With no buttons, layout_btns stays empty and no button listeners are created.
            if (CollectionUtils.isEmpty(btns)) {
                return;
            }

            LinearLayout btnContainer = (LinearLayout)container.findViewById(R.id.layout_btns);
            // Weight 1 on each entry splits the row evenly between the buttons that get added.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            int counter = 0;

            // Stops once maxButtons views are added; for example [null, A, B, C] with a limit of 2
            // yields A and B, since the null entry neither adds a view nor counts.
            for (int i = 0; i < btns.size() && counter < maxButtons; ++i) {
                DynamicBtn btn = (DynamicBtn)btns.get(i);
                if (btn != null) {
                    View btnView = LayoutInflater.from(this.activity)
                            .inflate(R.layout.conch_index_dynamic_btn, null);
                    final Button button = (Button) btnView.findViewById(R.id.btn);
                    button.setText(btn.getButtonName());
                    TextView tagView = (TextView)btnView.findViewById(R.id.btn_tag);
                    String buttonname;
                    // The tag changes the analytics name: button "Pay" with tag "New" is logged as
                    // "Pay_New", and with no tag simply as "Pay".
                    if (TextUtils.isEmpty(btn.getButtonTag())) {
                        tagView.setVisibility(View.GONE);
                        buttonname = btn.getButtonName();
                    } else {
                        tagView.setVisibility(View.VISIBLE);
                        tagView.setText(btn.getButtonTag());
                        buttonname = btn.getButtonName() + "_" + btn.getButtonTag();
                    }

                    setButtonTextColor(button, btn.getNormalNameColor(), btn.getPressedNameColor());

                    // hideTagOnClick is true exactly when the tag is showing, so the first click
                    // on this button hides the tag view.
                    DynamicModuleRenderer.DynamicClickListener listener = new DynamicModuleRenderer.DynamicClickListener(btn.isNeedLogin(),
                            btn.isNeedAuthen(), btn.getButtonJumpUrl(), String.valueOf(data.getModelType()), data.getModelName(), buttonname,
                            tagView, tagView.getVisibility() == View.VISIBLE);

                    button.setOnClickListener(listener);
                    // The same listener sits on the button and on its row, so a tap on either runs
                    // one logging and callback path.
                    btnView.setOnClickListener(listener);

                    // Copies the row's press state onto the inner button for visual feedback;
                    // returning false leaves the event unconsumed, so the row's click listener
                    // still fires.
                    btnView.setOnTouchListener(new View.OnTouchListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public boolean onTouch(View v, MotionEvent event) {
                            if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "a3d9438b06bf05c612b2a25b4f9705ae",
                                    4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                                return (Boolean)PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "a3d9438b06bf05c612b2a25b4f9705ae",
                                        new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                            } else {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    button.setPressed(true);
                                } else {
                                    button.setPressed(false);
                                }
                                return false;
                            }
                        }
                    });

                    btnContainer.addView(btnView, lp);
                    ++counter;
                }
            }

        }
    }

    public void setButtonTextColor(Button button, String normalColor, String pushedColor) {
        if(PatchProxy.isSupport(new Object[]{button, normalColor, pushedColor}, this, changeQuickRedirect, false, "5b9c5a7a08aee13a2ce52a647c8c2a9d", 4611686018427387904L,
                new Class[]{Button.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{button, normalColor, pushedColor}, this, changeQuickRedirect, false, "5b9c5a7a08aee13a2ce52a647c8c2a9d", new Class[]{Button.class, String.class, String.class}, Void.TYPE);
        } else {
            try {
                // Colors are ordered to match the state sets below: pushedColor goes with the
                // first set, and the empty set matches any state, so normalColor applies whenever
                // the first set does not match; ColorStateList uses the first matching set, so
                // swapping the order would break this.
                int[] ex = new int[]{Color.parseColor(pushedColor), Color.parseColor(normalColor)};
                int[][] states = new int[][]{new int[]{16842919}, new int[0]};
                ColorStateList colorList = new ColorStateList(states, ex);
                button.setTextColor(colorList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adds at most maxSubTitles non-null subtitles as equal-weight TextViews to layout_subtitle
     * inside the body; an empty or null list adds nothing.
     */
    private void bindSubTitles(View container, List<SubTitle> subTitles) {
        int subCounter;
        int i;
        if(PatchProxy.isSupport(new Object[]{container, subTitles}, this, changeQuickRedirect, false, "8bc095c539d5046ae24b6e0aa24efb7d", 4611686018427387904L,
                new Class[]{View.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{container, subTitles}, this, changeQuickRedirect, false, "8bc095c539d5046ae24b6e0aa24efb7d", new Class[]{View.class, List.class}, Void.TYPE);
        } else {
            if (!CollectionUtils.isEmpty(subTitles)) {
                LinearLayout subTitleContainer = (LinearLayout)container.findViewById(R.id.layout_subtitle);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                i = 0;
                for (subCounter = 0; i < subTitles.size()
                        && subCounter < maxSubTitles; ++i) {
                    SubTitle title = (SubTitle) subTitles.get(i);
                    if (title != null) {
                        TextView t = (TextView) LayoutInflater.from(this.activity)
                                .inflate(R.layout.conch_index_dynamic_subtitle, null);
                        t.setText(title.getSubTitle());
                        try {
                            // A bad or missing color is ignored here, leaving the color defined by
                            // the subtitle layout.
                            t.setTextColor(Color.parseColor(title.getTitleColor()));
                        } catch (Exception exp) {
                        }
                        subTitleContainer.addView(t, lp);
                        ++subCounter;
                    }
                }

            }
        }
    }

    /**
     * Used only by bindRewardArea; INVISIBLE keeps the view's space, so the layout does not shift
     * when the reward text is missing.
     */
    private void bindSubTitle(TextView tv, SubTitle subTitle) {
        if(PatchProxy.isSupport(new Object[]{tv, subTitle}, this, changeQuickRedirect, false, "23ceb66f6b0ec035e68770d6c7daee5a", 4611686018427387904L,
                new Class[]{TextView.class, SubTitle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tv, subTitle}, this, changeQuickRedirect, false, "23ceb66f6b0ec035e68770d6c7daee5a", new Class[]{TextView.class, SubTitle.class}, Void.TYPE);
        } else {
            if(tv != null){
                if (subTitle == null || TextUtils.isEmpty(subTitle.getSubTitle())) {
                    tv.setVisibility(View.INVISIBLE);
                } else {
                    tv.setText(subTitle.getSubTitle());
                    try {
                        tv.setTextColor(Color.parseColor(subTitle.getTitleColor()));
                    } catch (Exception exp) {
                        // A color that fails to parse falls back to conch_white instead of the
                        // view's existing color.
                        tv.setTextColor(activity.getResources().getColor(R.color.conch_white));
                    }
                }
            }
        }
    }

    /**
     * Reads subtitles by position: index 0 fills reward_amount, index 1 becomes a subtitle line,
     * index 2 gives the red numbers and index 3 the blue numbers; absent positions are skipped.
     */
    private void bindRewardArea(List<SubTitle> subTitles, View parent) {
        if(PatchProxy.isSupport(new Object[]{subTitles, parent}, this, changeQuickRedirect, false, "99eb07df838d8091758457053abcd9e2", 4611686018427387904L,
                new Class[]{List.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subTitles, parent}, this, changeQuickRedirect, false, "99eb07df838d8091758457053abcd9e2", new Class[]{List.class, View.class}, Void.TYPE);
        } else {
            if (subTitles != null && !subTitles.isEmpty()) {
                int size = subTitles.size();
                if (size > 0) {
                    // A null entry or empty text at index 0 makes reward_amount invisible through
                    // bindSubTitle.
                    bindSubTitle((TextView)parent.findViewById(R.id.reward_amount), subTitles.get(0));
                }

                LinearLayout subTitleContainer = (LinearLayout)parent.findViewById(R.id.layout_subtitle);
                if (size > 1) {
                    SubTitle title = (SubTitle) subTitles.get(1);
                    if (title != null) {
                        TextView t = (TextView) LayoutInflater.from(activity)
                                .inflate(R.layout.conch_index_dynamic_subtitle, null);
                        t.setText(title.getSubTitle());
                        try {
                            t.setTextColor(Color.parseColor(title.getTitleColor()));
                        } catch (Exception exp) {
                        }
                        subTitleContainer.addView(t);
                    }
                }

                // The number view is added whenever the list is non-empty, even when indexes 2 and
                // 3 are missing and it receives no numbers.
                LotteryPredictNumView predictNumView = new LotteryPredictNumView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Top margin of 6dp converted to pixels for the current screen density.
                lp.setMargins(0, com.sankuai.common.util.DensityUtils.dp2px(activity, 6.0f), 0, 0);
                if (size > 2) {
                    SubTitle date = (SubTitle) subTitles.get(2);
                    if (date != null && !TextUtils.isEmpty(date.getSubTitle())) {
                        // The text is split on commas, so "03,11,27" passes three strings,
                        // together with the entry's raw color string.
                        predictNumView.setRedNumbers(date.getSubTitle().split(","), date.getTitleColor());
                    }
                }

                if (size > 3) {
                    SubTitle title = (SubTitle) subTitles.get(3);
                    if (title != null && !TextUtils.isEmpty(title.getSubTitle())) {
                        predictNumView.setBlueNumbers(title.getSubTitle().split(","), title.getTitleColor());
                    }
                }

                subTitleContainer.addView(predictNumView, lp);
            }
        }
    }

    /**
     * Fills the pager for a lottery-list card, keeps the radio indicators in step with the
     * selected page, and points the shared listener at the selected child's link; does nothing
     * when the model or its child list is empty.
     */
    private void bindBanner(Dynamic dynamic, ViewPager pager, RadioGroup tab, DynamicModuleRenderer.DynamicClickListener l) {
        if(PatchProxy.isSupport(new Object[]{dynamic, pager, tab, l}, this, changeQuickRedirect, false, "1ad1f6814a72ed8463582aea9474c291", 4611686018427387904L,
                new Class[]{Dynamic.class, ViewPager.class, RadioGroup.class, DynamicModuleRenderer.DynamicClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dynamic, pager, tab, l}, this, changeQuickRedirect, false, "1ad1f6814a72ed8463582aea9474c291", new Class[]{Dynamic.class, ViewPager.class, RadioGroup.class, DynamicModuleRenderer.DynamicClickListener.class}, Void.TYPE);
        } else {
            if (dynamic != null && !CollectionUtils.isEmpty(dynamic.getChildDynamics())) {
                List<DynamicModule> modules = dynamic.getChildDynamics();
                // The adapter receives the whole model, and its getModuleCount is what maps pager
                // positions back to child indexes below.
                final com.sankuai.conch.main.index.view.LotteryModulePagerAdapter adapter = new com.sankuai.conch.main.index.view.LotteryModulePagerAdapter(this.activity, dynamic);
                pager.setAdapter(adapter);
                // Sets the listener to the first child before any paging; if that child has no
                // link, part stays null and clicks are logged without a part.
                if (modules.get(0) != null
                        && !TextUtils.isEmpty(((DynamicModule) modules.get(0)).getJumpUrl())) {
                    l.part = "1";
                    l.setJumpUrl(((DynamicModule) modules.get(0)).getJumpUrl());
                }

                pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if(PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "23b90fb7141dc1c0c1ddf64e5e894db4", 4611686018427387904L,
                                new Class[]{Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "23b90fb7141dc1c0c1ddf64e5e894db4", new Class[]{Integer.TYPE}, Void.TYPE);
                        } else {
                            // Position is wrapped by the adapter's module count; for example, if
                            // getModuleCount returns 3, position 4 gives index 1, which checks the
                            // second radio and logs part "2".
                            final int current = position % adapter.getModuleCount();
                            tab.check(tab.getChildAt(current).getId());
                            // A child with an empty link keeps the previous page's jumpUrl and
                            // part on the listener.
                            if (modules.get(current) != null
                                    && !TextUtils.isEmpty(((DynamicModule) modules.get(current)).getJumpUrl())) {
                                l.part = String.valueOf(current + 1);
                                l.setJumpUrl(((DynamicModule) modules.get(current)).getJumpUrl());
                            }
                            // A page-view event is logged on each selection, carrying the model
                            // name and the 1-based part.
                            EventReporter.logEventWithIndex("b_hzsgml16", "IndexFragment", "展示动态区", "view", (new EventBuilder()).addParam("project", dynamic.getModelName()).addParam("part", String.valueOf(current + 1)).build(), String.valueOf(dynamic.getModelType()));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // Clears earlier indicators so rebinding does not stack radios.
                tab.removeAllViews();
                int size = modules.size();
                // The list is non-empty here, so this branch means a single module: no indicators
                // are added and the group shrinks to a 10dp strip.
                if (size <= 1) {
                    tab.setLayoutParams(new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.sankuai.common.util.DensityUtils.dp2px(this.activity, 10.0F)));
                } else {
                    // One radio per child module, with the first checked to match the pager's
                    // starting page.
                    for (int i = 0; i < size; ++i) {
                        tab.addView((RadioButton) View.inflate(this.activity, R.layout.conch_lottery_radio_button, null));
                    }
                    if (tab.getChildCount() > 0) {
                        tab.check(tab.getChildAt(0).getId());
                    }
                }

            }
        }
    }

    /**
     * An empty or null url sets the default drawable directly without calling ImageLoader;
     * otherwise the same default drawable is passed for all three drawable arguments of display.
     */
    private void loadImage(ImageView imageView, String url) {
        if(PatchProxy.isSupport(new Object[]{imageView, url}, this, changeQuickRedirect, false, "3727e1f7e789169d67b7e3b080887082", 4611686018427387904L,
                new Class[]{ImageView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, url}, this, changeQuickRedirect, false, "3727e1f7e789169d67b7e3b080887082", new Class[]{ImageView.class, String.class}, Void.TYPE);
        } else {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance(activity).display(imageView, url, R.drawable.conch_imageview_default_bg, R.drawable.conch_imageview_default_bg, R.drawable.conch_imageview_default_bg);
            } else {
                imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.conch_imageview_default_bg));
            }
        }
    }

    @Override
    public int getLayoutRes() {
        // Frame layout for every type; createView and bindButtons look up logo, name, timestamp,
        // layout_area and layout_btns in it.
        return R.layout.conch_index_dynamic_non_banner_module;
    }

    /**
     * Inner (non-static) class, so it reads the outer clickCallback at click time rather than
     * copying it at construction.
     */
    private class DynamicClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * needLogin, needAuthen and jumpUrl are passed unchanged to clickCallback.onResult;
         * jumpUrl can be replaced later through setJumpUrl.
         */
        public boolean needLogin;
        public boolean needAuthen;
        public String jumpUrl;
        public TextView tagView;
        public boolean hideTagOnClick;
        /**
         * Holds the model type as a string; the eight-argument constructor names this parameter
         * modelType.
         */
        public String jumpType;
        /**
         * Holds the model name, which is logged as the event's "project" parameter.
         */
        public String moduleId;
        public String buttonName;
        /**
         * Null until bindBanner assigns a 1-based page number; while empty, onClick logs the event
         * without a part parameter.
         */
        public String part;

        /**
         * Header-area form: no tag view, so hideTagOnClick stays false.
         */
        public DynamicClickListener(boolean needLogin, boolean needAuthen, String jumpUrl, String jumpType, String moduleId, String buttonName) {
            if(PatchProxy.isSupport(new Object[]{DynamicModuleRenderer.this, new Byte(needLogin ? (byte) 1 : (byte) 0), new Byte(needAuthen ? (byte) 1 : (byte) 0), jumpUrl, jumpType, moduleId, buttonName}, this, changeQuickRedirect, false, "2f73f85dfc147b99fde4b7f6feb11b37", 4611686018427387904L,
                    new Class[]{DynamicModuleRenderer.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DynamicModuleRenderer.this, new Byte(needLogin ? (byte) 1 : (byte) 0), new Byte(needAuthen ? (byte) 1 : (byte) 0), jumpUrl, jumpType, moduleId, buttonName}, this, changeQuickRedirect, false, "2f73f85dfc147b99fde4b7f6feb11b37", new Class[]{DynamicModuleRenderer.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE);
            } else {
                this.hideTagOnClick = false;
                this.needLogin = needLogin;
                this.needAuthen = needAuthen;
                this.jumpUrl = jumpUrl;
                this.jumpType = jumpType;
                this.moduleId = moduleId;
                this.buttonName = buttonName;
            }
        }

        public DynamicClickListener(boolean needLogin, boolean needAuthen, String jumpUrl, String modelType, String modelName, String buttonName, TextView tagView, boolean hideTagOnClick) {
            // Chains to the six-argument constructor first, then adds the tag view to hide after a
            // click.
            this(needLogin, needAuthen, jumpUrl, modelType, modelName, buttonName);
            if(PatchProxy.isSupport(new Object[]{DynamicModuleRenderer.this, new Byte(needLogin ? (byte) 1 : (byte) 0), new Byte(needAuthen ? (byte) 1 : (byte) 0), jumpUrl, modelType, modelName, buttonName, tagView, new Byte(hideTagOnClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "05018ea6bef13d8b93d40a8ca11259a6", 4611686018427387904L,
                    new Class[]{DynamicModuleRenderer.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, TextView.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{DynamicModuleRenderer.this, new Byte(needLogin ? (byte) 1 : (byte) 0), new Byte(needAuthen ? (byte) 1 : (byte) 0), jumpUrl, modelType, modelName, buttonName, tagView, new Byte(hideTagOnClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "05018ea6bef13d8b93d40a8ca11259a6", new Class[]{DynamicModuleRenderer.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, String.class, String.class, TextView.class, Boolean.TYPE}, Void.TYPE);
            } else {
                this.tagView = tagView;
                this.hideTagOnClick = hideTagOnClick;
            }
        }

        /**
         * Called by bindBanner to retarget the shared header listener to the selected page's link.
         */
        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        /**
         * Hides the tag first, then logs, then forwards; when clickCallback is null the tag is
         * still hidden, but nothing is logged or forwarded.
         */
        public void onClick(View v) {
            if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d3f912ba941ee8cccd1a782190463847", 4611686018427387904L,
                    new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d3f912ba941ee8cccd1a782190463847", new Class[]{View.class}, Void.TYPE);
            } else {
                if (this.hideTagOnClick && this.tagView != null) {
                    this.tagView.setVisibility(View.GONE);
                }

                if (DynamicModuleRenderer.this.clickCallback != null) {
                    // Both branches log the same event id and item name, and differ only in
                    // whether a part parameter is attached.
                    if (TextUtils.isEmpty(this.part)) {
                        EventReporter.logEventWithIndex("b_05kgtjm1", "IndexFragment", "点击动态区", "click", (new EventBuilder()).addParam("project", this.moduleId).addItem(this.buttonName).build(), this.jumpType);
                    } else {
                        EventReporter.logEventWithIndex("b_05kgtjm1", "IndexFragment", "点击动态区", "click", (new EventBuilder()).addParam("project", this.moduleId).addParam("part", this.part).addItem(this.buttonName).build(), this.jumpType);
                    }

                    // The current jumpUrl is read at click time, so a page change in bindBanner
                    // before the tap is reflected here.
                    DynamicModuleRenderer.this.clickCallback.onResult(this.needLogin, this.needAuthen, this.jumpUrl);
                }

            }
        }
    }
}
