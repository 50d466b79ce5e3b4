package com.jalnono.zxybbaselib;

/** Two-byte values of the pen tablet protocol. */
public class ByteUtils {
    /** Big-endian: b1 is the high byte (frame heads 0xFDFE/0xFEFE, lengths, tablet size). */
    public static int bytesToShort(byte b1, byte b2) {
        return ((b1 & 0xFF) << 8) | (b2 & 0xFF);
    }

    /** Little-endian: b1 is the low byte (pen coordinates, pressure, status, page numbers). */
    public static int bytesToValue(byte b1, byte b2) {
        return (b1 & 0xFF) | ((b2 & 0xFF) << 8);
    }
}
