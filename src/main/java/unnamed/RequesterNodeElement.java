/*
 * An element that holds a NodeRequester and creates and updates RequesterNode instances. Each node
 * stays registered in the nodes collection of the requester it currently points to. Equality and
 * hashing depend only on the source.
 */
package unnamed;

final class RequesterNodeElement extends NodeElement2 {
   public final NodeRequester source;

   public RequesterNodeElement(final NodeRequester source) {
      this.source = source;
   }

   @Override
   public final ElementNode createNode() {
      RequesterNode node = new RequesterNode();
      node.source = this.source;
      return node;
   }

   @Override
   public final boolean equals(final Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof RequesterNodeElement && ObjectsUtil.equal(this.source, ((RequesterNodeElement)other).source);
      }
   }

   @Override
   public final int hashCode() {
      return this.source.hashCode();
   }

   @Override
   public final void updateNode(final ElementNode element) {
      RequesterNode node = (RequesterNode)element;
      // Move the node from its previous requester to the current one.
      NodeRequester previous = node.source;
      if (previous != null) {
         previous.nodes.remove(node);
      }

      NodeRequester source = this.source;
      if (source != null) {
         source.nodes.add(node);
      }

      node.source = source;
   }
}
