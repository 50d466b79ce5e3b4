/*
 * Two title-bar themes, white and black, stored by ChatBuilder.setTitleTheme in AppConfig.
 */
package com.example.weblibrary.Bean;

public enum TitleTheme {
    white, black
}
