/*
 * Where a settings observer (SettingsObserver2 kind 4) reports that its setting changed; the
 * value is Unit.
 */
package unnamed;

public interface ChangeSink {
    void dispatch(Object value);
}
