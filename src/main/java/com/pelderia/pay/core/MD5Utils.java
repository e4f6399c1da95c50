package com.pelderia.pay.core;

import com.pelderia.pay.pa.business.PPayCenter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * MD5 hashes and the request sign.
 *
 * Sign rule (shared with the backend): keys sorted, the key "sign" and null values left out,
 * joined as {@code k1=v1&k2=v2}, the app's private key (PA_APP_PRIVATE_KEY) appended directly,
 * MD5, lower-case hex.
 */
public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * Signs a request form. The map is not changed; callers put "sign" themselves.
     */
    public static String getAccountSign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || "sign".equals(e.getKey()) || e.getValue() == null) {
                    continue;
                }
                sorted.put(e.getKey(), e.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return stringToMD5(sb.toString() + privateKey());
    }

    /**
     * Signs a text: md5(text + private key).
     */
    public static String getAccountSign(String text) {
        return stringToMD5((text == null ? "" : text) + privateKey());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null hashes as "".
     */
    public static String stringToMD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    /**
     * The key PPayCenter.init read; before init, the manifest's value.
     */
    private static String privateKey() {
        String key = PPayCenter.getAppPrivateKey();
        if (StringUtils.isEmpty(key)) {
            key = MetaUtils.getAppPrivateKey(PPayCenter.getmContext());
        }
        return key == null ? "" : key;
    }
}
