/*
 * Marks constructors and methods invoked from native code; the annotation is kept in class files
 * but not visible through runtime reflection.
 */
package com.cyviro.kcp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface NativeCallback {
  String value() default "";
}
