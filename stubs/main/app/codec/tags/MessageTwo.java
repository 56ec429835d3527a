// Stand-in for the message type that TagEncoderTwo encodes.
package app.codec.tags;

public class MessageTwo {
}
