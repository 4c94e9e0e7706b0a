/*
 * Data model for an optional integer minimum and maximum, both defaulting to 0; the annotations
 * give them indexes 1 and 3.
 */
package com.meituan.model.parcel;

import android.os.Parcelable;

import com.meituan.datamodel.annotation.ModelField;
import com.meituan.datamodel.base.BaseModel;

public class RangeInfo extends BaseModel {
    public static final Parcelable.Creator CREATOR = new BaseModel.ModelCreator<>(RangeInfo.class);
    @ModelField(required = false, index = 1)
    public Integer minValue = 0;
    @ModelField(required = false, index = 3)
    public Integer maxValue = 0;
}
