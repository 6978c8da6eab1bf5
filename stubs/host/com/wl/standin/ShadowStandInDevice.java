// Stands in for the earbuds' end of the app's RFCOMM sockets under Robolectric: a shadow of
// BluetoothDevice (listed in robolectric.properties) that makes a new shadowed socket per call, as the
// framework does (Robolectric's own shadow shares one socket), and hands it to the StandInEarbuds
// paired at the device's address.
package com.wl.standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(BluetoothDevice.class)
public class ShadowStandInDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice realDevice;

    @Implementation
    public BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = reflector(DeviceReflector.class, realDevice).createRfcommSocketToServiceRecord(uuid);
        return StandInEarbuds.attach(realDevice, uuid, socket);
    }

    @Implementation
    public BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = reflector(DeviceReflector.class, realDevice).createInsecureRfcommSocketToServiceRecord(uuid);
        return StandInEarbuds.attach(realDevice, uuid, socket);
    }

    @ForType(BluetoothDevice.class)
    interface DeviceReflector {
        @Direct
        BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException;

        @Direct
        BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException;
    }
}
