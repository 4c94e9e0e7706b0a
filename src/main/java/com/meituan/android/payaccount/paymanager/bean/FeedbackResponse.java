package com.meituan.android.payaccount.paymanager.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * Answer of the user feedback request; the caller reads nothing from it.
 */
@JsonBean
public class FeedbackResponse implements Serializable {
}
