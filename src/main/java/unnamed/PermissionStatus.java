/*
 * Whether the app holds the permission its hosts' control channel requires.
 */
package unnamed;

public enum PermissionStatus {
    GRANTED, DENIED
}
