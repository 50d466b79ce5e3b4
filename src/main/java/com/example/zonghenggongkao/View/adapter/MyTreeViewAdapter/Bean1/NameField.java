package com.example.zonghenggongkao.View.adapter.MyTreeViewAdapter.Bean1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 只能作用于字段
 */
@Target(ElementType.FIELD)
/**
 * 表明该注解在class文件中存在，运行时可被虚拟机读取
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NameField {
}
