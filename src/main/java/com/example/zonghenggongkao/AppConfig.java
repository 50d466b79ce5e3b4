package com.example.zonghenggongkao;

public class AppConfig {
    /** true for the production build; false points the web pages at the test site */
    public static final boolean IS_PRODUCTION = true;
}
