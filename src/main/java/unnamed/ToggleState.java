/*
 * One saved network of the bulk Wi-Fi page: the network, whether the watch can join it (status:
 * SUPPORTED, or UNSUPPORTED for enterprise networks, bad SSIDs and secured ones without a
 * password; only supported ones can be picked), whether it is picked, and the status of its last
 * push (SENDING, ACK_OK, SKIPPED_DUP, ACK_TIMEOUT ...; null before one).
 */
package unnamed;

public final class ToggleState {
    public enum Status {
        SUPPORTED, UNSUPPORTED;

        public boolean isOn() {
            return this == SUPPORTED;
        }
    }

    public final WifiNetwork network;
    public final Status status;
    public final boolean checked;
    public final String result;

    public ToggleState(WifiNetwork network, boolean checked, String result) {
        this.network = network;
        this.status = network.isSupported() ? Status.SUPPORTED : Status.UNSUPPORTED;
        this.checked = checked && status.isOn();
        this.result = result;
    }

    public ToggleState withChecked(boolean checked) {
        return new ToggleState(network, checked, result);
    }

    public ToggleState withResult(String result) {
        return new ToggleState(network, checked, result);
    }
}
