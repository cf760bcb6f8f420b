/*
 * Builds top app bars in Compose: a bar of fixed height and a collapsing bar whose height follows
 * a scroll behavior's state. Each public entry point remembers a slot scope and wraps its slot
 * lambdas in it. It then hands everything to a layout composable, which applies the background,
 * clipping, window insets and a tap-swallowing modifier. The layout composable emits children
 * tagged with layout ids for a measure policy to place. Titles go through AppBarTitle, which
 * cross-fades when the text changes. In the collapsing bar, vertical drags write into the shared
 * heightOffsetState, and on release animateToOffset flings and then snaps that offset.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

val DefaultIndicatorShape = ColorRole.Indicator
const val IconSize = 24f
const val SmallIconSize = 18f
val DefaultTitleAlignment = ColorRole.TitleAlignment
val DefaultColorStops =
    ColorSpec(0.33f, 0.67f, 1f)
val EmphasizedEasing = curveParams(0.2f, 0f, 0.5f)
val StandardEasing = curveParams(0.1f, 0f, 0.5f)
val DecelerateEasing = curveParams(0.15f, 0f, 0.5f)
val LinearOutEasing =
    curveParams(0.2f, 0f, 0.00390625f)
const val ProgressEndThreshold = 0.9999f
/**
 * Used by measureGlow as a dp height, to which the caller's extra pixels are added.
 */
const val TitleFontSize = 24f
val DefaultPadding =
    ShapeOutline(3.toByte())
const val DisabledAlpha = 0.33f
const val NavigationIconSize = 24f
const val HorizontalPadding = 10f
const val VerticalPadding = 10f
const val CornerRadius = 25f

@Composable
fun TopAppBar(
  title: String,
  modifier: Modifier = Modifier,
  containerColor: Color = LocalAppColors.current.containerColor,
  titleColor: Color = LocalAppColors.current.contentColor,
  subtitle: String = "",
  subtitleColor: Color = LocalAppColors.current.secondaryContentColor,
  dividerColor: Color = LocalAppColors.current.dividerColor,
  navigationIcon: @Composable AppBarSlotScope.() -> Unit,
  actions: @Composable AppBarSlotScope.() -> Unit = {},
  horizontalInsets: Boolean = true,
  showDivider: Boolean = true,
  startPadding: Dp = Dp.Unspecified,
  titlePadding: Dp = Dp.Unspecified,
  endPadding: Dp = Dp.Unspecified,
  bottomContent: @Composable () -> Unit = {},
) {
  // The remembered lambda keeps one instance across recompositions and always yields 0f, so this
  // bar always reports a fraction of zero.
  val fraction = remember { { 0f } }
  AppBarFractionEffect(fraction)
  // The slot lambdas are called on this remembered scope so that TopAppBarLayout can take plain
  // composables with no receiver.
  val slotScope = rememberAppBarSlotScope()
  TopAppBarLayout(
      title = title,
      containerColor = containerColor,
      titleColor = titleColor,
      subtitle = subtitle,
      subtitleColor = subtitleColor,
      dividerColor = dividerColor,
      navigationIcon = { slotScope.navigationIcon() },
      actions = { slotScope.actions() },
      startPadding = startPadding,
      titlePadding = titlePadding,
      endPadding = endPadding,
      modifier = modifier,
      horizontalInsets = horizontalInsets,
      showDivider = showDivider,
      bottomContent = bottomContent,
  )
}

