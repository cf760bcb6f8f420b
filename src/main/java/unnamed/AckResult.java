/*
 * The watch's answer to one Wi-Fi push, parsed by WifiSyncManager.onWatchMessage from the reply
 * bytes: the result code of the first record, whether the reply parsed at all (valid), and whether
 * the code is the watch's success code 100000 (ok). NONE is the answer to bytes that did not parse.
 */
package unnamed;

public final class AckResult {
    /** The watch's success code; the same value stands for an already confirmed network. */
    public static final int SUCCESS_CODE = 100000;
    public static final AckResult NONE = new AckResult(-1, false, false);

    public final int code;
    public final boolean valid;
    public final boolean ok;

    public AckResult(int code, boolean valid, boolean ok) {
        this.code = code;
        this.valid = valid;
        this.ok = ok;
    }

    @Override
    public String toString() {
        return "AckResult(code=" + code + ", valid=" + valid + ", ok=" + ok + ")";
    }
}
