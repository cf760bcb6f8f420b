/*
 * A composition's slot table (the toolkit's SlotTable). The build composes through ComposerImpl,
 * which keeps its own groups, so nothing is stored here yet; SearchUtils.requireComposition checks
 * that it is given one.
 */
package unnamed;

public class SlotTable {
}
