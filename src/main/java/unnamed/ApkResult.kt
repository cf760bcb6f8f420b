/*
 * What ConfigStore.installApk did: the installer was started, the user must first allow installs
 * from this app, or it failed with a message for the user.
 */
package unnamed

sealed class ApkResult {
    object Started : ApkResult()
    object NeedPermission : ApkResult()
    data class Failed(val message: String) : ApkResult()
}
