/*
 * Shows a row of predicted lottery numbers split into a red group and a blue group. The
 * constructor inflates the layout, fills the width and wraps the height, and caches the two
 * containers. setRedNumbers and setBlueNumbers each rebuild their own container from an array of
 * strings. They skip empty entries and colour the text from a colour string.
 */
package com.sankuai.conch.main.index.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.common.util.DensityUtils;
import com.sankuai.conch.R;

public class LotteryPredictNumView extends LinearLayout {
    private LinearLayout redContainer;
    private LinearLayout blueContainer;

    public LotteryPredictNumView(Context context) {
        super(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT for width and height.
        this.addView(getView(), -1, -2);
    }

    private LinearLayout getView () {
        LinearLayout predictLayout = (LinearLayout) View.inflate(getContext(), R.layout.conch_index_dynamic_lottery_predict_num_layout, null);
        redContainer = (LinearLayout) predictLayout.findViewById(R.id.lottery_predict_red_container);
        blueContainer = (LinearLayout) predictLayout.findViewById(R.id.lottery_predict_blue_container);
        return predictLayout;
    }

    public void setRedNumbers (String[] numbers, String fontsColor) {
        // A null or empty array returns before clearing, so the previously shown numbers stay in
        // place.
        if (numbers == null || numbers.length < 1) return;
        redContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Red numbers get a 4dp right gap; the same params object is shared by every red item.
        params.setMargins(0, 0, DensityUtils.dp2px(getContext(), 4.0F), 0);
        for (String number : numbers) {
            if (!TextUtils.isEmpty(number)) {
                TextView predictNumberView = (TextView) View.inflate(getContext(), R.layout.conch_index_dynamic_lottery_predict_num_item, null);
                predictNumberView.setText(number);
                try {
                    // Color.parseColor throws on null or malformed strings such as "red1", so the
                    // text falls back to the white colour resource.
                    predictNumberView.setTextColor(Color.parseColor(fontsColor));
                } catch (Exception e){
                    predictNumberView.setTextColor(getResources().getColor(R.color.conch_white));
                }
                predictNumberView.setBackgroundResource(R.drawable.conch_index_dynamic_lottery_predict_number_bg_red);
                redContainer.addView(predictNumberView, params);
            }
        }
    }

    public void setBlueNumbers (String[] numbers, String fontsColor) {
        if (numbers == null || numbers.length < 1) return;
        blueContainer.removeAllViews();
        // Unlike the red group, blue items are added with default layout params and no extra gap.
        for (String number : numbers) {
            if (!TextUtils.isEmpty(number)) {
                TextView predictNumberView = (TextView) View.inflate(getContext(), R.layout.conch_index_dynamic_lottery_predict_num_item, null);
                predictNumberView.setText(number);
                try {
                    predictNumberView.setTextColor(Color.parseColor(fontsColor));
                } catch (Exception e){
                    predictNumberView.setTextColor(getResources().getColor(R.color.conch_white));
                }
                predictNumberView.setBackgroundResource(R.drawable.conch_index_dynamic_lottery_predict_number_bg_blue);
                blueContainer.addView(predictNumberView);
            }
        }
    }

}
