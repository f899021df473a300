package com.tencent.imsdk.net;
// Stand-in for the Tencent IM SDK's NetworkHelper: there is no IM SDK server here, so an SSO message goes nowhere.
public class NetworkHelper {
    /**
     * Sends nothing and never calls back, unlike the IM SDK, which sends the message to its
     * server.
     */
    public static void sendSSOMsg(String identifier, String cmd, byte[] body, Object callback) {
    }
}
