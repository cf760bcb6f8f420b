/*
 * The receiver of a row's content (the stand-in row hands INSTANCE).
 */
package unnamed;

public interface ContentScope {
    ContentScope INSTANCE = new ContentScope() {
    };
}
