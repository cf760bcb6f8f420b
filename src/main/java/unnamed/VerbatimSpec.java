/*
 * Speech annotation: the range is read out verbatim.
 */
package unnamed;

public final class VerbatimSpec {
    public final String verbatim;

    public VerbatimSpec(String verbatim) {
        this.verbatim = verbatim;
    }
}
