/*
 * The commands the health host's control channel accepts: the host's own whitelist,
 * CommandChecker.isKnownCommand, so ConfigStore.controlHealth sends nothing the host would refuse.
 */
package unnamed;

public final class HealthBridge {
    private HealthBridge() {
    }

    public static boolean isValidCommand(String command) {
        return CommandChecker.isKnownCommand(command);
    }
}
