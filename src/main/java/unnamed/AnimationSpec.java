/*
 * How a value animates, as the Java files name it: the toolkit's animation spec (the androidx
 * stand-in's AnimationSpec), so a spec made here can be handed to the Kotlin files.
 */
package unnamed;

public interface AnimationSpec extends androidx.compose.animation.core.AnimationSpec<Object> {
}
