/*
 * One issue the home page and the diagnostics remedies list: the needed LSPosed scopes are not
 * granted (SCOPE), a running host carries an older module (HOST_STALE), Huawei Health is not
 * installed (HEALTH_MISSING).
 */
package unnamed;

public enum SetupIssue {
    SCOPE, HOST_STALE, HEALTH_MISSING
}
