package unnamed;

/**
 * FunctionMarker type that exposes a single value, read through value().
 */
public interface ValueProvider extends FunctionMarker {

    Object value();
}
