/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: marks a method
 * `public void name(View v)` that ViewUtils.inject binds as the click listener of the given ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    /**
     * xUtils also has parentId, missing here.
     */
    int[] value();
}
