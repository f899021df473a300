package com.tencent.imsdk.core;
// Stand-in for the Tencent IM SDK's IMFunc: hex encoding, a random 32-bit value and the server time.
import java.security.SecureRandom;

public class IMFunc {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String byte2hexInternal(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static long random32() {
        return RANDOM.nextInt() & 0xFFFFFFFFL;
    }

    /**
     * Seconds since the epoch; with no server connection this is the local clock.
     */
    public static long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }
}
