/*
 * Marks the String bean field that TreeHelper.buildNodes reads at runtime as a node's rate.
 */
package com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RateField {
}
