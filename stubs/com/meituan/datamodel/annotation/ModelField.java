// Stand-in for the maker's data model library (not served): marks a field that is written to the parcel, at its index.
package com.meituan.datamodel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ModelField {
    boolean required() default false;

    int index();
}
