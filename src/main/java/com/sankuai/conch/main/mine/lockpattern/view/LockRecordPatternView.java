/*
 * Shows a read-only 3x3 grid of dot images whose drawable can be set for each cell. Both
 * constructors inflate the grid through getLinearLayout, which fills the nine-slot dotViews array
 * in row-major order, and then add the inflated layout as a child of this view. The constructor
 * that takes attributes also reads a styled attribute afterwards. resetDots, markTouched and
 * markError then swap the drawable of cells addressed by row and column through index row*3+col,
 * so they rely on dotViews having been filled by a constructor.
 */
package com.sankuai.conch.main.mine.lockpattern.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.conch.R;

/**
 * Lock pattern preview showing a 3x3 grid of dots.
 */
public class LockRecordPatternView extends LinearLayout {
    /**
     * Checked by every PatchProxy.isSupport call in this class; when support is reported,
     * accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Dot views
    private ImageView[] dotViews;

    /****
     * constructor
     *****/
    public LockRecordPatternView(Context context) {
        super(context);
        // On dispatch the constructor returns before dotViews is allocated or the grid is added,
        // so the marking methods would then find no array.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4966f20b260073c9fa8093411a81971e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4966f20b260073c9fa8093411a81971e", new Class[]{Context.class}, Void.TYPE);
            return;
        }

        // The array has to exist before getLinearLayout runs, because that method writes the nine
        // found views into it.
        dotViews = new ImageView[9];

        LinearLayout linearLayout = getLinearLayout();
        // The inflated layout was created with a null root, so these WRAP_CONTENT sizes are the
        // only layout params it gets.
        this.addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public LockRecordPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "75cdbecea3ebcff1f0553c090833eb2d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "75cdbecea3ebcff1f0553c090833eb2d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }

        dotViews = new ImageView[9];

        LinearLayout linearLayout = getLinearLayout();
        this.addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs after the grid is built, so the dots already exist when attributes are read.
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ad71f526c03294072451e56b1525aad5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "ad71f526c03294072451e56b1525aad5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Reads the LockPatternPreview styleable from the XML attributes of this view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LockPatternPreview);

        typedArray.getBoolean(0, true);

        // A TypedArray has to be recycled once and not touched afterwards.
        typedArray.recycle();
    }

    /**
     * Creates dynamic view of pattern lock preview.
     *
     * @return a new {@link LinearLayout}
     */
    private LinearLayout getLinearLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5308f3df6ba23fd5a3facb922a134b87", 4611686018427387904L, new Class[0], LinearLayout.class)) {
            // Dispatched callers get their layout from accessDispatch, and dotViews is not filled
            // here in that case.
            return (LinearLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5308f3df6ba23fd5a3facb922a134b87", new Class[0], LinearLayout.class);
        }
        // Inflates with no parent, so the layout's root params are dropped and the caller attaches
        // it.
        LinearLayout linearLayout = (LinearLayout) View.inflate(getContext(),
                R.layout.conch_lock_pattern_record_view, null);

        // Ids pattern_record_1 to pattern_record_9 go to indexes 0 to 8, so the first three ids
        // form the top row.
        dotViews[0] = (ImageView) linearLayout.findViewById(R.id.pattern_record_1);
        dotViews[1] = (ImageView) linearLayout.findViewById(R.id.pattern_record_2);
        dotViews[2] = (ImageView) linearLayout.findViewById(R.id.pattern_record_3);
        dotViews[3] = (ImageView) linearLayout.findViewById(R.id.pattern_record_4);
        dotViews[4] = (ImageView) linearLayout.findViewById(R.id.pattern_record_5);
        dotViews[5] = (ImageView) linearLayout.findViewById(R.id.pattern_record_6);
        dotViews[6] = (ImageView) linearLayout.findViewById(R.id.pattern_record_7);
        dotViews[7] = (ImageView) linearLayout.findViewById(R.id.pattern_record_8);
        dotViews[8] = (ImageView) linearLayout.findViewById(R.id.pattern_record_9);

        return linearLayout;
    }

    /**
     * Resets views:
     * Sets all dots to their default state.
     */
    public void resetDots() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42536575bfbe2fb5b3cc070632ce5bb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42536575bfbe2fb5b3cc070632ce5bb2", new Class[0], Void.TYPE);
            return;
        }
        // Covers each index from 0 to 8 exactly once; for example, i=2 and j=0 gives index 6, the
        // first dot of the bottom row.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                int index = i * 3 + j;
                dotViews[index].setImageResource(R.drawable.conch_lock_pattern_record_view_dot_def);
            }
        }
    }

    public void markTouched(int row, int col) {
        if (PatchProxy.isSupport(new Object[]{new Integer(row), new Integer(col)}, this, changeQuickRedirect, false, "942818419a185e98900347070bed8a40", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(row), new Integer(col)}, this, changeQuickRedirect, false, "942818419a185e98900347070bed8a40", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Without this range check, row 0 with column 3 would give index 3 and light row 1, column
        // 0, and larger values would fall outside the array.
        if(row < 0 || row > 2 || col < 0 || col > 2) {
            return;
        }

        // For example, row 2 and column 1 give 2*3+1 = 7, the eighth dot.
        int index = row * 3 + col;
        dotViews[index].setImageResource(R.drawable.conch_lock_pattern_record_view_dot_touched);
    }

    public void markError(int row, int col) {
        if (PatchProxy.isSupport(new Object[]{new Integer(row), new Integer(col)}, this, changeQuickRedirect, false, "56588f75dbb023ba836f06c5f798c8f5", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(row), new Integer(col)}, this, changeQuickRedirect, false, "56588f75dbb023ba836f06c5f798c8f5", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same bounds rule as markTouched: coordinates outside 0 to 2 are ignored without any
        // feedback.
        if(row < 0 || row > 2 || col < 0 || col > 2) {
            return;
        }

        int index = row * 3 + col;
        // Overwrites any drawable already on the dot; no per-dot state is kept, so resetDots is
        // the only way back to the default image.
        dotViews[index].setImageResource(R.drawable.conch_lock_pattern_record_view_dot_error);
    }
}
