/*
 * Ranks queued messages from High down to Low, with Ignore as a further level.
 */
package communication;

public enum Priority {

	High,
	Medium,
	Low,
	Ignore
}
