/*
 * The callback that DispatchFunction's snapshot constructor takes and does not keep. No file calls
 * a member of it.
 */
package unnamed;

public interface HookCallback {
}
