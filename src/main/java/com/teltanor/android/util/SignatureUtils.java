/*
 * Reads the app's own signing certificates from the package manager and turns the first one into a
 * SHA-1 fingerprint string. Lookup and digest failures are thrown to the caller rather than
 * caught.
 */
package com.teltanor.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {

    /**
     * SHA-1 fingerprint of the app's signing certificate as colon-separated upper-case hex, e.g.
     * "AB:CD:..."; empty when the package carries no signature.
     */
    @SuppressWarnings("deprecation")
    public static String getOwnSignatureHash(Context context) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return "";
        }
        // Only the first certificate is used, and any further signers are ignored.
        Signature signature = packageInfo.signatures[0];
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // The colon goes before every byte but the first, so there is no trailing separator.
            if (hex.length() > 0) {
                hex.append(':');
            }
            // b & 0xFF turns the signed byte into 0 to 255, so -1 prints as FF rather than a
            // negative value, and %02X pads to two digits, so 10 becomes 0A.
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }
}
