package com.teltanor.android.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Works out the 11-character app hash that an SMS must end with for the SMS Retriever to hand it
 * to this app, and logs it, so the server's OTP text can carry it.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String TAG = "AppSignatureHelper";
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
        getAppSignatures();
    }

    /**
     * One hash per signing certificate; nothing when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    private String[] getAppSignatures() {
        String packageName = getPackageName();
        try {
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) {
                return new String[0];
            }
            String[] hashes = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                hashes[i] = hash(packageName, signatures[i].toCharsString());
                Log.d(TAG, "app hash for " + packageName + ": " + hashes[i]);
            }
            return hashes;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e(TAG, "no app hash", e);
            return new String[0];
        }
    }

    /**
     * SHA-256 of "package certificateHex", its first 9 bytes in Base64, cut to 11 characters.
     */
    private static String hash(String packageName, String certificateHex) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update((packageName + " " + certificateHex).getBytes(StandardCharsets.UTF_8));
        byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
        return Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, NUM_BASE64_CHAR);
    }
}
