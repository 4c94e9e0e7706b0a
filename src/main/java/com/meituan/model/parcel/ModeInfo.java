/*
 * Data model with one optional integer mode field, which defaults to 0 rather than null and is
 * exposed to Parcelable through a ModelCreator for this class.
 */
package com.meituan.model.parcel;

import android.os.Parcelable;

import com.meituan.datamodel.annotation.ModelField;
import com.meituan.datamodel.base.BaseModel;

public class ModeInfo extends BaseModel {
    public static final Parcelable.Creator CREATOR = new BaseModel.ModelCreator<>(ModeInfo.class);
    @ModelField(required = false, index = 1)
    public Integer mode = 0;
}
