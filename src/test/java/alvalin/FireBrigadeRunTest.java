package alvalin;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.StandardWorldModel;

/**
 * A fire brigade with a tank too small for the fire refills at the refuge and puts the fire out.
 */
public class FireBrigadeRunTest {

    @Test
    public void fireIsPutOut() throws Exception {
        StandardWorldModel world = AgentRun.run(LaunchAlvalinAgents::main,
                "size 5 3\nrefuge 1 1\nfire 3 1 2\nfire_brigade 4 2\n", "--fire.tank.maximum=2000", "-fb", "1");
        assertFalse(((Building) AgentRun.square(world, 5, 3, 1)).isOnFire());
    }
}
