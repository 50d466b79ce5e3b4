/*
 * isSignatureValid reads the app's own signing certificate through PackageManager and hashes it
 * with SHA-1. It formats the digest the same way as expectedSha1 and compares the two. Any failure
 * along the way yields null and therefore an invalid result.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * Checks that the installed APK is signed with the expected certificate: the SHA-1 of the
 * signing certificate, written as colon-separated hex ("56:48:CC:..."), must equal the given one.
 */
public class SignatureVerifier {
    private final Activity activity;
    private final String expectedSha1;

    public SignatureVerifier(Activity activity, String expectedSha1) {
        this.activity = activity;
        this.expectedSha1 = expectedSha1;
    }

    public boolean isSignatureValid() {
        String actual = getCertificateSha1();
        // The comparison ignores case, so lowercase hex in expectedSha1 also matches. A null
        // actual value, which covers every error path, counts as invalid.
        return actual != null && actual.equalsIgnoreCase(expectedSha1);
    }

    private String getCertificateSha1() {
        try {
            PackageManager pm = activity.getPackageManager();
            Signature[] signatures;
            // API 28 and later use signingInfo, and older versions fall back to the GET_SIGNATURES
            // flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signer in the array is hashed.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) hex.append(':');
                // Masking with 0xff turns a negative byte into its unsigned value, so -1 becomes
                // "FF". A 20-byte digest gives 20 pairs and 19 colons, 59 characters in all.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtils.e("SignatureVerifier", e.toString());
            return null;
        }
    }
}
