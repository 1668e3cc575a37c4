package alvalin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import rescuecore2.standard.entities.Civilian;
import rescuecore2.standard.entities.StandardEntityURN;
import rescuecore2.standard.entities.StandardWorldModel;

/**
 * An ambulance team digs out a buried civilian, carries it to the refuge and unloads it there.
 */
public class AmbulanceTeamRunTest {

    @Test
    public void civilianIsSaved() throws Exception {
        StandardWorldModel world = AgentRun.run(LaunchAlvalinAgents::main,
                "size 5 3\nrefuge 1 1\ncivilian 3 1 10000 10 2\nambulance_team 4 2\n", "-at", "1");
        Civilian civilian = (Civilian) world.getEntitiesOfType(StandardEntityURN.CIVILIAN).iterator().next();
        assertEquals(AgentRun.square(world, 5, 1, 1).getID(), civilian.getPosition());
        assertEquals(0, civilian.getDamage());
    }
}
