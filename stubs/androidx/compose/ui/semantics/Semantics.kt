/*
 * Stand-in for androidx.compose.ui.semantics (Compose UI for Android can't be had here): the
 * modifier that hides a subtree from accessibility services; the stand-in keeps its block.
 */
package androidx.compose.ui.semantics

import androidx.compose.ui.Modifier

/** Receives semantics properties; the stand-in records none. */
interface SemanticsPropertyReceiver

class ClearAndSetSemanticsModifier(val properties: SemanticsPropertyReceiver.() -> Unit) : Modifier.Element

fun Modifier.clearAndSetSemantics(properties: SemanticsPropertyReceiver.() -> Unit): Modifier =
    this then ClearAndSetSemanticsModifier(properties)
