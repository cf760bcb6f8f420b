/*
 * Callback taking one object; may throw reflective lookup exceptions.
 */
package unnamed;

public interface ContractMatcher {
    void match(Object obj) throws ClassNotFoundException, NoSuchFieldException, NoSuchMethodException;
}
