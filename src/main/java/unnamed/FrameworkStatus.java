/*
 * The framework state as last seen (FrameworkInfo.DISCONNECTED until the framework's service
 * binds); the service connection publishes each change here.
 */
package unnamed;

public final class FrameworkStatus {
    public static volatile FrameworkInfo current = FrameworkInfo.DISCONNECTED;

    private FrameworkStatus() {
    }
}
