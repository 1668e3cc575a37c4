package alvalin;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;

/**
 * A police force clears the blockade on the way between the refuge and itself.
 */
public class PoliceForceRunTest {

    @Test
    public void blockadeIsCleared() throws Exception {
        StandardWorldModel world = AgentRun.run(LaunchAlvalinAgents::main,
                "size 5 3\nrefuge 1 1\npolice_force 4 2\nblockade 2 1 5\nblockade 1 2 5\n", "-pf", "1");
        assertTrue(world.getEntitiesOfType(StandardEntityURN.BLOCKADE).isEmpty());
    }
}
