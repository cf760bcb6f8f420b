/*
 * A Countable that also reports how many items it holds through count. For a literal instruction
 * (const, add-int/lit8, ...) count, getCount4 and getLiteral give the literal.
 */
package unnamed;

public interface CountedSource extends Countable {
    int count();

    int getCount4();

    int getLiteral();
}
