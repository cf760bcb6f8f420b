/*
 * Function1 with two modes fixed by the constructor used. Mode 0 is a per-frame callback: it takes
 * a frame time in nanoseconds, advances the spring, pushes its position to the driver, optionally
 * soft-limited, and returns what advanceFrame reported. Mode 1 builds a draw modifier from two
 * action holders, scaling the stored value by the draw density.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class AnimationStep implements Function1 {
	public final byte mode;
	public final float scale;
	public final Object first;
	public final boolean flag;
	public final Object second;
	
	public AnimationStep(FrameClock f, AnimationDriver e, boolean flag, float scale) {
		super();
		this.mode = 0;
		this.first = f;
		this.second = e;
		this.flag = flag;
		this.scale = scale;
	}
	
	public AnimationStep(float radius, ActionHolder action, boolean flag, ActionHolder action2) {
		super();
		this.mode = 1;
		this.scale = radius;
		this.first = action;
		this.flag = flag;
		this.second = action2;
	}
	
	@Override
	public final Object invoke(Object p1) {
		byte mode=this.mode;
		Object onCheckedChange = this.second;
		Object contentDescription = this.first;
		float checkedThumbColor = this.scale;
		switch (mode) {
			case 0 :
				FrameClock ticker = (FrameClock)contentDescription;
				AnimationDriver state = (AnimationDriver)onCheckedChange;
				SpringSimulation drawable = state.spring;
				long totalFrames = ((Long)p1).longValue();
				long c = totalFrames;
				long now = ticker.lastFrameNanos;
				// A negative lastFrameNanos marks the first frame, which uses a fixed 0.008 s
				// step; later frames use the gap, e.g. 16,666,667 ns apart gives about 0.0167 s.
				float delta = now < 0 ? 0.008f : (totalFrames - now) / 1.0E9f;
				ticker.lastFrameNanos = c;
				// The frame time reaches advanceFrame in milliseconds through integer division.
				boolean clipToPadding = drawable.advanceFrame(delta, c / 1000000);
				float size = (float)drawable.position;
				if (this.flag) {
					float translationZ = 0;
					if (size != 0 && !(checkedThumbColor <= 0)) {
						float f2 = checkedThumbColor * 0.3731f;
						// Smoothly limits size to below f2 in magnitude; e.g. scale 10 gives f2
						// 3.731, and size 3.731 becomes 3.731/√2, about 2.64. A zero size or
						// non-positive scale yields 0.
						translationZ = (size * f2) / (float)Math.sqrt(size * size + f2 * f2);
					}
					size = translationZ;
				}
				state.applyPosition(size);
				return clipToPadding;
			default :
				ActionHolder onClickAction = (ActionHolder)contentDescription;
				ActionHolder holder = (ActionHolder)onCheckedChange;
				DrawContext label = (DrawContext)p1;
				label.getClass();
				float density = label.getDensity() * checkedThumbColor;
				CanvasDrawer view = CanvasFactory.create();
				return label.addModifier(new FrameCallbackSpec(onClickAction, density, view, this.flag, holder));
		}
	}
}
