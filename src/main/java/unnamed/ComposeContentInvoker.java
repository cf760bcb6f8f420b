/*
 * Captures the arguments of one MarkerText.text call so Compose can re-run it as a restart
 * lambda. invoke receives the Composer and an int that is ignored, recomputes the changed and
 * default bit masks, and replays it with the stored values. All fields are final, so every
 * recomposition repeats the same call.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentInvoker implements Function2 {
	public final byte flagsByte;
	public final String label;
	public final ComposeModifier modifier;
	public final long color;
	public final long fontSize;
	public final long letterSpacing;
	public final long lineHeight;
	public final int maxLines;
	public final ColorRole style;
	public final TextConfig textStyle;
	public final boolean enabled;
	public final boolean selected;
	public final Function1 onValueChange;
	public final ChartFrame colors;
	public final short defaultBits;
	public final int changedBits;
	public final int scopeBits;
	
	public ComposeContentInvoker(String label, ComposeModifier modifier, long color, long fontSize, ColorRole style, long letterSpacing, TextConfig textStyle, long lineHeight, int flags, boolean enabled, int maxLines, int selected, Function1 onValueChange, ChartFrame colorKey, int changedBits, int defaultBits, int scopeBits) {
		super();
		this.label = label;
		this.modifier = modifier;
		this.color = color;
		this.fontSize = fontSize;
		this.style = style;
		this.letterSpacing = letterSpacing;
		this.textStyle = textStyle;
		this.lineHeight = lineHeight;
		// flags is narrowed to a byte; selected arrives as an int and is kept as a boolean
		// (non-zero is true), then turned back into 1 or 0 in invoke.
		this.flagsByte = (byte)flags;
		this.enabled = enabled;
		this.maxLines = maxLines;
		this.selected = selected != 0;
		this.onValueChange = onValueChange;
		this.colors = colorKey;
		this.changedBits = changedBits;
		this.defaultBits = (short)defaultBits;
		this.scopeBits = scopeBits;
	}
	
	@Override
	public final Object invoke(Object p1, Object p2) {
		Composer composer = (Composer)p1;
		((Integer)p2).intValue();
		// OR-ing 1 sets the lowest bit of the changed mask before reorderBits rearranges it;
		// defaultBits was narrowed to a short, so only its low 16 bits arrive here.
		int i1 = HookBuilder.reorderBits(this.changedBits | 1);
		int i2 = HookBuilder.reorderBits(this.defaultBits);
		MarkerText.text(this.label, this.modifier, this.color, this.fontSize, this.style, this.letterSpacing, this.textStyle, this.lineHeight, this.flagsByte, this.enabled, this.maxLines, this.selected ? 1 : 0, this.onValueChange, this.colors, composer, i1, i2, this.scopeBits);
		return Unit.INSTANCE;
	}
}
