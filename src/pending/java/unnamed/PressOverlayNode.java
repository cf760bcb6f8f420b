/*
 * Draws the content and then a translucent overlay whose alpha follows the interaction flags: 0.3
 * when pressed, 0.1 when only hovered or focused, and no overlay otherwise. onAttach starts a
 * coroutine, given this node, in the node's coroutine scope.
 */
package unnamed;

public final class PressOverlayNode extends BaseModifierNode implements OverlayDrawer {
   public final BoxConstraints interactionSource;
   public boolean focused;
   public boolean hovered;
   public boolean pressed;

   public PressOverlayNode(BoxConstraints interactionSource) {
      this.interactionSource = interactionSource;
   }

   @Override
   public final void onAttach() {
      ObjectsUtil.launch(this.getCoroutineScope(), null, new NodeSuspendLambda(this, null, (byte)3), 3);
   }

   @Override
   public final void draw(ContentDrawScope scope) {
      scope.drawContent();
      PaintScope canvas = scope.canvasScope;
      // pressed takes priority, so a node that is both pressed and focused draws only the single
      // 0.3 overlay.
      if (this.pressed) {
         long base = ColorFormat.BASE;
         PaintScope.drawRect(scope, ColorFormat.copyWithAlpha(0.3F, base), 0L, canvas.size(), 0.0F, 0, 122);
      } else {
         if (!this.hovered && !this.focused) {
            return;
         }

         long base = ColorFormat.BASE;
         PaintScope.drawRect(scope, ColorFormat.copyWithAlpha(0.1F, base), 0L, canvas.size(), 0.0F, 0, 122);
      }

   }
}
