// Stand-in for the maker's data model library (not served): a model parcelled as its @ModelField fields in index order.
package com.meituan.datamodel.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.datamodel.annotation.ModelField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (Field field : modelFields(getClass())) {
            try {
                dest.writeValue(field.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<Field> modelFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != BaseModel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(ModelField.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        fields.sort((a, b) -> Integer.compare(a.getAnnotation(ModelField.class).index(), b.getAnnotation(ModelField.class).index()));
        return fields;
    }

    /** Makes models of a type back from their parcels. */
    public static class ModelCreator<T extends BaseModel> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public ModelCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            try {
                T model = type.getDeclaredConstructor().newInstance();
                for (Field field : modelFields(type)) {
                    field.set(model, source.readValue(type.getClassLoader()));
                }
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] newArray(int size) {
            return (T[]) java.lang.reflect.Array.newInstance(type, size);
        }
    }
}
