/*
 * The collector a sharing policy emits its commands to: kotlinx.coroutines' FlowCollector of
 * SharingCommand (START, STOP, STOP_AND_RESET_REPLAY_CACHE).
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

typealias CommandFlow = FlowCollector<SharingCommand>
