/*
 * Where the way from an agent into the next area is blocked: in the agent's own road, up to the
 * edge shared with the next area, or in the next road, from that edge to its centre.
 */
package standard.road;

public enum PathBlockState {
	NotBlocked,
	FirstPartIsBlocked,
	SecondPartIsBlocked;
}
