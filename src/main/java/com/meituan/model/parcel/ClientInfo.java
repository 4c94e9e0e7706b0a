/*
 * Data model with optional fields for a name, a numeric score, a key and value string pair and an
 * integer level; each has a non-null default and an @ModelField index.
 */
package com.meituan.model.parcel;

import android.os.Parcelable;

import com.meituan.datamodel.annotation.ModelField;
import com.meituan.datamodel.base.BaseModel;

public class ClientInfo extends BaseModel {
    /**
     * Parcelable creator that BaseModel.ModelCreator builds from this class.
     */
    public static final Parcelable.Creator CREATOR = new BaseModel.ModelCreator<>(ClientInfo.class);
    @ModelField(required = false, index = 1)
    public String name = "";
    @ModelField(required = false, index = 2)
    public Double score = 0.0;
    @ModelField(required = false, index = 3)
    public String key = "";
    @ModelField(required = false, index = 4)
    public String value = "";
    @ModelField(required = false, index = 5)
    public Integer level = 0;
}
