/*
 * Holds no members; its private constructor prevents instantiation.
 */
package com.cyviro.kcp;

public final class Constants {
    private Constants() {
    }
}
