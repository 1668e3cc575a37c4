/*
 * Stand-in for rescuecore2's Agent: a component that controls an entity.
 */
package rescuecore2.components;

public interface Agent extends Component {
}
