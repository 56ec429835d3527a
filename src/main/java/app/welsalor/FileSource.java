/*
 * Declares an empty marker interface with no members.
 */
package app.welsalor;

public interface FileSource
{
}
