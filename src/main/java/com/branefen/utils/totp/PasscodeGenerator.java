/*
 * Computes a six-digit one-time code from a shared secret and a time string that the caller
 * supplies. Both the secret and the time are taken as raw UTF-8 bytes, with no base32 step.
 */
package com.branefen.utils.totp;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One-time codes: HMAC-SHA1 of a time string, cut to six digits as in RFC 4226.
 */
public class PasscodeGenerator {

    public static String generateTotpNum(String secret, String time) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hash = mac.doFinal(time.getBytes(StandardCharsets.UTF_8));
            // The low four bits give an offset from 0 to 15. SHA-1's 20-byte hash leaves offset+3
            // at most 18, so the index stays in bounds.
            int offset = hash[hash.length - 1] & 0xf;
            // Masking the top bit keeps the 31-bit result non-negative.
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            // Takes the last six decimal digits and zero-pads them, so 1234 becomes "001234".
            return String.format(Locale.US, "%06d", binary % 1000000);
        } catch (GeneralSecurityException e) {
            // Java platforms are required to provide HmacSHA1, so this is not expected on a normal
            // runtime.
            throw new IllegalStateException(e);
        }
    }
}
