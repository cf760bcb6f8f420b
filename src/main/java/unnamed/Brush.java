/*
 * What a path is filled or stroked with (the toolkit's Brush): a solid colour (SolidColor) or a
 * shader. The stand-in host draws no vectors; the brush is kept with the path.
 */
package unnamed;

public abstract class Brush {
}
