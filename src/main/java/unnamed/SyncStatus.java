/*
 * Normalizes sync status on construction: when enabled is false, every flag becomes false, status
 * becomes "UNAVAILABLE", source becomes "UNKNOWN", the timestamp becomes 0 and all device strings
 * become empty. Status and source must belong to their allow-lists. The timestamp must lie between
 * 0 and the current time.
 */
package unnamed;

import java.util.Set;

public record SyncStatus(
	boolean enabled,
	boolean active,
	String status,
	boolean permissionGranted,
	boolean metered,
	String source,
	long timestampMillis,
	String deviceName,
	String deviceModel,
	String deviceIdentity,
	String batteryLevel,
	String avatarUrl,
	String errorMessage
) {

	public SyncStatus(
		boolean enabled,
		boolean active,
		boolean permissionGranted,
		boolean metered,
		String source
	) {
		// Without details, status starts as "UNAVAILABLE" and the timestamp as 0, so every device
		// string ends up empty.
		this(
			enabled,
			active,
			"UNAVAILABLE",
			permissionGranted,
			metered,
			source,
			0L,
			"",
			"",
			"",
			"",
			"",
			""
		);
	}

	public SyncStatus {
		active = enabled && active;
		status = enabled && status != null && StateConstants.readyStates.contains(status)
			? status
			: "UNAVAILABLE";
		permissionGranted = enabled && permissionGranted;
		metered = enabled && metered;
		source = enabled && source != null && StateConstants.cacheSources.contains(source)
			? source
			: "UNKNOWN";
		timestampMillis = enabled && timestampMillis >= 0L && timestampMillis <= System.currentTimeMillis()
			? timestampMillis
			: 0L;
		// These checks use the already normalized timestamp, so a rejected or future timestamp,
		// now 0, clears every device string.
		deviceName = sanitizeOrEmpty(timestampMillis, deviceName, StateConstants.sendStates);
		deviceModel = sanitizeOrEmpty(timestampMillis, deviceModel, StateConstants.startModes);
		deviceIdentity = sanitizeOrEmpty(timestampMillis, deviceIdentity, StateConstants.snoozeActions);
		batteryLevel = sanitizeOrEmpty(timestampMillis, batteryLevel, StateConstants.sdkModes);
		avatarUrl = sanitizeOrEmpty(timestampMillis, avatarUrl, StateConstants.applyResults);
		errorMessage = sanitizeOrEmpty(timestampMillis, errorMessage, StateConstants.pendingSendStates);
	}

	// Keeps the value only when a timestamp is set and the value is one of the allowed ones.
	public static String sanitizeOrEmpty(long timestampMillis, String value, Set<?> allowed) {
		if (timestampMillis > 0L && value != null && allowed.contains(value)) {
			return value;
		}
		return "";
	}

}
