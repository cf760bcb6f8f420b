/*
 * Iterable that yields everything from first and then everything from second; each iterator call
 * gets fresh iterators from both and hands them to a ChainedIterator.
 */
package unnamed;

import java.util.Iterator;

public final class ConcatIterable implements Iterable {
   public final Iterable first;
   public final Iterable second;

   public ConcatIterable(Iterable first, Iterable second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Iterator iterator() {
      // Both source iterators are requested up front, even if the caller only consumes items from
      // the first.
      final Iterator firstIterator = this.first.iterator();
      Iterator secondIterator = this.second.iterator();
      ChainedIterator chained = new ChainedIterator();
      chained.first = firstIterator;
      chained.second = secondIterator;
      return chained;
   }
}
