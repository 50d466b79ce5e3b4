/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.zonghenggongkao.notification;

public class EmptyStub {
}
