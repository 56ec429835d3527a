// Stand-in for the encoder context that TagEncoderOne and TagEncoderTwo receive.
package c.c.d.c;

public interface f {
}
