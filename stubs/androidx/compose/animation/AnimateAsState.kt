/*
 * Stand-in for androidx.compose.animation's animate*AsState (Compose UI for Android can't be had
 * here): the state reads the target at once, as animation here jumps to its target.
 */
package androidx.compose.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Composable
fun animateColorAsState(targetValue: Color, animationSpec: AnimationSpec<Color>? = null): State<Color> =
    rememberUpdatedState(targetValue)
