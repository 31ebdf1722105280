/*
 * Checked exception carrying a Reason code, which toString appends so that logs show why Bluetooth
 * failed.
 */
package app.bluetooth;

public class BluetoothException extends Exception {
    private Reason reason;

    public enum Reason {
        BT_NOT_AVAILABLE,
        BT_DISCONNECTED,
        BT_UNABLE_TO_CONNECT,
        BT_CONNECTION_LOST
    }

    public BluetoothException(Reason reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // No message is passed to the superclass, so the text before the reason is the class name.
        return super.toString() + " ; BT Reason=" + this.reason;
    }
}
