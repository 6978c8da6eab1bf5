// Stand-in for cn.wandersnail.bluetooth.Connection (wandersnail classic Bluetooth library, not served):
// one RFCOMM link to a device through android.bluetooth, read on a thread of its own and written in
// order on another; its state changes, reads and writes go to BTManager's observers.
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class Connection {
    private final BTManager manager;
    private final BluetoothDevice device;
    private int state = 0;
    private BluetoothSocket socket;
    private OutputStream out;
    private ExecutorService writer;
    private Thread reader;

    Connection(BTManager manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    BluetoothDevice getDevice() {
        return device;
    }

    public synchronized boolean isConnected() {
        return state == 4;
    }

    /** Only a disconnected connection connects; the socket is opened on a thread of its own. */
    public void connect(UUID uuid, ConnectCallback callback) {
        synchronized (this) {
            if (state != 0) return;
            state = 1;
        }
        manager.onStateChanged(device, 1);
        Thread t = new Thread(() -> open(uuid, callback));
        t.setDaemon(true);
        t.start();
    }

    private void open(UUID uuid, ConnectCallback callback) {
        BluetoothSocket s = null;
        Thread t;
        try {
            s = device.createRfcommSocketToServiceRecord(uuid);
            s.connect();
            InputStream in = s.getInputStream();
            synchronized (this) {
                if (state != 1) throw new IOException("disconnected while connecting");
                BluetoothSocket opened = s;
                socket = s;
                out = s.getOutputStream();
                writer = Executors.newSingleThreadExecutor(BTManager::daemon);
                t = reader = BTManager.daemon(() -> read(opened, in));
                state = 4;
            }
        } catch (IOException e) {
            close(s, null);
            boolean wasConnecting;
            synchronized (this) {
                wasConnecting = state == 1;
                if (wasConnecting) state = 0;
            }
            if (wasConnecting) manager.onStateChanged(device, 0);
            callback.onFail("connect failed: " + e, e);
            return;
        }
        t.start();
        manager.onStateChanged(device, 4);
        callback.onSuccess();
    }

    private void read(BluetoothSocket s, InputStream in) {
        byte[] buffer = new byte[1024];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) manager.onRead(device, Arrays.copyOf(buffer, n));
        } catch (IOException ignored) {
            // closed from either end
        }
        if (drop(s)) manager.onStateChanged(device, 0);
    }

    private synchronized boolean drop(BluetoothSocket s) {
        if (s == null || socket != s) return false;
        socket = null;
        writer.shutdown();
        if (reader != Thread.currentThread()) reader.interrupt();
        close(s, out);
        state = 0;
        return true;
    }

    private static void close(BluetoothSocket s, OutputStream o) {
        try {
            if (o != null) o.close();
            if (s != null) s.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    public void disconnect() {
        boolean wasConnecting;
        BluetoothSocket s;
        synchronized (this) {
            wasConnecting = state == 1;
            if (wasConnecting) state = 0;
            s = socket;
        }
        if (wasConnecting || drop(s)) manager.onStateChanged(device, 0);
    }

    /** Disconnects for good: the connection leaves BTManager and cannot connect again. */
    public void release() {
        disconnect();
        synchronized (this) {
            state = 5;
        }
        manager.remove(this);
        manager.onStateChanged(device, 5);
    }

    /** Queued behind earlier writes; the result reaches callback and the observers' onWrite. */
    public void write(String tag, byte[] value, WriteCallback callback) {
        ExecutorService w;
        OutputStream o;
        synchronized (this) {
            w = writer;
            o = out;
        }
        try {
            if (w == null) throw new RejectedExecutionException();
            w.execute(() -> {
                boolean ok = true;
                try {
                    o.write(value);
                    o.flush();
                } catch (IOException e) {
                    ok = false;
                }
                written(tag, value, ok, callback);
            });
        } catch (RejectedExecutionException e) {
            written(tag, value, false, callback);
        }
    }

    private void written(String tag, byte[] value, boolean result, WriteCallback callback) {
        if (callback != null) callback.onWrite(device, tag, value, result);
        manager.onWrite(device, tag, value, result);
    }
}
