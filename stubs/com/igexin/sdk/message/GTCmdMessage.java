package com.igexin.sdk.message;
// Stand-in for the Getui push SDK's GTCmdMessage: the result of a command, with the app id it came for.
import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private String appid;

    public String getAppid() {
        return appid;
    }
}
