/*
 * Launches the standard AlvaLin agents through AbstractLauncher: ambulance teams, fire brigades,
 * police forces, and AlvalinCenter for the centre buildings.
 */
package alvalin;

import java.util.ArrayList;
import java.util.List;

import rescuecore2.components.Component;

public final class RegularAgentLauncher extends AbstractLauncher {

    public static void main(String[] args) {
        new RegularAgentLauncher(args);
    }

    
    public RegularAgentLauncher(final String[] arguments) {
        super(arguments);
    }

    @Override
    protected List<Class<? extends Component>> getComponentTypes() {
        // Centres of all three kinds are started as the one AlvalinCenter class, which requests
        // fire station, ambulance centre and police office entities.
        List<Class<? extends Component>> list = new ArrayList<Class<? extends Component>>();

        list.add(AlvalinAmbulanceTeam.class);
        list.add(AlvalinFireBrigade.class);
        list.add(AlvalinPoliceForce.class);
        list.add(AlvalinCenter.class);
        return list;
    }
    
    @Override
    protected int getNumberOfAgentsForComponentTypeClass(Class<? extends Component> componentClass) {
        // ScoreLogger and AlvalinViewer are limited to one instance each. Every other class gets
        // Integer.MAX_VALUE.
        if(componentClass == ScoreLogger.class ||
        		componentClass == AlvalinViewer.class){
        	return 1;
        }
        else {
        	return Integer.MAX_VALUE;
        }
    }
}
