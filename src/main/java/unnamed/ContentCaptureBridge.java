/*
 * The content-capture side of a composed view (API 29 content capture, API 31 view translation).
 * Content capture: while the view has a session, each check (DispatchTask2 kind 3) compares the
 * view's semantics nodes with those reported at the last check; nodes gone since are buffered as
 * disappear events (ContentCaptureEvent), nodes new since are collected in appearedIds, and a
 * one-slot signal (boundsUpdates) says that events wait to be sent. Translation: the system
 * answers a translation request with one ViewTranslationResponse per virtual view id, and the
 * bridge keeps the latest response of each virtual view for the view to show. Responses reach it on the main thread (DispatchTask kind 0,
 * through TranslationHelper).
 */
package unnamed;

import android.os.SystemClock;
import android.util.LongSparseArray;
import android.view.contentcapture.ContentCaptureSession;

import androidx.collection.MutableIntSet;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Unit;

public final class ContentCaptureBridge {
    /** Latest translation response by virtual view id. */
    public final LongSparseArray translations = new LongSparseArray();
    /** The composed view whose semantics nodes are reported; set when the bridge is attached. */
    public HostView view;
    /** The view's content-capture session; null while content capture is off. */
    public ContentCaptureSession session;
    /** Ids of the nodes reported at the last check; disappear events are found against it. */
    public MutableIntSet reportedIds = new MutableIntSet();
    /** The semantics root at the last check; null before the first. */
    public SemanticsItem previousRoot;
    /** Events (ContentCaptureEvent) waiting to be sent, oldest first. */
    public final ArrayList bufferedEvents = new ArrayList();
    /** Ids of the nodes that appeared since the last check, waiting to be sent. */
    public final MutableIntSet appearedIds = new MutableIntSet();
    /** When the current semantics nodes were taken (uptime ms); buffered events carry it. */
    public long snapshotTime;
    /** Says that events wait to be sent; holds one signal at most, like a one-slot channel. */
    public final LinkedBlockingQueue boundsUpdates = new LinkedBlockingQueue(1);
    /** Set while a check is queued; DispatchTask2 kind 3 clears it after the check. */
    public boolean checkingForSemanticsChanges;
    /** The current nodes by id, taken on first use after each check. */
    private IntObjectLookup currentNodes;

    public boolean isEnabled() {
        return this.session != null && this.view != null;
    }

    /** The view's semantics nodes by id, taken once per check (snapshotTime is when). */
    public IntObjectLookup currentSemanticsNodes() {
        if (this.currentNodes == null) {
            IntObjectLookup nodes = new IntObjectLookup();
            SemanticsOwner owner = this.view.getSemanticsOwner();
            if (owner != null) {
                addNodes(nodes, owner.rootNode());
            }
            this.currentNodes = nodes;
            this.snapshotTime = SystemClock.uptimeMillis();
        }
        return this.currentNodes;
    }

    private static void addNodes(IntObjectLookup nodes, SemanticsItem item) {
        nodes.put(item.id, item);
        for (SemanticsItem child : item.children) {
            addNodes(nodes, child);
        }
    }

    /**
     * Collects the nodes under node that were not reported at the last check (all of them on the
     * first check, when previous is null) as appeared, and signals that events wait.
     */
    public void sendAppearEvents(SemanticsItem node, SemanticsItem previous) {
        for (SemanticsItem child : node.children) {
            if (previous == null || !this.reportedIds.contains(child.id)) {
                this.appearedIds.add(child.id);
                this.boundsUpdates.offer(Unit.INSTANCE);
            }
            sendAppearEvents(child, previous);
        }
    }

    /** Keeps nodes, the current ones, as the ones reported, for the next check to compare with. */
    public void updateSemanticsCopy(IntObjectLookup nodes) {
        this.reportedIds = new MutableIntSet();
        for (Integer id : nodes.map.keySet()) {
            this.reportedIds.add(id);
        }
        SemanticsOwner owner = this.view.getSemanticsOwner();
        this.previousRoot = owner == null ? null : owner.rootNode();
    }

    /** Drops the taken nodes, so the next check takes them anew. */
    public void invalidateSemanticsNodes() {
        this.currentNodes = null;
    }
}
