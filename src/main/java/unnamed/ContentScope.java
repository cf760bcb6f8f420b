/*
 * The receiver of a row's content (area 07 owns this type; the stand-in row hands INSTANCE).
 */
package unnamed;

public interface ContentScope {
    ContentScope INSTANCE = new ContentScope() {
    };
}
