// Stand-in for the encoder library's integer encodings of a tagged field.
package app.codec.tags;

public enum g {
    DEFAULT
}
