package com.example.zonghenggongkao.Utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class AuthUtils {

    /**
     * Reads the account out of the auth token, which is the Base64 form of "userId:mobile"; the
     * caller takes the user id from before the first ':'.
     */
    public static String getUserId(String auth) {
        return new String(Base64.decode(auth, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}
