// Stand-in for cn.wandersnail.bluetooth.BTManager (wandersnail classic Bluetooth library, not served):
// holds the app's RFCOMM connections (one per device address), passes their events to the registered
// EventObservers on the thread each method asks for, and fronts the BluetoothAdapter.
package cn.wandersnail.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import cn.wandersnail.commons.poster.RunOn;
import cn.wandersnail.commons.poster.ThreadMode;

public class BTManager {
    public static boolean isDebugMode;
    private static volatile BTManager instance;

    private final ThreadMode methodDefaultThreadMode;
    private final List<EventObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor(BTManager::daemon);
    private BluetoothAdapter adapter;

    private BTManager(Builder builder) {
        methodDefaultThreadMode = builder.threadMode;
    }

    public static BTManager getInstance() {
        return instance;
    }

    public void initialize(Application application) {
        adapter = application.getSystemService(BluetoothManager.class).getAdapter();
    }

    public void registerObserver(EventObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void unregisterObserver(EventObserver observer) {
        observers.remove(observer);
    }

    /** The device's connection, made on first use. */
    public Connection createConnection(BluetoothDevice device) {
        return connections.computeIfAbsent(device.getAddress(), address -> new Connection(this, device));
    }

    public Connection getConnection(String address) {
        return connections.get(address);
    }

    public void disconnectConnection(String address) {
        Connection connection = connections.get(address);
        if (connection != null) connection.disconnect();
    }

    public void releaseAllConnections() {
        for (Connection connection : connections.values()) connection.release();
    }

    public boolean isBluetoothOn() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean createBond(BluetoothDevice device) {
        return device.createBond();
    }

    public boolean startDiscovery() {
        return adapter != null && adapter.startDiscovery();
    }

    public boolean isDiscovering() {
        return adapter != null && adapter.isDiscovering();
    }

    public void stopDiscovery() {
        if (adapter != null) adapter.cancelDiscovery();
    }

    void remove(Connection connection) {
        connections.remove(connection.getDevice().getAddress(), connection);
    }

    void onStateChanged(BluetoothDevice device, int state) {
        post("onConnectionStateChanged", new Class<?>[]{BluetoothDevice.class, int.class},
                o -> o.onConnectionStateChanged(device, state));
    }

    void onRead(BluetoothDevice device, byte[] value) {
        post("onRead", new Class<?>[]{BluetoothDevice.class, byte[].class}, o -> o.onRead(device, value));
    }

    void onWrite(BluetoothDevice device, String tag, byte[] value, boolean result) {
        post("onWrite", new Class<?>[]{BluetoothDevice.class, String.class, byte[].class, boolean.class},
                o -> o.onWrite(device, tag, value, result));
    }

    private void post(String method, Class<?>[] types, Consumer<EventObserver> event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (EventObserver observer : observers) {
            Runnable call = () -> event.accept(observer);
            if (threadModeOf(observer, method, types) == ThreadMode.MAIN) {
                if (onMain) call.run();
                else mainHandler.post(call);
            } else if (onMain) {
                background.execute(call);
            } else {
                call.run();
            }
        }
    }

    private ThreadMode threadModeOf(EventObserver observer, String method, Class<?>[] types) {
        try {
            RunOn runOn = observer.getClass().getMethod(method, types).getAnnotation(RunOn.class);
            if (runOn != null) return runOn.value();
        } catch (NoSuchMethodException ignored) {
            // every EventObserver has the method
        }
        return methodDefaultThreadMode;
    }

    static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    }

    public static class Builder {
        private ThreadMode threadMode = ThreadMode.MAIN;

        /** Observer methods need no annotation here: every method of an observer is called. */
        public Builder setObserveAnnotationRequired(boolean required) {
            return this;
        }

        public Builder setMethodDefaultThreadMode(ThreadMode mode) {
            threadMode = mode;
            return this;
        }

        /** Makes the instance getInstance() returns, in place of any earlier one. */
        public BTManager build() {
            instance = new BTManager(this);
            return instance;
        }
    }
}
