package alvalin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import rescuecore2.standard.entities.Human;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;

/**
 * A police force clears its way to the refuge first: the blockade on the way before the one on
 * the road behind it (the stand-in kernel is one per process, hence a class of its own).
 */
public class PoliceForceClearPathRunTest {

    @Test
    public void wayToRefugeIsClearedFirst() throws Exception {
        StandardWorldModel world = AgentRun.run(RegularAgentLauncher::main,
                "size 7 2\nsquare 20000\nrefuge 1 1\npolice_force 4 0\nblockade 3 0 5\nblockade 5 0 5\n",
                "--kernel.timesteps=6");
        Human police = (Human) world.getEntitiesOfType(StandardEntityURN.POLICE_FORCE).iterator().next();
        assertEquals(AgentRun.square(world, 7, 1, 1).getID(), police.getPosition());
    }
}
