package com.tencent.imsdk.core;
// Stand-in for the Tencent IM SDK's IMUser: a signed-in user's identifier.
public class IMUser {
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
