// Stand-in for the message type that TagEncoderOne encodes.
package app.codec.tags;

public class MessageOne {
}
