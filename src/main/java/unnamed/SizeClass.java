/*
 * Three size categories whose ordinals follow declaration order, Small first and Large last.
 */
package unnamed;

public enum SizeClass {
	Small,
	Medium,
	Large
}
