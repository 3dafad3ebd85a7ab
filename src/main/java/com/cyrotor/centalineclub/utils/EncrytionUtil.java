/*
 * Encrypts and decrypts strings with RSA, exchanging Base64 text for both keys and ciphertext. The
 * public key is X.509-encoded and the private key PKCS#8-encoded, each given as trimmed Base64.
 * Encryption uses OAEP with SHA-1 and decryption uses OAEP with SHA-256. Neither method throws:
 * any failure is logged or printed, and the method returns an empty string.
 */
package com.cyrotor.centalineclub.utils;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncrytionUtil {

    public static String encryptRSAToString(String clearText, String publicKeyId) {
        String encryptedBase64 = "";
        try {
            KeyFactory keyFac = KeyFactory.getInstance("RSA");
            // The key text is trimmed and then Base64-decoded to the DER bytes the X.509 spec
            // expects.
            KeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKeyId.trim().getBytes("UTF-8"), Base64.DEFAULT));
            PublicKey publicKey = keyFac.generatePublic(keySpec);

            // get an RSA cipher object
            final Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(clearText.getBytes("UTF-8"));
            // Base64.DEFAULT wraps the output with line breaks.
            encryptedBase64 = new String(Base64.encode(encryptedBytes, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("encryptRSAToString", "encryptRSAToString: "+e.toString());
        }

        // Removing CR and LF turns the wrapped output into one line; after a failure the empty
        // string passes through unchanged.
        return encryptedBase64.replaceAll("(\\r|\\n)", "");
    }

    public static String decryptRSAToString(String encryptedBase64, String privateKeyBase64) {

        String decryptedString = "";
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The private key must be PKCS#8 DER in Base64.
            KeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKeyBase64.trim().getBytes(), Base64.DEFAULT));
            PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            byte[] encryptedBytes = Base64.decode(encryptedBase64, Base64.DEFAULT);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            // The bytes are decoded with the platform default charset.
            decryptedString = new String(decryptedBytes);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad key, bad Base64 or a padding error, yields the empty
            // string.
            decryptedString = "";
        }

        return decryptedString;
    }

}
