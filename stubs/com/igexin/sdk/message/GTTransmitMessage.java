package com.igexin.sdk.message;
// Stand-in for the Getui push SDK's GTTransmitMessage: a pass-through message and its payload.
import java.io.Serializable;

public class GTTransmitMessage implements Serializable {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
