/*
 * The ring that the clock's AlarmService is handling: the captured key (serviceHost), the service,
 * the host's alarm occurrence object, the occurrence as the reminder protocol describes it
 * (connection, set once the ring is confirmed) and the tracker of the watch action on it
 * (callbacks).
 */
package unnamed;

import android.app.Service;

public final class ServiceComponents {
    public final ClockRingKey serviceHost;
    public final Service service;
    public final Object occurrence;
    public volatile PhoneOccurrence connection;
    public final ClockActionTracker callbacks = new ClockActionTracker();

    public ServiceComponents(ClockRingKey serviceHost, Service service, Object occurrence) {
        this.serviceHost = serviceHost;
        this.service = service;
        this.occurrence = occurrence;
    }
}
