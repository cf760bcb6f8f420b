/*
 * The runtime's mutable state under the name that the project's Kotlin files use without an
 * import (they are in package unnamed): the same type, so values made by mutableStateOf pass.
 */
package unnamed

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
