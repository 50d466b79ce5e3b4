/*
 * Marks the int bean field read as done; once it is non-zero, TreeHelper.buildNodes can stop
 * scanning fields early.
 */
package com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DoneField {
}
