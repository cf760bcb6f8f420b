/*
 * Runs one of several coroutine bodies chosen by the constructor byte, so a single class can be
 * handed to withContext or another launcher as its block. Kind 0 does the raw update check. Kind 1
 * runs kind 0 on the IO dispatcher and records its outcome in the app UI state. Kinds 2 to 5 send
 * query commands or start a sequence. Any other kind loads an auth state on IO through
 * DataLoadAction2 and stores it in the UI state.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCheckAction(
    // Selects which coroutine body this instance runs
    private val kind: Byte) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind.toInt()) {
            0 -> {
                UpdateChecker.checkForUpdate("0.82.2")
            }

            1 -> {
                val errorStatus = UpdateStatus.ERROR
                try {
                    // A nested kind-0 instance is passed as the withContext block, so the
                    // network-bound check runs on IO while the state updates below run back on the
                    // caller's dispatcher. A result that is not an UpdateResult throws
                    // ClassCastException, which the generic catch turns into an ERROR state.
                    val result = withContext(Dispatchers.IO, UpdateCheckAction(0)) as UpdateResult

                    if (result is UpdateAvailable) {
                        // Only the AVAILABLE state also carries the info size.
                        AppUiController.updateState(AppUiController.getState().copy(
                            appUpdate = AppUpdate(UpdateStatus.AVAILABLE, result.info, result.info.size)
                        ))
                    } else if (result is UpdateFound) {
                        AppUiController.updateState(AppUiController.getState().copy(
                            appUpdate = AppUpdate(UpdateStatus.UP_TO_DATE, result.info)
                        ))
                    } else if (result is UpdateFailed) {
                        AppUiController.updateState(AppUiController.getState().copy(
                            appUpdate = AppUpdate(errorStatus, errorMessage = result.message)
                        ))
                    } else throw NoWhenBranchMatchedException()
                } catch (e: CancellationException) {
                    // Rethrown first so that cancelling the coroutine is not recorded as a failed
                    // update check by the catch below.
                    throw e
                } catch (e: Exception) {
                    // Falls back to a fixed message when the exception has no message.
                    AppUiController.updateState(AppUiController.getState().copy(
                        appUpdate = AppUpdate(errorStatus,
                            errorMessage = e.message ?: "检测更新失败，请稍后重试")
                    ))
                }
                Unit
            }

            2 -> {
                AppUiController.controlCalendar("QUERY")
            }

            3 -> {
                AppUiController.controlClock("QUERY")
            }

            4 -> {
                AppUiController.controlHealth("QUERY")
            }

            5 -> {
                AppUiController.runSequence(true)
                Unit
            }

            else -> {
                // Kinds 6..10 use loaders 1..5; any other kind uses loader 6
                val loaderKind = if (kind.toInt() in 6..10) kind.toInt() - 5 else 6
                // For example, kind 7 uses loader 2, and kind 11 or kind 0 would use loader 6.
                val sa = withContext(Dispatchers.IO, DataLoadAction2(loaderKind.toByte())) as AuthState
                AppUiController.updateState(AppUiController.getState().copy(authState = sa))
                Unit
            }
        }
    }
}
