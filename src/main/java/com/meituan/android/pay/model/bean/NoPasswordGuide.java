/*
 * Declares an empty JSON bean with no fields, so parsing keeps nothing.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

@JsonBean
public class NoPasswordGuide implements Serializable {
}
