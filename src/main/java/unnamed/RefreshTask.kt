/*
 * The background refresh that runs while a settings activity is in the foreground: AppUiController
 * starts it when the first activity resumes and cancels it when the last one pauses.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class RefreshTask(private val job: Job) {
    fun cancel(cause: CancellationException?) = job.cancel(cause)

    val isActive: Boolean get() = job.isActive
}
