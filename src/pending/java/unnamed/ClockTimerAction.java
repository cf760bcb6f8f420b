/*
 * Callback bound to a TextNode whose kind picks one of three actions. Kind 0 takes a List and
 * appends a LayoutResult rebuilt from the node's current ParagraphCache. Kind 1 takes a StyledText
 * and creates or updates a TextSubstitution that owns a separate ParagraphCache. Any other kind
 * takes a Boolean that toggles whether an existing substitution is shown. Kind 1 and the toggle
 * invalidate the node's semantics, measurement and drawing so the change takes effect. The
 * returned Boolean reports whether the action applied.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ClockTimerAction implements Function1 {
    /**
     * Chooses the branch in invoke; every value other than 0 and 1 goes to the default branch.
     */
    public final byte kind;
    public final TextNode node;

    public ClockTimerAction(TextNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        LayoutResult added = null;
        // handled starts true and is cleared only when kind 0 adds nothing or the toggle finds no
        // substitution.
        boolean handled = true;
        TextNode node = this.node;
        switch (kind) {
            case 0:
                {
                    List list = (List) o;
                    ParagraphCache cache = node.layoutCache();
                    // The result's style is a copy of node.style made with ColorValue.UNSPECIFIED
                    // and zero or null for the remaining arguments, not node.style itself.
                    TextStyleSpec style = TextStyleSpec.copy(node.style, ColorValue.UNSPECIFIED, 0L, null, 0L, 0, 0L, 16777214);
                    LayoutDir direction = cache.layoutDirection;
                    LayoutResult result;
                    // A result can only be built once the cache has been laid out.
                    if (direction != null) {
                        // Density, paragraph and intrinsics must also be present; if any of them
                        // is null the result stays null and the list is left unchanged.
                        DensityInfo density = cache.density;
                        if (density != null) {
                            String text = cache.text;
                            StyledText styledText = new StyledText(text);
                            if (cache.paragraph != null && cache.intrinsics != null) {
                                // The mask 0x1fffffffc has bits 2 through 32 set, so this clears
                                // those bits of the stored constraints before they feed both the
                                // input and the paragraph group.
                                long constraints = cache.prevConstraints & ~0x1fffffffcL;
                                int maxLines = cache.maxLines;
                                boolean softWrap = cache.softWrap;
                                int overflow = cache.overflow;
                                FontResolver fontResolver = cache.fontResolver;
                                // The same empty placeholder set goes into both the layout input
                                // and the intrinsics, so the rebuilt layout has no placeholders.
                                Placeholders placeholders = Placeholders.EMPTY;
                                LayoutInput input = new LayoutInput(styledText, style, placeholders, maxLines, softWrap,
                                        overflow, density, direction, fontResolver, constraints);
                                ParagraphIntrinsicsSet intrinsics = new ParagraphIntrinsicsSet(styledText, style,
                                        placeholders, density, fontResolver, softWrap);
                                int groupMaxLines = cache.maxLines;
                                int groupOverflow = cache.overflow;
                                ParagraphGroup paragraphs = new ParagraphGroup(intrinsics, constraints, groupMaxLines,
                                        groupOverflow);
                                long layoutSize = cache.layoutSize;
                                // The size comes from cache.layoutSize instead of a new
                                // measurement.
                                result = new LayoutResult(input, paragraphs, layoutSize);
                            } else {
                                result = null;
                            }
                        } else {
                            result = null;
                        }
                    } else {
                        result = null;
                    }
                    // Only a non-null result reaches the caller's list, and that is also what
                    // makes kind 0 report true.
                    if (result != null) {
                        list.add(result);
                        added = result;
                    }
                    if (added == null) {
                        handled = false;
                    }
                    break;
                }
            case 1:
                {
                    String substitutedText = ((StyledText) o).text;
                    TextSubstitution substitution = node.substitution;
                    if (substitution != null) {
                        // The cache changes only when the text differs; an equal text still
                        // invalidates the node and returns true.
                        if (!Equality.areEqual(substitutedText, substitution.substitutedText)) {
                            substitution.substitutedText = substitutedText;
                            ParagraphCache cache = substitution.cache;
                            // The cache takes the node's current style, font and line settings
                            // along with the new text, then every layout-derived field is reset so
                            // the next layout starts from nothing.
                            if (cache != null) {
                                TextStyleSpec style = node.style;
                                FontResolver fontResolver = node.fontResolver;
                                int overflow = node.overflow;
                                boolean softWrap = node.softWrap;
                                int maxLines = node.maxLines;
                                int minLines = node.minLines;
                                cache.text = substitutedText;
                                cache.style = style;
                                cache.fontResolver = fontResolver;
                                cache.overflow = overflow;
                                cache.softWrap = softWrap;
                                cache.maxLines = maxLines;
                                cache.minLines = minLines;
                                // Shifts the old flags left by two bits and sets bit 1; for
                                // example 1 becomes 6.
                                cache.updateFlags = cache.updateFlags << 2 | 2L;
                                cache.paragraph = null;
                                cache.intrinsics = null;
                                cache.layoutDirection = null;
                                // -1 marks width and height as not yet computed, and constraints,
                                // size and the overflow flag are zeroed too.
                                cache.cachedWidth = -1;
                                cache.cachedHeight = -1;
                                cache.prevConstraints = Bounds.create(0, 0, 0, 0);
                                cache.layoutSize = 0L;
                                cache.didOverflow = false;
                            }
                        }
                    } else {
                        // The first substitution keeps the node's original text next to the
                        // substituted one and builds a new cache from the node's settings.
                        String text = node.text;
                        TextSubstitution created = new TextSubstitution(text, substitutedText);
                        TextStyleSpec style = node.style;
                        FontResolver fontResolver = node.fontResolver;
                        int overflow = node.overflow;
                        boolean softWrap = node.softWrap;
                        int maxLines = node.maxLines;
                        int minLines = node.minLines;
                        ParagraphCache cache = new ParagraphCache(substitutedText, style, fontResolver, overflow, softWrap,
                                maxLines, minLines);
                        // The new cache takes its density from the node's main layout cache, so
                        // both are measured at the same density.
                        cache.setDensity(node.layoutCache().density);
                        created.cache = cache;
                        node.substitution = created;
                    }
                    // Every path through kind 1 ends here, so all three invalidations happen even
                    // when the text was unchanged.
                    SemanticsInvalidator.invalidate(node);
                    MeasureInvalidator.invalidate(node);
                    DrawInvalidator.invalidate(node);
                    return Boolean.TRUE;
                }
            default:
                {
                    // Without a substitution the toggle does nothing, invalidates nothing and
                    // returns false.
                    boolean showing = (Boolean) o;
                    TextSubstitution substitution = node.substitution;
                    if (substitution != null) {
                        substitution.showingSubstitution = showing;
                        SemanticsInvalidator.invalidate(node);
                        MeasureInvalidator.invalidate(node);
                        DrawInvalidator.invalidate(node);
                        break;
                    }
                    handled = false;
                    break;
                }
        }
        return handled;
    }
}
