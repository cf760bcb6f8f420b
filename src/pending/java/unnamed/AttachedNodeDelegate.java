/*
 * A draw node that publishes itself in a shared TypedHolder while attached and computes content
 * bounds through a supplied mapper. onAttach and onDetach write both the attach state and the node
 * reference, so readers of the holder see this node only between the two calls. The menu state is
 * built lazily on the first getState call.
 */
package unnamed;

public final class AttachedNodeDelegate extends DrawNode implements BoundsSource, ResourceProvider {
   public final ObservableState lazyDelegate;
   public LaunchedJob density;
   public TypedHolder attachment;
   public AttachedState attachedState;
   public ActionContinuation attachCallback;
   public ValueMapper2 resolveMethod;
   public ContentBounds cachedInfo;

   public AttachedNodeDelegate(TypedHolder attachment, AttachedState attachedState, ActionContinuation attachCallback, ValueMapper2 resolveMethod) {
      this.attachment = attachment;
      this.attachedState = attachedState;
      this.attachCallback = attachCallback;
      this.resolveMethod = resolveMethod;
      this.lazyDelegate = StateFactory.lazy(new PickImageAction(this, (byte)4));
      this.cachedInfo = ContentBounds.ZERO;
   }

   @Override
   public final void onAttach() {
      this.attachment.second = AttachState.Attached;
      this.attachment.first = this;
   }

   @Override
   public final void onDetach() {
      this.attachment.second = AttachState.Detached;
      this.attachment.first = null;
   }

   @Override
   public final long getPointOffset(final LayoutTransform transform) {
      // The offset is the size of whatever createSession returns, so the same caching rules apply.
      return this.createSession(transform).getSize();
   }

   @Override
   public final ContentBounds createSession(final LayoutTransform transform) {
      // While detached, or when the mapper returns null, the last non-null bounds are reused. They
      // start as ContentBounds.ZERO.
      if (!this.attached) {
         return this.cachedInfo;
      } else {
         ContentBounds bounds = (ContentBounds)this.resolveMethod.invoke(transform);
         if (bounds == null) {
            return this.cachedInfo;
         } else {
            this.cachedInfo = bounds;
            return bounds;
         }
      }
   }

   @Override
   public final MenuState getState() {
      return (MenuState)this.lazyDelegate.getValue();
   }
}
