/*
 * Callback that receives a system message as a raw, unparsed string.
 */
package com.torvinor.im;

public interface SystemMessageObserver {
    public void onSystemMessage(String sys);
}
