package com.sina.weibo.sdk.utils;
// Stand-in for the Weibo SDK's Utility: a fresh identifier for a shared object.
import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
