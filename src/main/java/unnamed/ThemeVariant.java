/*
 * Lists the five variants a themed component can take.
 */
package unnamed;

public enum ThemeVariant {
   Auto,
   None,
   Primary,
   Secondary,
   Transparent
}
