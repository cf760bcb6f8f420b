/*
 * The continuation a stream's collect resumes.
 */
package unnamed;

public interface ResumeHandle extends CoroutineCallback {
}
