/*
 * Data model with one optional integer status field that defaults to 0, registered for Parcelable
 * through a ModelCreator.
 */
package com.meituan.model.parcel;

import android.os.Parcelable;

import com.meituan.datamodel.annotation.ModelField;
import com.meituan.datamodel.base.BaseModel;

public class StatusInfo extends BaseModel {
    public static final Parcelable.Creator CREATOR = new BaseModel.ModelCreator<>(StatusInfo.class);
    @ModelField(required = false, index = 1)
    public Integer status = 0;
}
