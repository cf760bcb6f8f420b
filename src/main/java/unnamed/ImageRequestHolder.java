/*
 * The slot of ImageProcessingCoroutine kind 0: the job currently loading (jobRef), which a new
 * request takes over. No file creates a holder or starts kind 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.Job;

public final class ImageRequestHolder {
    public final AtomicReference<Job> jobRef = new AtomicReference<>();
}
