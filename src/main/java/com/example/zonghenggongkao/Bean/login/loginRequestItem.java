/*
 * Declares an empty type: no fields and no methods, so instances carry no data.
 */
package com.example.zonghenggongkao.Bean.login;

public class loginRequestItem {
}
