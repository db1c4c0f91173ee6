package com.garveren.artone.Isabel;

import android.content.Context;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

/**
 * Makes the app's 256-bit key.
 */
public class Kendra {

    /**
     * Makes a 256-bit AES key and keeps its Base64 text under name in the private preferences file
     * named mode.
     */
    public static void CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR(String name, String mode, Context context) throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(256);
        String key = Base64.encodeToString(keyGenerator.generateKey().getEncoded(), Base64.NO_WRAP);
        context.getSharedPreferences(mode, Context.MODE_PRIVATE).edit().putString(name, key).apply();
    }
}
