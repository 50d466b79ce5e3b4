/*
 * Builds a request signature by prefixing a fixed salt to the random string and verification code,
 * hashing that with SHA-256, then hashing the lowercase hex of the result with MD5. A success
 * returns 32 lowercase hex characters.
 */
package com.example.zonghenggongkao.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ParamUtils {
    /**
     * 对字符串进行 sha256 和 md5 加密
     *
     * @param randomStr 随机字符串
     * @param verifyCode 验证码
     * @return 签名的十六进制字符串，失败时为空串
     */
    public static String sign(String randomStr, String verifyCode) {
        String result = "";
        String str = "YOUR_SIGN_SALT" + randomStr + verifyCode;
        try {
            // 使用 SHA-256 生成hash值
            String sha256Hash = sha256Hex(str);

            // 使用 MD5 对 SHA-256 hash值进行进一步处理
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The MD5 input is the 64-character hex text of the SHA-256 hash, not its raw 32
            // bytes.
            byte[] md5Digest = md5.digest(sha256Hash.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : md5Digest) {
                // Masking keeps the byte unsigned, so -5 becomes 251 and gives "fb". A byte of
                // 0x0A gives "a", which is padded to "0a" to keep two characters per byte.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("Hex", e.toString());
            e.printStackTrace();
        }
        return result;
    }

    // Other names the captcha screens use for sign (the Code-String header of HeaderRequest).
    public static String build(String randomStr, String verifyCode) { return sign(randomStr, verifyCode); }
    public static String joinForward(String randomStr, String verifyCode) { return sign(randomStr, verifyCode); }

    private static String sha256Hex(String data) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] encoded = digest.digest(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder hexString = new StringBuilder();
        for (byte b : encoded) {
            String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }
}
