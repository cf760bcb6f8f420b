/*
 * Names that the module reads from its settings for one host app; factoryClassName is the class in
 * the health app whose static factory returns the device manager (null or empty: none).
 */
package unnamed;

public class RecordPayload {
    public String factoryClassName;

    public RecordPayload(String factoryClassName) {
        this.factoryClassName = factoryClassName;
    }
}
