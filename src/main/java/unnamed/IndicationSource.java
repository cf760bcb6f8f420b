/*
 * Where a clickable element's press and hover interactions come from (the toolkit's
 * InteractionSource); the indication a clickable shows is remembered against it.
 */
package unnamed;

public interface IndicationSource {
}
