package unnamed;

/**
 * Marker2 type that exposes a single value, read through value().
 */
public interface ValueProvider extends Marker2 {

    Object value();
}
