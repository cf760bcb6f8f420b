/*
 * Wraps a Typeface so that getValue returns it unchanged; the only constructor always sets
 * hasValue to true.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * Holds a typeface as a value.
 */
public final class TypefaceValue implements AnimatedFloat {
  public final Object typeface;
  public final boolean hasValue;

  public TypefaceValue(Typeface typeface) {
    this.typeface = typeface;
    this.hasValue = true;
  }

  @Override
  public final Object getValue() {
    return typeface;
  }
}
