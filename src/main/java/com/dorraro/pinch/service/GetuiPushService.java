package com.dorraro.pinch.service;

import com.igexin.sdk.PushService;

/**
 * The app's own Getui push service (PushManager.initialize takes its class); the SDK's service does
 * all the work.
 */
public class GetuiPushService extends PushService {
}
