package com.wl.earbuds.bluetooth.connect;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * ConnectManager's events, on the main thread. Every method has an empty default, so implementers
 * override only what they need (and may call super).
 */
public interface ConnectListener {
    /**
     * Also sent for a device that was already bonded, not only when bonding completes.
     */
    default void onDeviceBond(BluetoothDevice device) {
    }

    /** The device's RFCOMM link is up. */
    default void onDeviceConnected(BluetoothDevice device) {
    }

    /**
     * Bonding went from in progress back to none, as when the user declines pairing.
     */
    default void onPairRefused(BluetoothDevice device) {
    }

    default void onDeviceFound(BluetoothDevice device) {
    }

    /** The earbuds found by the running scan so far. */
    default void onDeviceListUpdate(List<BluetoothDevice> devices) {
    }

    default void onDiscoveryStart() {
    }

    /**
     * devices is a copy, so the listener may keep or change it.
     */
    default void onDiscoveryFinished(List<BluetoothDevice> devices) {
    }

    /** A scan could not start; status is the adapter's state. */
    default void onDiscoveryFail(int status) {
    }

    default void onHeadsetConnected(BluetoothDevice device) {
    }

    default void onHeadsetDisconnected(BluetoothDevice device) {
    }

    /**
     * A link that had been up has closed; a link lost while still connecting comes as
     * onConnectFail.
     */
    default void onDeviceDisconnected(BluetoothDevice device) {
    }

    /** status: 2 bonding could not start, 4 the RFCOMM link could not be opened. */
    default void onConnectFail(String address, int status) {
    }

    /** The earbuds already connected to this phone as a headset. */
    default void onAutoConnectable(List<BluetoothDevice> devices) {
    }
}
