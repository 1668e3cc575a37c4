/*
 * Declares PathConverter as an empty class with no fields or methods.
 */
package standard;

public class PathConverter
{
}
