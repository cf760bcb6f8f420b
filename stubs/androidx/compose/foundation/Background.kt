/*
 * Stand-in for androidx.compose.foundation.background (Compose UI for Android can't be had here):
 * the modifier keeps the colour and shape it would paint.
 */
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

class BackgroundModifier(val color: Color, val shape: Shape) : Modifier.Element

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = this then BackgroundModifier(color, shape)
