/*
 * Value holder for a view, count, label and ratio, with equality, hashing and a field-by-field
 * string form.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

public final class ViewLabelState extends GeneralUtils {
	public final View view;
	public final int count;
	public final CharSequence label;
	public final float ratio;
	
	public ViewLabelState(View view, int count, CharSequence label, float ratio) {
		super();
		this.view = view;
		this.count = count;
		this.label = label;
		this.ratio = ratio;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (obj instanceof ViewLabelState) {
			ViewLabelState c = (ViewLabelState)obj;
			// Ratios compare with Float.compare, so NaN equals NaN while 0.0 and -0.0 differ.
			return ((this.count == c.count) && (Float.compare(this.ratio, c.ratio) == 0) && (Objects.equals(this.view, c.view)) && (Objects.equals(this.label, c.label)));
		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Folds count, then ratio via hashFloat, then view, then label, multiplying by 31 between
		// steps; a null view or label contributes 0.
		return (Objects.hashCode(this.label) + ((Objects.hashCode(this.view) + HashUtil.hashFloat(this.ratio, this.count * 31, 31)) * 31));
	}
	
	@Override
	public final String toString() {
		Integer pageCount = this.count;
		Float countSum = this.ratio;
		View nowPlayingHint = this.view;
		CharSequence titleView = this.label;
		Object vals[] = {nowPlayingHint, pageCount, titleView, countSum};
		// Keys a to d pair by index with vals, giving e.g. ViewLabelState[a=view, b=3, c=label,
		// d=0.5].
		String k[] = "a;b;c;d".length() == 0 ? new String [0] : "a;b;c;d".split(";");
		StringBuilder c = new StringBuilder(ViewLabelState.class.getSimpleName());
		c.append("[");
		for (int i = 0; i < k.length; i ++) {
			c.append(k[i]).append("=").append(vals[i]);
			if (i != k.length - 1) c.append(", ");
		}
		c.append("]");
		return c.toString();
	}
}
