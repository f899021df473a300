/*
 * Callback reporting whether the current gift selection allows sending.
 */
package com.dorraro.pinch.gift;

public interface GiftSelectListener {

    void onSelected(boolean canSend);
}
