/*
 * BaseModel subclass with no fields of its own; it carries only the Parcelable creator built for
 * its class.
 */
package com.meituan.model.parcel;

import android.os.Parcelable;

import com.meituan.datamodel.base.BaseModel;

public class Payload extends BaseModel {
    public static final Parcelable.Creator CREATOR = new BaseModel.ModelCreator<>(Payload.class);
}
