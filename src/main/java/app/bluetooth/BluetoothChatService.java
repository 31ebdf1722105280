/*
 * Runs one RFCOMM link at a time over three kinds of worker thread and reports everything to a
 * caller-supplied Handler. start() listens through an AcceptThread, and connect() dials through a
 * ConnectThread. Either path ends in connected(), which cancels the other threads and hands the
 * socket to a ConnectedThread that reads incoming bytes. The thread references and the state
 * change under this object's monitor, and each change cancels the old thread, closing its socket,
 * before replacing it. Handler messages carry state changes, received and written bytes, the
 * peer's name and failure texts.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothChatService {
    /**
     * The same UUID is used both to listen and to dial, so two devices running this code find each
     * other's service record.
     */
    private static final UUID SECURE_UUID = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * At most one thread of each kind is held; every method that replaces one cancels the old one
     * first.
     */
    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private final Handler handler;
    /**
     * Set to 0 by stop(), 1 by start(), 2 by connect() and 3 by connected(); 4 exists only while
     * stop() runs.
     */
    private int state = 0;

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private String socketType;
        private final BluetoothSocket socket;

        public ConnectThread(BluetoothDevice device) {
            BluetoothSocket bluetoothSocket;
            this.socketType = "Secure";
            this.device = device;
            // If the socket cannot be created, socket is left null.
            try {
                bluetoothSocket = device.createRfcommSocketToServiceRecord(BluetoothChatService.SECURE_UUID);
            } catch (Exception e) {
                bluetoothSocket = null;
            }
            this.socket = bluetoothSocket;
        }

        public void cancel() {
            try {
                this.socket.close();
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
            setName("ConnectThread" + this.socketType);
            // Discovery is cancelled before connecting, since an ongoing scan slows the
            // connection.
            BluetoothChatService.this.adapter.cancelDiscovery();
            try {
                this.socket.connect();
            } catch (Exception e) {
                // A failed connect closes the socket, and connectionFailed() reports the failure
                // and returns to listening.
                try {
                    this.socket.close();
                } catch (Exception closeError) {
                }
                BluetoothChatService.this.connectionFailed();
                return;
            }
            // The reference is cleared first so that connected() does not cancel this thread,
            // which would close the socket that has just connected.
            synchronized (BluetoothChatService.this) {
                BluetoothChatService.this.connectThread = null;
            }
            BluetoothChatService.this.connected(this.socket, this.device, this.socketType);
        }
    }

    private class AcceptThread extends Thread {
        private String socketType;
        private final BluetoothServerSocket serverSocket;

        public AcceptThread() {
            BluetoothServerSocket bluetoothServerSocket;
            this.socketType = "Secure";
            try {
                // Registers the UUID under this service name, so remote devices can find it when
                // they dial.
                bluetoothServerSocket = BluetoothChatService.this.adapter.listenUsingRfcommWithServiceRecord("BluetoothChatSecure", BluetoothChatService.SECURE_UUID);
            } catch (Exception e) {
                bluetoothServerSocket = null;
            }
            this.serverSocket = bluetoothServerSocket;
        }

        public void cancel() {
            try {
                this.serverSocket.close();
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
            setName("AcceptThread" + this.socketType);
            // The loop ends once a link is set up; the state is read here without the lock and
            // rechecked under it below.
            while (BluetoothChatService.this.state != 3) {
                BluetoothSocket socket;
                try {
                    // accept() blocks until a peer connects, and it throws when cancel() closes
                    // the server socket, which ends this thread.
                    socket = this.serverSocket.accept();
                } catch (Exception e) {
                    return;
                }
                if (socket != null) {
                    synchronized (BluetoothChatService.this) {
                        switch (BluetoothChatService.this.state) {
                            case 0:
                            case 3:
                                // Not ready or already connected: drop the incoming socket
                                try {
                                    socket.close();
                                } catch (Exception e) {
                                }
                            break;
                            case 1:
                            case 2:
                                // While listening or dialing, an accepted socket wins: connected()
                                // cancels any pending dial and this thread's server socket, and
                                // the state becomes 3, so the loop exits.
                                BluetoothChatService.this.connected(socket, socket.getRemoteDevice(), this.socketType);
                            break;
                        }
                    }
                }
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inStream;
        private final OutputStream outStream;
        /**
         * Volatile because cancel() runs on the caller's thread while run() reads the flag on the
         * reader thread.
         */
        private volatile boolean cancelled;

        public ConnectedThread(BluetoothSocket socket, String socketType) {
            InputStream inputStream;
            OutputStream outputStream;
            this.socket = socket;
            inputStream = null;
            outputStream = null;
            // If either stream cannot be obtained, it stays null.
            try {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } catch (Exception e) {
            }
            this.inStream = inputStream;
            this.outStream = outputStream;
        }

        public void cancel() {
            this.cancelled = true;
            try {
                this.socket.close();
            } catch (Exception e) {
            }
        }

        /**
         * Synchronized so concurrent writes don't interleave their bytes; it returns the buffer
         * length on success, -1 on failure, and echoes the sent bytes to the handler as message 3.
         */
        public synchronized int write(byte[] buffer) {
            try {
                this.outStream.write(buffer);
                this.outStream.flush();
                BluetoothChatService.this.handler.obtainMessage(3, -1, -1, buffer).sendToTarget();
            } catch (Exception e) { return -1; }
            return buffer.length;
        }

        @Override
        public void run() {
            int bytes;
            byte[] buffer;
            // Each read delivers at most 1024 bytes and copies only the bytes read, because the
            // buffer is reused; e.g. a read of 5 sends a 5-byte array with arg1 5 as message 2.
            buffer = new byte[1024];
            while (true) {
                try {
                    bytes = this.inStream.read(buffer);
                    byte[] val = new byte[bytes];
                    for (int i = 0 ;i < bytes; i++) {
                        val[i] = buffer[i];
                    }
                    BluetoothChatService.this.handler.obtainMessage(2, bytes, -1, val).sendToTarget();
                } catch (Exception e) {
                    // A cancelled reader's socket was closed on purpose (by stop, start or a
                    // newer link), so no loss is reported and listening is not restarted.
                    if (!this.cancelled) {
                        connectionLost();
                        BluetoothChatService.this.start();
                    }
                    return;
                }
            }
        }
    }

    public BluetoothChatService(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sends message 5 whose "toast" string is the reason's enum name, then returns to listening.
     */
    private void connectionLost() {
        Message msg = this.handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", BluetoothException.Reason.BT_CONNECTION_LOST.name());
        msg.setData(bundle);
        this.handler.sendMessage(msg);
        start();
    }

    private void connectionFailed() {
        Message msg = this.handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", BluetoothException.Reason.BT_UNABLE_TO_CONNECT.name());
        msg.setData(bundle);
        this.handler.sendMessage(msg);
        start();
    }

    private synchronized void setState(int state) {
        this.state = state;
        // Every state change is also sent to the handler as message 1, with the new state in arg1.
        this.handler.obtainMessage(1, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return this.state;
    }

    /**
     * Drops any dial or link but keeps a running AcceptThread; a new one is created only when none
     * exists.
     */
    public synchronized void start() {
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        setState(1);
        if (this.acceptThread == null) {
            this.acceptThread = new AcceptThread();
            this.acceptThread.start();
        }
    }

    public synchronized void connect(BluetoothDevice device) {
        // A pending dial is cancelled only while in state 2; any existing link is closed, and the
        // state becomes 2 after the new dial starts.
        if (this.state == 2 && this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        this.connectThread = new ConnectThread(device);
        this.connectThread.start();
        setState(2);
    }

    /**
     * Called by ConnectThread or AcceptThread; all three threads are cancelled, including the
     * AcceptThread that may be calling. The peer's name goes out as message 4 before the state
     * becomes 3.
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device, String socketType) {
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }
        this.connectedThread = new ConnectedThread(socket, socketType);
        this.connectedThread.start();
        Message msg = this.handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        this.handler.sendMessage(msg);
        setState(3);
    }

    public synchronized void stop() {
        // State 4 is set before the sockets close; the reader, cancelled here, ignores its
        // resulting failure rather than restarting listening.
        setState(4);
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }
        // Ends in 0, the only state from which the controller's startIfIdle() restarts listening.
        setState(0);
    }

    public int write(byte[] out) {
        ConnectedThread thread;
        // The thread is taken under the lock but written to outside it, so a slow write does not
        // block start() or stop(); outside state 3 it returns -1.
        synchronized (this) {
            if (this.state != 3) {
                return -1;
            }
            thread = this.connectedThread;
        }
        return thread.write(out);
    }
}
