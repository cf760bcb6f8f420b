/*
 * A Compose content lambda that captures every text-field parameter. When invoked with a composer
 * and changed flags, it either skips its group or builds a nested TextFieldContent block and
 * passes it to TextFieldCore.compose together with the field's value, callback, modifier, colors
 * and input settings. The visual transform function is read from transformHolder on each run, so
 * changes to that state reach the next composition. readOnly arrives as an int, is stored as a
 * boolean, and is turned back into an int for the compose call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2, FunctionMarker {
   public final TextFieldValue value;
   public final Function1 onValueChange;
   public final ComposeModifier modifier;
   public final boolean enabled;
   public final ChartFrame colors;
   public final ImeOptions interactionSource;
   public final KeyboardActions keyboardActions;
   public final boolean singleLine;
   public final int maxLines;
   public final boolean readOnly;
   public final ItemProducer visualTransformation;
   public final BoxConstraints constraints;
   public final SolidColor contentPadding;
   public final State transformHolder;
   public final String text;
   public final LabelState textStyle;
   public final boolean focusable;
   public final BrushSpec textFieldColors;
   public final float elevation;
   public final long containerColor;
   public final float borderWidth;
   public final IndicatorShape keyboardOptions;
   public final boolean isError;
   public final Integer maxLength;
   public final String counterText;
   public final State placeholder;
   public final State focusedState;
   public final State trailingIcon;

   /**
    * readOnly is an int parameter; any non-zero value means read-only. For example, 2 gives true
    * and 0 gives false.
    */
   public TextFieldLambda(final TextFieldValue value, final Function1 onValueChange, final ComposeModifier modifier, final boolean enabled, final ChartFrame colors, final ImeOptions interactionSource, final KeyboardActions keyboardActions, final boolean singleLine, final int maxLines, final int readOnly, final ItemProducer visualTransformation, final BoxConstraints constraints, final SolidColor contentPadding, final State transformHolder, final String text, final LabelState textStyle, final boolean focusable, final BrushSpec textFieldColors, final float elevation, final long containerColor, final float borderWidth, final IndicatorShape keyboardOptions, final boolean isError, final Integer maxLength, final String counterText, final State placeholder, final State focusedState, final State trailingIcon) {
      this.value = value;
      this.onValueChange = onValueChange;
      this.modifier = modifier;
      this.enabled = enabled;
      this.colors = colors;
      this.interactionSource = interactionSource;
      this.keyboardActions = keyboardActions;
      this.singleLine = singleLine;
      this.maxLines = maxLines;
      boolean isReadOnly;
      if (readOnly != 0) {
         isReadOnly = true;
      } else {
         isReadOnly = false;
      }

      this.readOnly = isReadOnly;
      this.visualTransformation = visualTransformation;
      this.constraints = constraints;
      this.contentPadding = contentPadding;
      this.transformHolder = transformHolder;
      this.text = text;
      this.textStyle = textStyle;
      this.focusable = focusable;
      this.textFieldColors = textFieldColors;
      this.elevation = elevation;
      this.containerColor = containerColor;
      this.borderWidth = borderWidth;
      this.keyboardOptions = keyboardOptions;
      this.isError = isError;
      this.maxLength = maxLength;
      this.counterText = counterText;
      this.placeholder = placeholder;
      this.focusedState = focusedState;
      this.trailingIcon = trailingIcon;
   }

   @Override
   public Object invoke(final Object composerObject, final Object changedObject) {
      Composer composer = (Composer)composerObject;
      int changed = (Integer)changedObject;
      boolean shouldRun;
      // Only the low two bits of changed are tested. When they equal exactly 2, shouldRun is
      // false. For example, changed 6 has low bits 2 and gives false, while changed 5 has low bits
      // 1 and gives true.
      if ((changed & 3) != 2) {
         shouldRun = true;
      } else {
         shouldRun = false;
      }

      // Bit 0 is passed separately, and engine.shouldRun decides from it together with shouldRun
      // whether to compose or skip.
      int forceFlag = changed & 1;
      ComposerImpl engine = (ComposerImpl)composer;
      if (engine.shouldExecute(forceFlag, shouldRun)) {
         // The transform is read inside the run branch, so the current state value is used each
         // time the block composes.
         Function1 transform = (Function1)this.transformHolder.getValue();
         ChartFrame colors = this.colors;
         // The decoration block is rebuilt on every run from the text, style, colors, sizes,
         // counter, placeholder and icon state. It is registered under a fixed integer key.
         ComposableLambdaImpl content = ComposableLambdas.composableLambda(-741936124, new TextFieldContent(this.text, this.textStyle, this.focusable, colors, this.textFieldColors, this.elevation, this.containerColor, this.borderWidth, this.keyboardOptions, this.enabled, this.isError, this.maxLength, this.counterText, this.placeholder, this.focusedState, this.trailingIcon), engine);
         // shouldRun is reused here to carry the enabled flag into the compose call.
         shouldRun = this.enabled;
         int readOnly = this.readOnly ? 1 : 0;
         ItemProducer visualTransformation = this.visualTransformation;
         BoxConstraints constraints = this.constraints;
         SolidColor contentPadding = this.contentPadding;
         // The final 0 is the changed-flags argument for the callee.
         TextFieldCore.compose(this.value, this.onValueChange, this.modifier, shouldRun, colors, this.interactionSource, this.keyboardActions, this.singleLine, this.maxLines, readOnly, visualTransformation, transform, constraints, contentPadding, content, engine, 0);
      } else {
         // When no work is needed, skipGroup keeps the group's previous composition.
         engine.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
