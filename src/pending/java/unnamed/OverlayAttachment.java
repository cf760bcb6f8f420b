/*
 * Supplies draw layers for a host view and picks a backend by API level. When the older
 * render-node path cannot be built, it falls back to a child overlay view. Memory callbacks are
 * registered on the application context if the view is already attached, with attached preventing
 * a second registration. An attach-state listener covers later changes. getOwner builds layers
 * under lock, attach discards a layer once, and getSpec lazily creates one shared
 * HealthDispatcher.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class OverlayAttachment implements LayoutHost {

    // Cleared once the render-node backed layer fails to build; later layers then use the view-backed one.
    public static boolean layerBackendAvailable = true;

    public final HostView view;

    public final Object lock;

    public final MemoryCallbacks callbacks;

    public LayerContainer overlay;

    public HealthDispatcher pool;

    public boolean attached;

    public OverlayAttachment(HostView view) {

        this.view = view;

        this.lock = new Object();

        this.callbacks = new MemoryCallbacks(this);

        // Registers immediately only when the view is already attached to a window.
        if (view.isAttachedToWindow()) {

            Context context = view.getContext();

            if (!attached) {

                context.getApplicationContext().registerComponentCallbacks(callbacks);

                attached = true;

            }

        }

        view.addOnAttachStateChangeListener(new AttachListener(this, (byte) 0));

    }

    @Override

    public void attach(DrawLayer owner) {

        synchronized (lock) {

            // The released flag makes attach idempotent, so a layer already released is never
            // discarded a second time.
            if (!owner.released) {

                owner.released = true;

                owner.discard();

            }

        }

    }

    @Override

    public HealthDispatcher getSpec() {

        HealthDispatcher existing = pool;

        if (existing == null) {

            existing = new HealthDispatcher();

            pool = existing;

        }

        return existing;

    }

    @Override

    public DrawLayer getOwner() {

        synchronized (lock) {

            DrawLayerBackend overlayLayer = null;

            // From API 29 the render-node backend is used directly. Older versions try the legacy
            // backend. If building it throws anything, layerBackendAvailable is cleared, so this
            // and every later call use the view-backed overlay.
            if (Build.VERSION.SDK_INT >= 29) {

                view.getUniqueDrawingId();

                overlayLayer = new RenderNodeBackend();

            } else if (OverlayAttachment.layerBackendAvailable) {

                try {

                    CanvasSlot canvasHolder = new CanvasSlot();

                    CanvasAdapter androidCanvas = new CanvasAdapter();

                    overlayLayer = new LegacyRenderNodeBackend(view, canvasHolder, androidCanvas);

                } catch (Throwable error) {

                    OverlayAttachment.layerBackendAvailable = false;

                    overlayLayer = new ViewBackend(ensureOverlay(view));

                }

            } else {

                overlayLayer = new ViewBackend(ensureOverlay(view));

            }

            return new DrawLayer(overlayLayer);

        }

    }

    /**
     * Creates the overlay container once and caches it in overlay. Clipping of children and
     * padding is off, so drawn content may extend past its bounds. The container is tagged with
     * TRUE and appended after the host's existing children (index -1).
     */
    public DrawContainer ensureOverlay(HostView view) {

        LayerContainer existing = overlay;

        if (existing == null) {

            Context context = view.getContext();

            LayerContainer wrapper = new LayerContainer(context);

            wrapper.setClipChildren(false);

            wrapper.setClipToPadding(false);

            wrapper.setTag(2131099706, Boolean.TRUE);

            view.addView(wrapper, -1);

            overlay = wrapper;

            existing = wrapper;

        }

        return existing;

    }

}
