/*
 * A text view that implements EventLogger.InputStep by passing every call to its own
 * InputDelegate. The confirm type, action, bid and request code set through the with-methods are
 * read back through the getters, so the logging state belongs to each text view and is not shared.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.android.yoda.monitor.EventLogger;

/**
 * A AppCompatTextView of the verify screens that carries the InputStep of its events.
 */
public class BaseTextView extends AppCompatTextView implements EventLogger.InputStep {
    /**
     * This delegate is created with the view and replaced by nothing, so every step value for this
     * text view lives in it.
     */
    private final EventLogger.InputDelegate delegate = new EventLogger.InputDelegate();

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public EventLogger.InputStep withConfirmType(int confirmType) {
        // The step returned is the delegate's own result and not this view, so a chain of calls
        // continues on that result.
        return delegate.withConfirmType(confirmType);
    }

    @Override
    public EventLogger.InputStep withAction(String action) {
        return delegate.withAction(action);
    }

    @Override
    public EventLogger.InputStep withBid(String bid) {
        return delegate.withBid(bid);
    }

    @Override
    public EventLogger.InputStep withRequestCode(String requestCode) {
        return delegate.withRequestCode(requestCode);
    }

    @Override
    public String getAction() {
        return delegate.getAction();
    }

    @Override
    public String getBid() {
        return delegate.getBid();
    }

    @Override
    public int getConfirmType() {
        return delegate.getConfirmType();
    }

    @Override
    public long getPageDuration() {
        // The duration is computed entirely by the delegate; this view adds no timing of its own.
        return delegate.getPageDuration();
    }

    @Override
    public String getRequestCode() {
        return delegate.getRequestCode();
    }
}
