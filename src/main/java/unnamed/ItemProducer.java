/*
 * Declares one method that turns a Request into TransformedText.
 */
package unnamed;

public interface ItemProducer {
       TransformedText create(Request request);
}
