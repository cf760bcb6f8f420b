/*
 * Stand-in for androidx.compose.ui.text.style.TextOverflow (Compose UI for Android can't be had
 * here): how text that does not fit is cut.
 */
package androidx.compose.ui.text.style

@JvmInline
value class TextOverflow(val value: Int) {
    companion object {
        val Clip = TextOverflow(1)
        val Ellipsis = TextOverflow(2)
        val Visible = TextOverflow(3)
    }
}
