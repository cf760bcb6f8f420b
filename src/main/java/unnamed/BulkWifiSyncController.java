/*
 * The bulk Wi-Fi page's state: the saved networks it read, which are picked, and a batch
 * that sends the picked ones to the watch one at a time. The page gives it where the networks come
 * from (reader: a List of WifiNetwork) and the batch runner (sender: gets the picked networks and
 * this controller, sends each, reports each item's status back through updateStatus and ends with
 * finish, the way BatchSyncRunner does). Every change replaces the state held in a snapshot state,
 * so a page that read it recomposes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BulkWifiSyncController {
    public final ValueProvider reader;
    public final Function2 sender;
    public final ParcelableMutableState state = StateFactory.mutableStateOf(BulkSyncState.EMPTY);
    /** Set by stop(); the running batch stops before its next item. */
    public volatile boolean stopRequested;
    /** Sends one picked network to Huawei Health (BatchSyncRunner's client). */
    public final WifiSyncClient client = new WifiSyncClient();
    /** Run by BatchSyncRunner after its summary (a suspend function of no argument); nothing more by default. */
    public Function1 onFinished = continuation -> Unit.INSTANCE;

    public BulkWifiSyncController(ValueProvider reader, Function2 sender) {
        this.reader = reader;
        this.sender = sender;
    }

    public BulkSyncState toBulkState() {
        return (BulkSyncState) state.getValue();
    }

    /** BatchSyncRunner's name for toBulkState. */
    public BulkSyncState current() {
        return toBulkState();
    }

    /** Replaces the state (BatchSyncRunner's progress and summary). */
    public void update(BulkSyncState next) {
        state.setValue(next);
    }

    /** Reads the saved networks again; nothing is picked after a read. */
    public void read() {
        if (toBulkState().busy) {
            return;
        }
        List networks = (List) reader.value();
        ArrayList items = new ArrayList();
        if (networks != null) {
            for (Object network : networks) {
                items.add(new ToggleState((WifiNetwork) network, false, null));
            }
        }
        state.setValue(new BulkSyncState(items, false, 0, 0, GeneralUtils.concatWithInt(items.size(), "已读取 ", " 个已保存的网络")));
    }

    /** Picks or unpicks one network (not while a batch runs). */
    public void toggle(ToggleState item) {
        BulkSyncState current = toBulkState();
        if (current.busy) {
            return;
        }
        ArrayList items = new ArrayList();
        for (Object each : current.items) {
            items.add(each == item ? item.withChecked(!item.checked) : each);
        }
        state.setValue(new BulkSyncState(items, false, current.attempted, current.succeeded, current.message));
    }

    /** Picks every network the watch can join, or none. */
    public void setAllChecked(boolean checked) {
        BulkSyncState current = toBulkState();
        if (current.busy) {
            return;
        }
        ArrayList items = new ArrayList();
        for (Object each : current.items) {
            items.add(((ToggleState) each).withChecked(checked));
        }
        state.setValue(new BulkSyncState(items, false, current.attempted, current.succeeded, current.message));
    }

    /** Starts a batch over the picked networks. */
    public void sync() {
        BulkSyncState current = toBulkState();
        ArrayList picked = new ArrayList();
        for (Object each : current.items) {
            ToggleState item = (ToggleState) each;
            if (item.checked && item.status.isOn()) {
                picked.add(item.network);
            }
        }
        if (current.busy || picked.isEmpty()) {
            return;
        }
        stopRequested = false;
        state.setValue(new BulkSyncState(current.items, true, 0, 0, null));
        sender.invoke(picked, this);
    }

    /** Records one network's push status (SENDING before its send, then its reply's status). */
    public void updateStatus(String ssid, String status) {
        BulkSyncState current = toBulkState();
        ArrayList items = new ArrayList();
        int attempted = current.attempted;
        int succeeded = current.succeeded;
        for (Object each : current.items) {
            ToggleState item = (ToggleState) each;
            if (item.network.ssid.equals(ssid)) {
                item = item.withResult(status);
                if (!"SENDING".equals(status)) {
                    attempted++;
                    if ("ACK_OK".equals(status) || "SKIPPED_DUP".equals(status)) {
                        succeeded++;
                    }
                }
            }
            items.add(item);
        }
        state.setValue(new BulkSyncState(items, current.busy, attempted, succeeded, current.message));
    }

    /** Ends the batch with its summary or the reason it stopped. */
    public void finish(String message) {
        BulkSyncState current = toBulkState();
        state.setValue(new BulkSyncState(current.items, false, current.attempted, current.succeeded, message));
    }

    /** Asks the running batch to stop; the page is free again at once. */
    public void stop() {
        stopRequested = true;
        finish("已停止批量同步");
    }
}
