/*
 * Lists what a left click does in the search viewer.
 */
package alvalin.viewer;

public enum InputMode {
  Start, End, Block, Clear
}