@Composable
fun TopAppBarLayout(
  title: String,
  containerColor: Color,
  titleColor: Color,
  subtitle: String,
  subtitleColor: Color,
  dividerColor: Color,
  navigationIcon: @Composable () -> Unit,
  actions: @Composable () -> Unit,
  startPadding: Dp,
  titlePadding: Dp,
  endPadding: Dp,
  modifier: Modifier,
  horizontalInsets: Boolean,
  showDivider: Boolean,
  bottomContent: @Composable () -> Unit,
) {
  val density = LocalDensity.current
  // Converting 18dp to sp divides by the font scale, so the title stays 18dp on screen whatever
  // font scale the user picks.
  val titleFontSize = with(density) { SmallIconSize.dp.toSp() }
  // A 50 ms tween makes a color change quick but not abrupt; the text reads the animated value on
  // each frame.
  val animatedTitleColor = animateColorAsState(titleColor, tween(50))
  val animatedSubtitleColor = animateColorAsState(subtitleColor, tween(50))
  // The top system-bar inset in dp is handed to the measure policy, and a change to it rebuilds
  // that policy.
  val statusBarTop = with(density) { WindowInsets.systemBars.getTop(density).toDp() }
  val windowHeight = LocalWindowInfo.current.containerSize.height
  // Always returns 1f, so when the divider is shown it is drawn at full alpha.
  val dividerFraction = remember { { 1f } }

  // The background comes before the clip and the inset padding, so the container color also fills
  // the area behind the status bar and cutouts. Only the later modifiers and the children are
  // clipped and padded.
  val barModifier = modifier
      .background(containerColor)
      .clip(DefaultPadding)
      .then(
          if (horizontalInsets) {
            Modifier
                .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal))
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
          } else {
            Modifier
          }
      )
      .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top))
      // Keeps touches from reaching the content behind the bar.
      .pointerInput(Unit) { detectTapGestures {} }
      .then(
          if (showDivider) {
            // The alpha lambda is called at draw time. drawRect is given no size, so it fills the
            // whole padded area behind the children.
            Modifier.drawBehind { drawRect(dividerColor, alpha = dividerFraction()) }
          } else {
            Modifier
          }
      )

  // The policy is rebuilt only when one of these keys changes. Colors and texts reach the layout
  // through the children instead.
  val measurePolicy = remember(statusBarTop, windowHeight, startPadding, titlePadding, endPadding) {
    SmallAppBarMeasurePolicy(statusBarTop, startPadding, titlePadding, endPadding, windowHeight)
  }

  // The measure policy finds children by these ids. The subtitle box exists only when the subtitle
  // is not empty, so the policy has to handle it being absent. The bottomContent box is always
  // emitted, even when it is empty.
  Layout(
      content = {
        Box(Modifier.layoutId("navigationIcon")) { navigationIcon() }
        Box(Modifier.layoutId("title")) {
          AppBarTitle(title = title, contentAlignment = Alignment.TopStart) { text ->
            Text(
                text = text,
                color = animatedTitleColor.value,
                fontSize = titleFontSize,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
          }
        }
        Box(Modifier.layoutId("actionIcons")) { actions() }
        if (subtitle.isNotEmpty()) {
          Box(Modifier.layoutId("subtitle")) {
            Text(
                text = subtitle,
                color = animatedSubtitleColor.value,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = LocalAppTypography.current.subtitleStyle,
            )
          }
        }
        Box(Modifier.layoutId("bottomContent")) { bottomContent() }
      },
      modifier = barModifier,
      measurePolicy = measurePolicy,
  )
}

@Composable
fun LargeTopAppBar(
  title: String,
  modifier: Modifier = Modifier,
  containerColor: Color = LocalAppColors.current.containerColor,
  titleColor: Color = LocalAppColors.current.contentColor,
  largeTitle: String = title,
  largeTitleColor: Color = LocalAppColors.current.contentColor,
  subtitle: String = "",
  subtitleColor: Color = LocalAppColors.current.secondaryContentColor,
  dividerColor: Color = LocalAppColors.current.dividerColor,
  navigationIcon: @Composable AppBarSlotScope.() -> Unit = {},
  actions: @Composable AppBarSlotScope.() -> Unit = {},
  scrollBehavior: AppBarScrollBehavior,
  horizontalInsets: Boolean = true,
  showDivider: Boolean = true,
  keepTitleSize: Boolean = true,
  startPadding: Dp = Dp.Unspecified,
  titlePadding: Dp = Dp.Unspecified,
  endPadding: Dp = Dp.Unspecified,
  expandedHeight: Dp = 110.dp,
  largeTitleFontSize: TextUnit = with(LocalDensity.current) { 32.dp.toSp() },
  largeTitlePadding: Dp = Dp.Unspecified,
  bottomContent: @Composable () -> Unit = {},
) {
  // Same wrapping as in TopAppBar. Here scrollBehavior is required, while CollapsingTopAppBar also
  // accepts null.
  val slotScope = rememberAppBarSlotScope()
  CollapsingTopAppBar(
      title = title,
      containerColor = containerColor,
      titleColor = titleColor,
      largeTitleColor = largeTitleColor,
      subtitle = subtitle,
      subtitleColor = subtitleColor,
      dividerColor = dividerColor,
      navigationIcon = { slotScope.navigationIcon() },
      actions = { slotScope.actions() },
      startPadding = startPadding,
      titlePadding = titlePadding,
      endPadding = endPadding,
      scrollBehavior = scrollBehavior,
      modifier = modifier,
      largeTitle = largeTitle,
      horizontalInsets = horizontalInsets,
      showDivider = showDivider,
      keepTitleSize = keepTitleSize,
      expandedHeight = expandedHeight,
      largeTitleFontSize = largeTitleFontSize,
      largeTitlePadding = largeTitlePadding,
      bottomContent = bottomContent,
  )
}

