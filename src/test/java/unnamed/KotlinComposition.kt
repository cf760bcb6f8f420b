/*
 * count starts at 0 and is shown as a header. Each name gets its own keyed group, so its
 * remembered greeting stays with that name and not with its position in the list.
 * LaunchedEffect(Unit) runs once per composition of CountedList: it records "effect" and sets
 * count to names.size, which recomposes the header.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** A Kotlin composable as the Compose compiler plugin compiles it, for ComposerImplTest. */
@Composable
fun CountedList(names: List<String>, started: MutableList<String>) {
    var count by remember { mutableStateOf(0) }
    Text("count $count")
    for (name in names) {
        key(name) {
            val greeting = remember { "hello $name" }
            Text(greeting)
        }
    }
    LaunchedEffect(Unit) {
        started.add("effect")
        count = names.size
    }
}
