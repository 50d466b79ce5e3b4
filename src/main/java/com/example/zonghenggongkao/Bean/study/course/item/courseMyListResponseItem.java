/*
 * Declares an empty type; instances carry no data.
 */
package com.example.zonghenggongkao.Bean.study.course.item;

public class courseMyListResponseItem {
}
