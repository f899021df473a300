package com.torvinor.im;

import impb.Impb;

/**
 * IMService calls this on the main thread for each MSG_ENERGY frame.
 */
public interface EnergyStatusChangeHandler {
    /**
     * The user's stamina changed; cur is the new value.
     */
    public void onEnergyStatusChange(Impb.MsgEnergy energy);
}
