/*
 * The alignments of a text field's boxes (ColorTints.TextFieldLayout): the field box and the box
 * inside it start at the top left, the trailing box is centred.
 */
package unnamed;

public final class ApiClient {
    public static final BiasAlignment fieldAlignment = BiasAlignment.TopStart;
    public static final BiasAlignment innerAlignment = BiasAlignment.TopStart;
    public static final BiasAlignment trailingAlignment = BiasAlignment.Center;

    private ApiClient() {
    }
}
