package alvalin;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;

/**
 * A police force, started by RegularAgentLauncher, clears the blockades around the refuge.
 */
public class PoliceForceRunTest {

    @Test
    public void blockadeIsCleared() throws Exception {
        StandardWorldModel world = AgentRun.run(RegularAgentLauncher::main,
                "size 5 3\nrefuge 1 1\npolice_force 4 2\nblockade 2 1 5\nblockade 1 2 5\n");
        assertTrue(world.getEntitiesOfType(StandardEntityURN.BLOCKADE).isEmpty());
    }
}
