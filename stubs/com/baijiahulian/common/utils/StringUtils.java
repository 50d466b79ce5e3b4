// Stand-in for the closed com.baijiahulian.common library: string helpers.
package com.baijiahulian.common.utils;

public class StringUtils {
    public static String toString(Object o) { return o == null ? "" : String.valueOf(o); }
}
