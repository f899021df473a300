/*
 * Empty class with no members or behaviour.
 */
package com.dorraro.pinch.discovery;

public class DiscoveryPlaceholder {
}
