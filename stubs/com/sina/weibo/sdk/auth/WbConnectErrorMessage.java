package com.sina.weibo.sdk.auth;
// Stand-in for the Weibo SDK's WbConnectErrorMessage: why a sign-in failed (the stand-in sign-in never fails).
public class WbConnectErrorMessage {
}
