/*
 * Stand-in for rescuecore2's Component: anything that connects to the kernel (agents, viewers).
 */
package rescuecore2.components;

public interface Component {
}
