/*
 * Stand-in for androidx.compose.ui.text.TextStyle (Compose UI for Android can't be had here): the
 * colour and size that a text style sets.
 */
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

data class TextStyle(val color: Color = Color.Unspecified, val fontSize: TextUnit = TextUnit.Unspecified) {
    companion object {
        val Default = TextStyle()
    }
}
