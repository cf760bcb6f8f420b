/*
 * Stand-in for androidx.compose.ui.draw and ui.graphics.drawscope (Compose UI for Android can't be
 * had here): clip and drawBehind keep their shape and draw block in the modifier chain; nothing is
 * rasterised.
 */
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope

class ClipModifier(val shape: Shape) : Modifier.Element

class DrawBehindModifier(val onDraw: DrawScope.() -> Unit) : Modifier.Element

fun Modifier.clip(shape: Shape): Modifier = this then ClipModifier(shape)

fun Modifier.drawBehind(onDraw: DrawScope.() -> Unit): Modifier = this then DrawBehindModifier(onDraw)