/**
 * Lays out a bar that shrinks from expandedHeight as the scroll behavior's height offset goes
 * negative. The large title, title and divider follow collapsedFraction. With a null
 * scrollBehavior, the offset and fraction read 0 and dragging is off.
 */
@Composable
fun CollapsingTopAppBar(
  title: String,
  containerColor: Color,
  titleColor: Color,
  largeTitleColor: Color,
  subtitle: String,
  subtitleColor: Color,
  dividerColor: Color,
  navigationIcon: @Composable () -> Unit,
  actions: @Composable () -> Unit,
  startPadding: Dp,
  titlePadding: Dp,
  endPadding: Dp,
  scrollBehavior: AppBarScrollBehavior?,
  modifier: Modifier,
  largeTitle: String,
  horizontalInsets: Boolean,
  showDivider: Boolean,
  keepTitleSize: Boolean,
  expandedHeight: Dp,
  largeTitleFontSize: TextUnit,
  largeTitlePadding: Dp,
  bottomContent: @Composable () -> Unit,
) {
  // These lambdas read the scroll state when they are called, so measuring and drawing see the
  // latest offset without recomposing this function. They are recreated only when scrollBehavior
  // changes.
  val heightOffset = remember(scrollBehavior) {
    { scrollBehavior?.state?.heightOffsetState?.floatValue ?: 0f }
  }
  val collapsedFraction = remember(scrollBehavior) {
    { scrollBehavior?.state?.collapsedFraction ?: 0f }
  }
  val isDragging = remember { mutableStateOf(false) }
  // Deltas are applied only between drag start and stop, and only when a behavior exists. A
  // downward drag gives a positive delta, which moves the offset back toward 0. Nothing here
  // clamps the offset to its limit.
  val draggableState = rememberDraggableState { delta ->
    if (isDragging.value && scrollBehavior != null) {
      scrollBehavior.state.heightOffsetState.floatValue += delta
    }
  }
  // The measure policy calls this with the limit it computes, and stores it on the state.
  // animateToOffset later reads heightOffsetLimit from that same state.
  val onHeightOffsetLimit: (Float) -> Unit = remember(scrollBehavior) {
    { limit -> scrollBehavior?.state?.heightOffsetLimit = limit }
  }

  // A subtitle under a collapsed title shrinks the title text.
  val compactTitle = subtitle.isNotEmpty() && !keepTitleSize
  val density = LocalDensity.current
  val titleFontSize = with(density) { (if (compactTitle) SmallIconSize else IconSize).dp.toSp() }
  // The ratio of collapsed to large title size. With the defaults it is 24/32 = 0.75, or 18/32 =
  // 0.5625 when the title is compact. A non-positive large size gives 1f, which avoids dividing by
  // zero.
  val titleScale = remember(largeTitleFontSize, titleFontSize) {
    if (largeTitleFontSize.value > 0f) titleFontSize.value / largeTitleFontSize.value else 1f
  }
  val animatedTitleColor = animateColorAsState(titleColor, tween(50))
  val animatedLargeTitleColor = animateColorAsState(largeTitleColor, tween(50))
  val animatedSubtitleColor = animateColorAsState(subtitleColor, tween(50))
  val statusBarTop = with(density) { WindowInsets.systemBars.getTop(density).toDp() }
  val windowHeight = LocalWindowInfo.current.containerSize.height

  val barModifier = modifier
      .background(containerColor)
      .clip(DefaultPadding)
      .then(
          if (horizontalInsets) {
            Modifier
                .windowInsetsPadding(WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal))
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
          } else {
            Modifier
          }
      )
      .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top))
      // Keeps touches from reaching the content behind the bar.
      .pointerInput(Unit) { detectTapGestures {} }
      .then(
          if (scrollBehavior != null) {
            // onDragStopped runs in a coroutine, which lets the suspending animateToOffset fling
            // and then snap the offset after release.
            Modifier.draggable(
                state = draggableState,
                orientation = Orientation.Vertical,
                onDragStarted = { isDragging.value = true },
                onDragStopped = { velocity ->
                  isDragging.value = false
                  scrollBehavior.state.animateToOffset(
                      velocity,
                      scrollBehavior.flingAnimationSpec,
                      scrollBehavior.snapAnimationSpec,
                  )
                },
            )
          } else {
            Modifier
          }
      )
      .then(
          if (showDivider) {
            // The divider is invisible when the bar is fully expanded and reaches full alpha when
            // it is fully collapsed.
            Modifier.drawBehind { drawRect(dividerColor, alpha = collapsedFraction()) }
          } else {
            Modifier
          }
      )

  // The offset lambdas and the limit callback are keys too. They change only with scrollBehavior,
  // so scrolling alone never rebuilds the policy.
  val measurePolicy = remember(
      statusBarTop,
      windowHeight,
      startPadding,
      titlePadding,
      endPadding,
      largeTitlePadding,
      expandedHeight,
      onHeightOffsetLimit,
      heightOffset,
      keepTitleSize,
      titleScale,
  ) {
    LargeAppBarMeasurePolicy(
        statusBarTop,
        windowHeight,
        startPadding,
        titlePadding,
        endPadding,
        largeTitlePadding,
        expandedHeight,
        onHeightOffsetLimit,
        heightOffset,
        keepTitleSize,
        titleScale,
    )
  }

  Layout(
      content = {
        Box(Modifier.layoutId("navigationIcon")) { navigationIcon() }
        Box(Modifier.layoutId("title")) {
          AppBarTitle(title = title) { text ->
            Text(
                text = text,
                color = animatedTitleColor.value,
                fontSize = titleFontSize,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
          }
        }
        Box(Modifier.layoutId("actionIcons")) { actions() }
        Box(Modifier.layoutId("largeTitle")) {
          // The large title is composed at its full font size. titleScale passes the size ratio to
          // the measure policy.
          AppBarTitle(title = largeTitle) { text ->
            Text(
                text = text,
                color = animatedLargeTitleColor.value,
                fontSize = largeTitleFontSize,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
          }
        }
        if (subtitle.isNotEmpty()) {
          Box(Modifier.layoutId("subtitle")) {
            Text(
                text = subtitle,
                color = animatedSubtitleColor.value,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = LocalAppTypography.current.subtitleStyle,
            )
          }
        }
        Box(Modifier.layoutId("bottomContent")) { bottomContent() }
      },
      modifier = barModifier,
      measurePolicy = measurePolicy,
  )
}

/**
 * Shows one title, or two while they cross-fade. The outgoing text fades out as the new text fades
 * in, each in its own box stacked by contentAlignment. The content lambda draws each string.
 */
@Composable
fun AppBarTitle(
  title: String,
  modifier: Modifier = Modifier,
  contentAlignment: Alignment = Alignment.TopStart,
  content: @Composable (String) -> Unit,
) {
  // Starts with the first title. On the first composition the effect sees equal strings, so
  // nothing animates.
  val currentTitle = remember { mutableStateOf(title) }
  val previousTitle = remember { mutableStateOf<String?>(null) }
  // The incoming alpha starts at 1, so the first title is fully visible at once. The outgoing
  // alpha starts at 0 and is unused until the title changes.
  val enterAlpha = remember { Animatable(1f, 0.00390625f) }
  val exitAlpha = remember { Animatable(0f, 0.00390625f) }

  // Cross-fades from the shown title to a new one.
  LaunchedEffect(title) {
    // A new title cancels a running fade and restarts the effect. For example, changing A to B and
    // then to C mid-fade makes B the outgoing title and C the incoming one, and A is dropped at
    // once.
    if (title != currentTitle.value) {
      previousTitle.value = currentTitle.value
      currentTitle.value = title
      exitAlpha.snapTo(1f)
      enterAlpha.snapTo(0f)
      // coroutineScope returns only when both fades finish. Only then is the outgoing title
      // removed. A cancelled run skips that step, but the next run overwrites previousTitle
      // anyway.
      coroutineScope {
        launch { exitAlpha.animateTo(0f) }
        launch { enterAlpha.animateTo(1f) }
      }
      previousTitle.value = null
    }
  }

  val previous = previousTitle.value
  val current = currentTitle.value
  // The outgoing title is composed first, so the incoming one is drawn on top of it.
  val titles = if (previous != null) listOf(previous, current) else listOf(current)

  Box(modifier, contentAlignment = contentAlignment) {
    for (text in titles) {
      // Keying by the text keeps each title's composition tied to its string. The node that moves
      // from incoming to outgoing therefore keeps its state instead of being recreated.
      key(text) {
        val itemModifier = if (text == previous) {
          // The outgoing title is hidden from accessibility services.
          Modifier
              .clearAndSetSemantics {}
              .graphicsLayer { alpha = exitAlpha.value }
        } else {
          Modifier.graphicsLayer { alpha = enterAlpha.value }
        }
        Box(itemModifier) { content(text) }
      }
    }
  }
}

/**
 * Returns null when no child has the id "glow". Otherwise it measures that child at exactly the
 * given width. The height is TitleFontSize in px plus extraHeight: at density 2, that is 48 +
 * extraHeight.
 */
fun Density.measureGlow(measurables: List<Measurable>, width: Int, extraHeight: Int): Placeable? {
  val glow = measurables.firstOrNull { it.layoutId == "glow" } ?: return null
  val height = TitleFontSize.dp.roundToPx() + extraHeight
  return glow.measure(Constraints.fixed(width, height))
}

/**
 * Settles the height offset after a drag is released. It first flings with the decay spec, then
 * snaps to fully expanded or collapsed. It returns the vertical velocity the fling consumed.
 */
suspend fun WavyProgressIndicatorState.animateToOffset(
  velocity: Float,
  flingAnimationSpec: DecayAnimationSpec<Float>?,
  snapAnimationSpec: AnimationSpec<Float>?,
): Velocity {
  // A fraction below 0.01 counts as expanded. In that case, or when fully collapsed, no velocity
  // is consumed.
  if (collapsedFraction < 0.01f || collapsedFraction == 1f) {
    // Nothing to do, the bar is fully expanded or collapsed.
    return Velocity.Zero
  }
  var remainingVelocity = velocity

  // Flings only when a decay spec is given and the speed exceeds 1 px/s. The decay runs from 0,
  // and each frame adds the change since the last frame to the offset. remainingVelocity tracks
  // the decay's current velocity until it ends.
  if (flingAnimationSpec != null && abs(velocity) > 1f) {
    var lastValue = 0f
    AnimationState(initialValue = 0f, initialVelocity = velocity)
        .animateDecay(flingAnimationSpec) {
          val delta = value - lastValue
          heightOffsetState.floatValue += delta
          lastValue = value
          remainingVelocity = this.velocity
        }
  }

  // Snap to the nearest bound when left between the expanded and collapsed states.
  if (snapAnimationSpec != null) {
    // Runs only when the offset lies strictly between the negative limit and 0. For example, with
    // a limit of -200 and an offset of -120, the target is 0 if collapsedFraction is below 0.5,
    // and -200 otherwise.
    if (heightOffsetState.floatValue < 0f && heightOffsetState.floatValue > heightOffsetLimit) {
      AnimationState(initialValue = heightOffsetState.floatValue)
          .animateTo(
              if (collapsedFraction < 0.5f) 0f else heightOffsetLimit,
              animationSpec = snapAnimationSpec,
          ) {
            heightOffsetState.floatValue = value
          }
    }
  }
  // Consumed velocity is the starting velocity minus what the fling had left. Without a fling,
  // remainingVelocity still equals velocity, so the result is zero.
  return Velocity(0f, velocity - remainingVelocity)
}
