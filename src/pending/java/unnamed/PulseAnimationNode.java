/*
 * Draws up to three translucent circles centered in the node, then draws the node's own content on
 * top. Two flash circles, in colorB and colorC, use the full radius and take their alpha from the
 * two FlashTriggers. The pulse circle, in colorA, takes its alpha from pulseAlpha and its radius
 * from pulseScale times the radius. The animations run as coroutines in the node's scope: onAttach
 * starts the pulse, and restartFlash replaces a flash.
 */
package unnamed;

public final class PulseAnimationNode extends ModifierNode implements DrawHandler {
    public final FlashTrigger flashAnim;
    public final float radius;

    public final long colorA;
    public final long colorB;
    public final long colorC;

    public final AnimatableFloat pulseAlpha;

    public final AnimatableFloat pulseScale;

    public final FlashTrigger secondFlashAnim;

    public LaunchedJob flashJob;

    public LaunchedJob secondFlashJob;

    public LaunchedJob pulseJob;
    public final BoxConstraints owner;

    public PulseAnimationNode(BoxConstraints owner, float radius, long colorA, long colorB, long colorC) {
        super();
        this.owner = owner;
        this.radius = radius;
        this.colorA = colorA;
        this.colorB = colorB;
        this.colorC = colorC;
        // The pulse starts invisible, at alpha 0 and at 0.6 of the full radius.
        this.pulseAlpha = AnimatableFactory.create(0.0F, 0.01F);
        this.pulseScale = AnimatableFactory.create(0.6F, 0.01F);
        this.flashAnim = new FlashTrigger();
        this.secondFlashAnim = new FlashTrigger();
    }

    @Override
    public final void onAttach() {
        ObjectsUtil.launch(this.getCoroutineScope(), null, new PulseCoroutine(this, null, (byte) 0), 3);
    }

    @Override
    public final void draw(ContentDrawScope scope) {
        PaintScope paintScope = scope.canvasScope;
        // The radius is converted to pixels once per draw, so a 40 px radius with pulseScale at
        // 0.6 gives a 24 px pulse circle. Each circle is skipped while its value is 0 or below,
        // and alphas are clamped to 0..1.
        float px = scope.toPx(this.radius);
        float flash = this.flashAnim.current();
        if (flash > 0.0F) {
            long center = paintScope.getCenter();
            float alpha = ComposeHelpersKt.coerceInFloat(flash, 0.0F, 1.0F);
            PaintScope.drawCircleDefault(scope, this.colorB, px, center, alpha, null, 112);
        }

        float secondFlash = this.secondFlashAnim.current();
        if (secondFlash > 0.0F) {
            long center = paintScope.getCenter();
            float alpha = ComposeHelpersKt.coerceInFloat(secondFlash, 0.0F, 1.0F);
            PaintScope.drawCircleDefault(scope, this.colorC, px, center, alpha, null, 112);
        }

        float s = ((Number)this.pulseAlpha.currentValue()).floatValue();
        if (s > 0.0F) {
            float pulseRadius = ((Number)this.pulseScale.currentValue()).floatValue() * px;
            long center = paintScope.getCenter();
            float alpha = ComposeHelpersKt.coerceInFloat(s, 0.0F, 1.0F);
            PaintScope.drawCircleDefault(scope, this.colorA, pulseRadius, center, alpha, null, 112);
        }

        scope.drawContent();
    }

    /**
     * Cancels the given job, if there is one, before launching a FlashCoroutine that drives state
     * toward target. The caller must keep the returned job so the next restart can cancel it.
     */
    public final LaunchedJob restartFlash(LaunchedJob job, FlashTrigger state, float target) {
        if (job != null) {
            job.cancel(null);
        }

        return ObjectsUtil.launch(this.getCoroutineScope(), null, new FlashCoroutine(state, target, null, (byte) 1), 3);
    }
}
