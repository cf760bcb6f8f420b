/*
 * The text-style merge, moved here from HealthSyncUtils unchanged so that text measurement
 * (BackgroundMeasureTask) does not wait for the Compose helpers there: mergeTextStyles fills a
 * text style's unset attributes with their defaults and resolves its text direction.
 */
package unnamed

object HealthSyncTextStyles {

    /**
     * Fills unset span and paragraph attributes with their defaults and resolves the
     * text direction against [layoutDirection].
     */
    @JvmStatic
    fun mergeTextStyles(
        textStyleHolder: ColorKey,
        layoutDirection: LayoutDirection,
    ): ColorKey? {
        val base = textStyleHolder.spanStyle
        val foreground = base.color
        val color = if (foreground == NoColor.INSTANCE) SpanDefaults.foreground else foreground
        val rawFontSize = base.fontSize
        // A packed unit with zero in bits 32 to 39 counts as unspecified and takes the default.
        // Letter spacing and line height use the same test.
        val fontSize = if ((rawFontSize and 0xFF00000000L) == 0L) SpanDefaults.fontSize else rawFontSize
        val fontWeight = base.fontWeight ?: FontWeightValue.NORMAL
        val fontStyle = FontStyleValue(base.fontStyle?.value ?: 0)
        // A missing style, synthesis, family or feature setting gets a fixed fallback, and a NaN
        // baseline shift becomes 0.
        val fontSynthesis = FontSynthesisValue(base.fontSynthesis?.value ?: 65535)
        val fontFamily = base.fontFamily ?: FontFamily.Default
        val fontFeatureSettings = base.featureSettings ?: ""
        val rawLetterSpacing = base.letterSpacing
        val letterSpacing =
            if ((rawLetterSpacing and 0xFF00000000L) == 0L) SpanDefaults.letterSpacing else rawLetterSpacing
        val shift = base.baselineShift?.multiplier ?: 0.0f
        val baselineShift = BaselineShiftValue(if (!shift.isNaN()) shift else 0.0f)
        val textGeometricTransform = base.geometricTransform ?: ScaleTransform.NONE
        var localeList = base.localeList
        // A null locale list takes whatever LocaleProvider's current list is at call time.
        if (localeList == null) {
            localeList = LocaleProvider.instance.current()
        }
        val rawBackground = base.background
        // A background equal to 16L is replaced by SpanDefaults.background.
        val background = if (rawBackground == 16L) SpanDefaults.background else rawBackground
        val decoration = base.decoration ?: DecorationSet.NONE
        val shadow = base.shadow ?: Shadow.None
        val drawStyle = base.drawStyle ?: FillStyle.INSTANCE

        val spanStyle = StyleSpec(
            color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily,
            fontFeatureSettings, letterSpacing, baselineShift, textGeometricTransform,
            localeList, background, decoration, shadow, drawStyle
        )

        val paragraph = textStyleHolder.paragraphStyle
        var textAlign = paragraph.textAlign
        // resolved starts at 5 and changes only on the branches below that set it.
        var resolved = 5
        // A textAlign of 0 becomes 5.
        if (textAlign == 0) {
            textAlign = 5
        }
        var textDirection = paragraph.textDirection
        // Direction 3 resolves to 4 for layout ordinal 0 and to 5 for ordinal 1. Direction 0
        // resolves to 1 for ordinal 0 and to 2 for ordinal 1. Any other ordinal goes to
        // throwNoBranch, and null is returned only if that call comes back. All other directions
        // pass through unchanged.
        if (textDirection == 3) {
            val ordinal = layoutDirection.ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    ErrorReporter.throwNoBranch()
                    return null
                }
            } else {
                resolved = 4
            }
            textDirection = resolved
        } else if (textDirection == 0) {
            val ordinal = layoutDirection.ordinal
            if (ordinal == 0) {
                textDirection = 1
            } else {
                if (ordinal != 1) {
                    ErrorReporter.throwNoBranch()
                    return null
                }
                resolved = 2
                textDirection = resolved
            }
        }

        val rawLineHeight = paragraph.lineHeight
        val lineHeight = if ((rawLineHeight and 0xFF00000000L) == 0L) TextUnit.UNSPECIFIED else rawLineHeight
        val textIndent = paragraph.textIndent ?: TextIndentValue.none
        val platformStyle = paragraph.platformStyle
        val lineHeightStyle = paragraph.lineHeightStyle
        val rawLineBreak = paragraph.lineBreak
        // A line break of 0 takes LineBreakDefaults.simple, and hyphens of 0 becomes 1.
        val lineBreak = if (rawLineBreak == 0) LineBreakDefaults.simple else rawLineBreak
        val rawHyphens = paragraph.hyphens
        val hyphens = if (rawHyphens == 0) 1 else rawHyphens
        val textMotion = paragraph.textMotion ?: TextMotionValue.staticMotion

        val paragraphStyle = ParagraphStyleHolder(
            textAlign, textDirection, lineHeight, textIndent,
            platformStyle, lineHeightStyle, lineBreak, hyphens, textMotion
        )

        // The holder's own platformStyle is carried over untouched.
        return ColorKey(spanStyle, paragraphStyle, textStyleHolder.platformStyle)
    }
}
