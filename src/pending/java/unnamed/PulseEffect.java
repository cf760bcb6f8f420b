/*
 * Draw modifier node that overlays three layers, each with an opacity taken from its own
 * FlashTrigger level, which coroutines in the node's scope animate. Attaching starts an
 * AttachCoroutine, and refreshPulse restarts the fade job from the four interaction flags.
 * launchDecay replaces the job driving one level, and draw reads all three levels each frame.
 */
package unnamed;

import java.util.ArrayList;

public final class PulseEffect extends ModifierNode implements DrawModifier {
    public boolean isActive;
    public boolean wasTouched;
    public boolean isPaused;
    /**
     * refreshPulse cancels the previous fadeJob before storing the new one. Callers must keep the
     * Job that launchDecay returns so that the next call can cancel it.
     */
    public Job fadeJob;
    public Job secondaryJob;
    public Job tertiaryJob;
    public boolean hasFocus;
    public boolean isHovered;
    public final BoxConstraints host;
    public final long primaryLayer;
    public final long secondaryLayer;
    public final long tertiaryLayer;
    public final ArrayList items;
    public final FlashTrigger primaryLevel;
    public final FlashTrigger secondaryLevel;
    public final FlashTrigger tertiaryLevel;

    public PulseEffect(BoxConstraints host, long primaryLayer, long secondaryLayer, long tertiaryLayer) {
        this.host = host;
        this.primaryLayer = primaryLayer;
        this.secondaryLayer = secondaryLayer;
        this.tertiaryLayer = tertiaryLayer;
        this.items = new ArrayList<>();
        this.primaryLevel = new FlashTrigger();
        this.secondaryLevel = new FlashTrigger();
        this.tertiaryLevel = new FlashTrigger();
    }

    @Override
    public final void onAttach() {
        ObjectsUtil.launch(getScope(), null, new AttachCoroutine(this, null, (byte) 1), 3);
    }

    @Override
    public final void draw(ContentDrawScope drawScope3) {
        drawScope3.save();
        float level = this.secondaryLevel.getLevel();
        // Levels at or below 0 skip the layer, and values above 1 are drawn as 1; for example, 1.3
        // draws as 1.
        if (level > 0.0f) {
            if (level > 1.0f) {
                level = 1.0f;
            }
            DrawScope.drawLayer(drawScope3, this.secondaryLayer, 0L, 0L, level, 0, 118);
        }
        float level2 = this.tertiaryLevel.getLevel();
        if (level2 > 0.0f) {
            if (level2 > 1.0f) {
                level2 = 1.0f;
            }
            DrawScope.drawLayer(drawScope3, this.tertiaryLayer, 0L, 0L, level2, 0, 118);
        }
        float level3 = this.primaryLevel.getLevel();
        if (level3 > 0.0f) {
            if (level3 > 1.0f) {
                level3 = 1.0f;
            }
            // Primary is drawn last, so it sits over the secondary and tertiary layers.
            DrawScope.drawLayer(drawScope3, this.primaryLayer, 0L, 0L, level3, 0, 118);
        }
    }

    public final Job launchDecay(Job job, FlashTrigger state, float speed) {
        if (job != null) {
            job.cancel(null);
        }
        return ObjectsUtil.launch(getScope(), null, new FlashCoroutine(state, speed, null, (byte) 0), 1);
    }

    public final void refreshPulse() {
        // peak is true if any of the four flags is set, and false only when all of them are clear.
        boolean peak = this.hasFocus || this.isHovered || this.isPaused || this.wasTouched;
        Job job = this.fadeJob;
        if (job != null) {
            job.cancel(null);
        }
        this.fadeJob = ObjectsUtil.launch(getScope(), null, new RefreshPulseCoroutine(peak, this, null, (byte) 0), 1);
    }
}
