package com.telink.bluetooth.light;

/**
 * Stand-in for the Telink BLE SDK's AdvertiseDataFilter: an element of an AdvertiseDataFilterChain.
 */
public interface AdvertiseDataFilter {
}
