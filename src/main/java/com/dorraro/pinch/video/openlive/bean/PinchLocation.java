package com.dorraro.pinch.video.openlive.bean;

/**
 * The body of P2pService.patchLocation, which nothing calls yet; no field of it is read or set.
 */
public class PinchLocation {
}
