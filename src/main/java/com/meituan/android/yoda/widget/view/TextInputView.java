/*
 * Draws a row of fixed-size input boxes, optionally framed by literal prefix and suffix
 * characters, and fills one box per typed character. Soft-keyboard text reaches appendText through
 * the inner BaseInputConnection, while hardware keys go through dispatchKeyEvent; both paths edit
 * slotValues and selectedIndex and then call invalidate. onMeasure computes contentWidth and
 * contentHeight, which onDraw uses to center the row, and onDraw records each box's bounds in
 * slotRects so that taps can select a box. The setters return this for chaining, and setSlotCount
 * must run before any boxes exist or are drawn. The listeners hear when the boxes become full,
 * when a filled box is cleared, and when Enter is pressed while every box is full.
 */
package com.meituan.android.yoda.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.meituan.android.yoda.callback.FinishCallback;
import com.meituan.android.yoda.callback.ProgressCallback;
import com.meituan.android.yoda.monitor.EventLogger;
import com.meituan.android.yoda.util.VerifyLogger;
import com.meituan.android.yoda.util.YodaUtils;
import com.meituan.android.yoda.config.AppConfig;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class TextInputView extends BaseView {

    // Log tag passed to VerifyLogger in handleFocusChange.
    private static final String tag = TextInputView.class.getSimpleName();

    private String prefix;
    private String suffix;
    private TextPaint digitPaint;
    private TextPaint maskPaint;
    private Paint borderPaint;
    private Paint cursorPaint;

    // One single-character string per prefix character, so that onMeasure and onDraw can measure
    // and place each character on its own.
    private String[] prefixChars;
    // A null entry marks an empty box, and the array length is the box count; isFull, appendText
    // and deleteChar all rely on this.
    private String[] slotValues;
    private String[] suffixChars;
    // Box bounds in view coordinates, written on every onDraw and read by hitTestSlot; each entry
    // stays null until the first draw.
    private RectF[] slotRects;

    // These dimensions start in dp (textSize in sp) and are converted to pixels once, in initView.
    private float charSpacing = 5;
    private float textSize = 22;
    // Set from YodaUtils.getTextHeight when the digit paint is created; onDraw uses it to center
    // the digit baseline and to size the cursor.
    private float digitAscent = 0;
    private float maskAscent;        //掩码字符 在高度方向居中使用

    private float slotGap = 10;
    private float slotWidth = 31;
    private float slotHeight = 43;

    private float slotRadius = 4;
    private float strokeWidth = 1;
    // Evaluated before initView runs, so it equals 2 here; initView converts it to pixels and adds
    // the largest view padding. onMeasure adds it on both sides for wrap-content sizes.
    private float padding = strokeWidth * 2;
    private float cursorWidth = 2;

    // Both values are rebuilt in onMeasure and already include the view's own padding; onDraw
    // reads them to center the row.
    private float contentWidth = 0;
    private float contentHeight = 0;
    // Sent to the IME in onCreateInputConnection; in PHONE or NUMBER mode, appendText also rejects
    // anything that is not a digit.
    private int inputType = InputType.TYPE_CLASS_PHONE;
    private boolean maskEnabled = false;
    // Index of the box that holds the cursor. appendText never moves it past the last box, and the
    // DPAD and DEL handlers keep it within 0..length-1.
    private int selectedIndex = 0;
    // Mirrors the focus state from handleFocusChange; onDraw draws the cursor only while this is
    // true.
    private boolean hasFocus = false;
    private boolean autoHideKeyboard = false; // 输入完成之后是否自动隐藏键盘,默认为false

    private RectF tempRect;
    // When true, gaining focus opens the soft keyboard after a short delay; setCompleteOnFocus
    // turns it on.
    private boolean completeOnFocus = false;

    private FinishCallback onEnterListener;
    private ProgressCallback<Boolean> onCompleteListener;

    // fullEditor is false, so the connection keeps no editable text; commitText goes straight to
    // appendText and accepts a single character only. sendKeyEvent tries the view's own key
    // handling first and falls back to the default only for keys it does not consume.
    private BaseInputConnection inputConnection = new BaseInputConnection(this, false) {

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            return routeText(TextInputView.this, text);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            if (routeKeyEvent(TextInputView.this, event)) {
                return true;
            }
            return super.sendKeyEvent(event);
        }
    };


    public TextInputView(Context context) {
        super(context);
        initView();
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    // Runs from every constructor after the field initializers, so touchListener and focusListener
    // already exist here. Each dimension field is converted exactly once.
    private void initView() {
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);

        setOnTouchListener(touchListener);
        setOnFocusChangeListener(focusListener);

        charSpacing = YodaUtils.dpToPx(charSpacing);
        textSize = YodaUtils.spToPx(textSize);
        slotGap = YodaUtils.dpToPx(slotGap);
        slotWidth = YodaUtils.dpToPx(slotWidth);
        slotHeight = YodaUtils.dpToPx(slotHeight);
        slotRadius = YodaUtils.dpToPx(slotRadius);
        strokeWidth = YodaUtils.dpToPx(strokeWidth);
        cursorWidth = YodaUtils.dpToPx(cursorWidth);

        // Example: a raw padding of 2 becomes dpToPx(2), and view paddings of 0, 8, 0 and 4 px add
        // another 8 px.
        padding = YodaUtils.dpToPx(padding) + Math.max(getPaddingBottom(), Math.max(getPaddingTop(), Math.max(getPaddingLeft(), getPaddingRight())));

    }

    // Created lazily and reused; the prefix, suffix and slot setters all call it because onMeasure
    // and onDraw measure and draw with digitPaint.
    private void initDigitPaint() {
        if (digitPaint == null) {
            digitPaint = new TextPaint();
            digitPaint.setAntiAlias(true);
            //设置文字样式为 描边+填充
            digitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            digitPaint.setColor(Color.BLACK);
            digitPaint.setDither(true);
            //设置文字原点为中心
            digitPaint.setTextAlign(Paint.Align.CENTER);
            digitPaint.setTextSize(textSize);

            digitAscent = YodaUtils.getTextHeight(digitPaint);
        }
    }

    // Boxes need the digit paint for their values and the cursor paint for the caret, so both are
    // created along with the border paint.
    private void initBorderPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(AppConfig.getInstance().getBorderColor());
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
        }

        initDigitPaint();
        initCursorPaint();
    }

    private void initCursorPaint() {
        if (cursorPaint == null) {
            cursorPaint = new Paint();
            cursorPaint.setColor(AppConfig.getInstance().getHighlightColor());
            cursorPaint.setStyle(Paint.Style.FILL);
            cursorPaint.setDither(true);
            cursorPaint.setStrokeCap(Paint.Cap.SQUARE);
            cursorPaint.setAntiAlias(true);
        }
    }

    // maskAscent is positive (it negates ascent()); onDraw centers the "*" with (getHeight() +
    // maskAscent) / 2, independent of the digit metrics.
    private void initMaskPaint() {
        if (maskPaint == null) {
            maskPaint = new TextPaint();
            maskPaint.setColor(AppConfig.getInstance().getHighlightColor());
            maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            maskPaint.setDither(true);
            maskPaint.setStrokeCap(Paint.Cap.SQUARE);
            maskPaint.setAntiAlias(true);
            maskPaint.setTextSize(textSize);
            maskPaint.setTextAlign(Paint.Align.CENTER);

            //掩码字符的高度和数字字符的可能不一样，所以这里做单独的计算
            maskAscent = -maskPaint.ascent();
        }
    }

    // These are equality checks, so only an inputType that equals one of the two password
    // variation constants exactly turns masking on without setMaskEnabled.
    private boolean isMaskMode() {
        return maskEnabled || inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    private void scheduleShowKeyboard() {
        // The keyboard request runs 200 ms later on the view's message queue, not synchronously.
        postDelayed(new Runnable() {
            public void run() {
                showKeyboard();
            }
        }, 200L);
    }

    private void showKeyboard() {
        YodaUtils.showSoftInput(this);
    }

    /**
     * 重新layout
     *
     * @return {@link TextInputView}
     */
    @SuppressWarnings("all")
    public TextInputView relayout() {
        requestLayout();
        return this;
    }

    /**
     * 键盘
     * <p>
     * 事件：点键盘上回车按钮时触发此事件
     * </p>
     *
     * @param listener {@link FinishCallback}
     * @return {@link TextInputView}
     */
    public TextInputView setOnEnterListener(FinishCallback listener) {
        onEnterListener = listener;
        return this;
    }

    /**
     * 事件：所有的格子都已填满时触发
     *
     * @param listener {@link ProgressCallback}
     * @return {@link TextInputView}
     */
    public TextInputView setOnCompleteListener(ProgressCallback<Boolean> listener) {
        onCompleteListener = listener;
        return this;
    }

    /**
     * 前缀
     *
     * @param prefix 前缀
     * @return {@link TextInputView}
     */
    public TextInputView setPrefix(String prefix) {
        if (!TextUtils.isEmpty(prefix)) {
            this.prefix = prefix;
            char[] prefixChars = prefix.toCharArray();
            this.prefixChars = new String[prefixChars.length];
            for (int i = 0; i < prefixChars.length; i++) {
                this.prefixChars[i] = String.valueOf(prefixChars[i]);
            }
            initDigitPaint();
        }
        return this;
    }


    /**
     * 是否自动隐藏键盘
     *
     * @param autoMode true:输入完成后自动隐藏键盘
     */
    public TextInputView setAutoHideKeyboard(boolean autoMode) {
        autoHideKeyboard = autoMode;
        return this;
    }

    /**
     * 是否启用掩码,默认false
     *
     * @return {@link TextInputView}
     */
    public TextInputView setMaskEnabled() {
        this.maskEnabled = true;
        initMaskPaint();
        return this;
    }

    /**
     * 槽位数
     *
     * @param count 槽位数. 一个槽位对应一个数字
     * @return {@link TextInputView}
     */
    public TextInputView setSlotCount(int count) {
        // A count of zero or less changes nothing. A positive count replaces both arrays, which
        // drops any entered values and cached box bounds.
        if (count > 0) {
            slotValues = new String[count];    //一个槽位 对应一个数字
            slotRects = new RectF[count];
            if (borderPaint == null) {
                initBorderPaint();
            }
        }
        return this;
    }

    /**
     * 输入模式
     */

    public TextInputView setInputMode(int inputType) {
        this.inputType = inputType;

        if (isMaskMode()) {
            initMaskPaint();
        }
        return this;
    }


    /*
    槽位 之后 逗号、点号之类的字符
     */
    public TextInputView setSuffix(String suffix) {
        if (!TextUtils.isEmpty(suffix)) {
            this.suffix = suffix;
            char[] suffixChars = suffix.toCharArray();
            this.suffixChars = new String[suffixChars.length];
            for (int i = 0; i < suffixChars.length; i++) {
                this.suffixChars[i] = String.valueOf(suffixChars[i]);
            }
            initDigitPaint();
        }
        return this;
    }

    /**
     * @return true if all the slot have value
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isFull() {
        // With no boxes configured the loop is skipped and the result is true; with boxes, a
        // single null entry makes it false.
        if (slotValues != null) {
            for (String value : slotValues) {
                if (value == null) {
                    return false;
                }
            }
        }
        return true;
    }

    // The focus listener fires only on changes, so a view that is already focused gets its
    // keyboard request scheduled here directly.
    public TextInputView setCompleteOnFocus() {
        completeOnFocus = true;
        if (isFocused()) {
            scheduleShowKeyboard();
        }
        return this;
    }



    /**
     * 先处理自定义的按键事件，未处理的再交给父类
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Hardware and DPAD keys arriving through normal dispatch take the same path as IME key
        // events; anything handleKeyEvent does not consume goes to the superclass.
        if (handleKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 清空所有数字槽位
     *
     * @return {@link TextInputView}
     */
    public TextInputView clear() {
        // Empties every box and moves the cursor back to the first box, without notifying the
        // complete listener.
        if (slotValues != null) {
            for (int i = 0; i < slotValues.length; i++) {
                slotValues[i] = null;
            }
            selectedIndex = 0;
            invalidate();
        }
        return this;
    }



    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true tells the framework this view accepts text input, so an IME can connect
        // to it.
        return true;
    }

    // Forwards to the inner connection and ends any pending composition state it holds.
    public void finishComposing() {
        inputConnection.finishComposingText();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // IME_FLAG_NO_EXTRACT_UI stops the IME from switching to its full-screen extracted editor,
        // for example in landscape.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI; //全面屏
        outAttrs.inputType = inputType;
        return inputConnection;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // contentWidth already includes the left and right padding, so adding them back centers
        // the raw content over the whole width. Example: width 400, content 300 and padding 10 on
        // each side give contentWidth 320 and a start of (400 - 320 + 20) / 2 = 50.
        float startDraw = (getWidth() - contentWidth + getPaddingLeft() + getPaddingRight()) / 2;  //控件居中 X轴
        // Shared baseline for digits, prefix and suffix, offset from the vertical center by half
        // of digitAscent.
        float y = (getHeight() + digitAscent) / 2;     //控件居中 Y轴   掩码字符 单独处理
        // Top edge of every box; contentHeight is slotHeight plus the top and bottom padding.
        float startY = (getHeight() - contentHeight) / 2;  //上下留padding 居中

        // Each character advances the pen by its own measured width, and charSpacing is added
        // before every character except the first, matching onMeasure.
        if (prefixChars != null) {
            for (int i = 0; i < prefixChars.length; i++) {
                //处理字符间隔
                if (i != 0) {
                    startDraw += charSpacing;
                }
                //每个字符都需要单独算出占据的宽度，用于下一个字符的起始绘制点移动
                float chDrawWidth = digitPaint.measureText(prefixChars[i]);
                //每个字符都在自己中轴点的位置绘制
                canvas.drawText(prefixChars[i], startDraw + chDrawWidth / 2, y, digitPaint);
                startDraw += chDrawWidth;
            }
        }
        //前缀不为null且为槽位 增加一个间距
        if (prefixChars != null && slotValues != null) {
            startDraw += slotGap;
        }

        if (slotValues != null) {
            for (int i = 0; i < slotValues.length; i++) {
                //处理间隔
                if (i != 0) {
                    startDraw += slotGap;
                }
                //绘制数字
                if (slotValues[i] != null) {
                    // In mask mode every filled box shows "*" whatever its value, and the stored
                    // value is still returned by getFullStr.
                    if (isMaskMode()) {
                        canvas.drawText("*", startDraw + slotWidth / 2, (getHeight() + maskAscent) / 2, maskPaint);
                    } else {
                        canvas.drawText(slotValues[i], startDraw + slotWidth / 2, y, digitPaint);
                    }
                }

                //绘制焦点槽位的光标
                if (hasFocus && selectedIndex == i) {
                    if (slotValues[i] == null) {
                        canvas.drawRect(startDraw + slotWidth / 2 - cursorWidth / 2, (getHeight() - digitAscent) / 2 - 10,
                                startDraw + slotWidth / 2 + cursorWidth / 2, (getHeight() + digitAscent) / 2 + 10, cursorPaint);
                    } else {
                        canvas.drawRect(startDraw + slotWidth - cursorWidth * 2 - cursorWidth / 2,
                                (getHeight() - digitAscent) / 2 - 10,
                                startDraw + slotWidth - cursorWidth * 2 + cursorWidth / 2,
                                (getHeight() + digitAscent) / 2 + 10, cursorPaint);
                    }
                }

                //绘制框
                if (slotRects[i] == null) {
                    slotRects[i] = new RectF();
                }
                slotRects[i].set(startDraw, startY, startDraw + slotWidth, startY + slotHeight);

                // The float overload of drawRoundRect exists only from Lollipop on; older versions
                // reuse tempRect to avoid allocating on every draw.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(startDraw, startY, startDraw + slotWidth, startY + slotHeight, slotRadius, slotRadius, borderPaint);
                } else {
                    if (tempRect == null) {
                        tempRect = new RectF();
                    }
                    tempRect.set(startDraw, startY, startDraw + slotWidth, startY + slotHeight);
                    canvas.drawRoundRect(tempRect, slotRadius, slotRadius, borderPaint);
                }
                startDraw += slotWidth;
            }
        }

        // Mirrors the gap between boxes and suffix that onMeasure adds.
        if (suffixChars != null && slotValues != null) {
            startDraw += slotGap;
        }

        if (suffixChars != null) {
            for (int i = 0; i < suffixChars.length; i++) {
                if (i != 0) {
                    startDraw += charSpacing;
                }
                float chDrawWidth = digitPaint.measureText(suffixChars[i]);
                canvas.drawText(suffixChars[i], startDraw + chDrawWidth / 2, y, digitPaint);
                startDraw += chDrawWidth;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With nothing configured, the default View measurement applies, and contentWidth and
        // contentHeight keep their previous values.
        if (prefixChars == null && slotValues == null && suffixChars == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        contentWidth = 0;
        if (prefixChars != null) {
            for (String prefixChar : prefixChars) {
                // Each entry is a single character, so measuring the range 0..1 measures the whole
                // entry.
                contentWidth += digitPaint.measureText(prefixChar, 0, 1);
            }
            //间隔
            contentWidth += charSpacing * (prefixChars.length - 1);
        }
        if (slotValues != null) {
            // Example: 6 boxes of 31 dp with 10 dp gaps give 6 * 31 + 5 * 10 = 236 dp.
            contentWidth += slotWidth * slotValues.length + slotGap * (slotValues.length - 1);
        }

        if (suffixChars != null) {
            for (String suffixChar : suffixChars) {
                contentWidth += digitPaint.measureText(suffixChar, 0, 1);
            }
            contentWidth += charSpacing * (suffixChars.length - 1);
        }

        if (prefixChars != null && slotValues != null) {
            contentWidth += slotGap;
        }
        if (slotValues != null && suffixChars != null) {
            contentWidth += slotGap;
        }
        contentWidth += getPaddingLeft() + getPaddingRight();
        contentHeight = slotHeight + getPaddingBottom() + getPaddingTop();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST, so for AT_MOST or UNSPECIFIED the
        // view asks for its content size plus padding on both sides, rounded. EXACTLY keeps the
        // offered size.
        if (Integer.MIN_VALUE == widthMode || MeasureSpec.UNSPECIFIED == widthMode) {
            widthSize = (int) (contentWidth + 0.5 + 2 * padding);
        }

        if (Integer.MIN_VALUE == heightMode || MeasureSpec.UNSPECIFIED == heightMode) {
            heightSize = (int) (contentHeight + 0.5 + 2 * padding);
        }

        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * 触摸传递
     */

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return routeTouchEventFromListener(TextInputView.this, v, event);
        }
    };


    /*
    获取焦点
     */
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            dispatchFocusChangeFromCallback(TextInputView.this, v, hasFocus);
        }
    };

    private static boolean routeText(TextInputView view, CharSequence text) {
        return view.appendText(text);
    }

    // Text longer than one character, or any text before setSlotCount, is rejected with false.
    private boolean appendText(CharSequence text) {
        if (slotValues != null && text.length() == 1) {
            //电话、数字模式下只接受数字字符
            if (inputType == InputType.TYPE_CLASS_PHONE
                    || inputType == InputType.TYPE_CLASS_NUMBER) {
                if (!YodaUtils.isDigits(text)) {
                    return false;
                }
            }
            // Fills the first empty box at or after the cursor, skipping filled ones, and ignores
            // empty boxes before the cursor. Example: with values [1, null, 3, null] and the
            // cursor at 0, "5" fills box 1 and the cursor moves to 2. The next digit skips box 2
            // and fills box 3, and the cursor stays at 3 because it is the last box.
            for (int i = selectedIndex; i < slotValues.length; i++) {
                if (slotValues[i] == null) {
                    slotValues[i] = text.toString();
                    if (i != (slotValues.length - 1)) {
                        selectedIndex = i + 1;
                    }
                    invalidate();

                    // Reached only when an empty box was just filled, so true is reported once
                    // each time the boxes become full; the keyboard is hidden only if a listener
                    // is set.
                    if (onCompleteListener != null && isFull()) {
                        if (autoHideKeyboard) {
                            YodaUtils.hideSoftInput(this);
                        }
                        onCompleteListener.onProgress(true);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean routeKeyEvent(TextInputView view, KeyEvent event) {
        return view.handleKeyEvent(event);
    }

    private static boolean routeTouchEventFromListener(TextInputView view, View v, MotionEvent event) {
        return view.handleTouchEvent(v, event);
    }

    /*
    处理点击焦点
     */
    private static void dispatchFocusChangeFromCallback(TextInputView view, View v, boolean hasFocus) {
        view.handleFocusChange(v, hasFocus);
    }

    // The stored flag controls whether onDraw shows the caret, which is why the view is
    // invalidated at the end.
    private void handleFocusChange(View v, boolean hasFocus) {
        VerifyLogger.log(tag, "mFocusChangeListener,hasFocus:" + hasFocus);

        this.hasFocus = hasFocus;

        if (this.hasFocus && completeOnFocus) {
            scheduleShowKeyboard();
        } else if (!this.hasFocus) {
            // Losing focus always hides the keyboard, whether or not completeOnFocus is set.
            YodaUtils.hideSoftInput(this);
        }
        if (hasFocus) {
            EventLogger.of(this).report();
        }
        invalidate();
    }

    // Only ACTION_DOWN events are handled, so key-up events fall through to the default handling.
    // Digit keys reuse appendText and its digit filter. The DEL and DPAD branches index slotValues
    // directly and therefore need setSlotCount to have been called.
    private boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_0) {
                return appendText("0");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_1) {
                return appendText("1");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_2) {
                return appendText("2");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
                return appendText("3");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
                return appendText("4");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
                return appendText("5");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_6) {
                return appendText("6");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_7) {
                return appendText("7");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_8) {
                return appendText("8");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_9) {
                return appendText("9");
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                return deleteChar();
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (selectedIndex != (slotValues.length - 1)) {
                    selectedIndex++;
                    invalidate();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (selectedIndex != 0) {
                    selectedIndex--;
                    invalidate();
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (isFull() && onEnterListener != null) {
                    onEnterListener.onFinish();
                }
                return true;
            }
        }
        return false;
    }

    // If the box under the cursor is filled, it is cleared and the cursor stays; otherwise the
    // cursor steps back one box and clears that box. Example: with four full boxes and the cursor
    // at 3, the first DEL clears box 3 and reports false, and the next DEL moves to 2 and clears
    // it without reporting. It always returns true, so DEL is consumed even in an empty first box.
    private boolean deleteChar() {
        if (slotValues[selectedIndex] != null) {
            slotValues[selectedIndex] = null;
            if (onCompleteListener != null) {
                onCompleteListener.onProgress(false);
            }
            invalidate();
        } else if (selectedIndex > 0) {
            selectedIndex--;
            slotValues[selectedIndex] = null;
            invalidate();
        }
        return true;
    }

    // Every ACTION_DOWN requests focus, but it is consumed only when it lands on a box; other taps
    // and later actions go on to the normal touch handling.
    private boolean handleTouchEvent(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            return hitTestSlot(event.getX(), event.getY());
        }
        return false;
    }

    // The bounds are inclusive. Any hit opens the soft keyboard, even when the tapped box is
    // already selected, and only a change of box triggers a redraw.
    private boolean hitTestSlot(float x, float y) {
        if (slotRects != null) {
            for (int i = 0; i < slotRects.length; i++) {
                if (slotRects[i] != null) {
                    RectF rectF = slotRects[i];
                    if (x >= rectF.left && x <= rectF.right && y >= rectF.top && y <= rectF.bottom) {
                        if (selectedIndex != i) {
                            selectedIndex = i;
                            invalidate();
                        }
                        YodaUtils.showSoftInput(this);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Empty boxes are skipped, so the filled values close up. Example: prefix "A", boxes ["1",
    // null, "3"] and suffix "." give "A13.".
    public String getFullStr() {
        StringBuilder builder = new StringBuilder();
        if (prefix != null) {
            builder.append(prefix);
        }

        if (slotValues != null) {
            for (String slotValue : slotValues) {
                if (slotValue != null) {
                    builder.append(slotValue);
                }
            }
        }

        if (suffix != null) {
            builder.append(suffix);
        }
        return builder.toString();
    }

}
