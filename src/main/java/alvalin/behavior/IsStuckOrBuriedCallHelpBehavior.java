/*
 * Reports the agent's own distress to others and makes it rest. shouldBehave tests burial first
 * and sends an AgentIsBuriedMessage at high priority. The message carries the location, the
 * agent's ID, the time step, HP, buriedness and damage. It then sets BuriedResting and returns
 * true. Otherwise a stuck agent sends an AgentIsStuckMessage with its location and sets
 * StuckResting. Of stuck agents, only an ambulance team can return true, so behave's rest runs for
 * buried agents and sometimes for stuck ambulances.
 */
package alvalin.behavior;

import communication.Priority;
import communication.message.AgentIsBuriedMessage;
import communication.message.AgentIsStuckMessage;

import decision.task.State;

import java.util.Random;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.entities.StandardEntityURN;

import alvalin.AlvalinAgent;

  public class IsStuckOrBuriedCallHelpBehavior extends Behavior<AlvalinAgent<? extends StandardEntity>> {
  
  private static final Logger LOG = Logger.getLogger(IsStuckOrBuriedCallHelpBehavior.class);
  
  public IsStuckOrBuriedCallHelpBehavior(AlvalinAgent<? extends StandardEntity> agent) {
      super(agent);
  }
  
  private static final int NUM_=3;
  @Override
  public boolean shouldBehave() {
      // Burial is checked first, so an agent that is both buried and stuck sends only the buried
      // message.
      if (agent_.isBuried()){
          AgentIsBuriedMessage agentIsBuriedMessage = new AgentIsBuriedMessage(agent_.location().getID().getValue(),
                  agent_.getMeAsHuman().getID().getValue(),agent_.getTimeStep(),agent_.getMeAsHuman().getHP(),agent_.getMeAsHuman().getBuriedness(), agent_.getMeAsHuman().getDamage() );  
          agent_.sendMessage(agentIsBuriedMessage, Priority.High);
          state_ = State.BuriedResting;
          LOG.warn("I AM BURIEDDD !!!!!!!!!!!!!!!!");
          return true;
      }  
      else if (agent_.isStuck(agent_.getMeAsHuman(), false)){
    	  AgentIsStuckMessage agentIsStuckMessage = new AgentIsStuckMessage(agent_.location().getID());
          agent_.sendMessage(agentIsStuckMessage, Priority.High);
          LOG.warn("I AM STUCK !!!!!!!!!!!!!!!!");
          // The state is set to StuckResting even on the paths below that return false.
          state_ = State.StuckResting;
              
              // a stuck ambulance rests on about half of the turns
              if (agent_.getMeAsHuman().getStandardURN() == StandardEntityURN.AMBULANCE_TEAM) {
                  	Random random = agent_.getRandomSource();
                  	// nextInt(2) yields 0 or 1; 0 returns true and rests, and 1 returns false.
                  	int n = random.nextInt(2);
                  	if (n == 0) {
                  		return true;
                  	} else {
                  		return false;
                  	}
              }
              
              // A stuck agent that is not an ambulance team still sends its message each turn but
              // returns false.
              return false;
          }
          
      
          else
              return false;
  }
@Override
public void behave() {
    // Resting is the only action, whether the agent is buried or stuck.
    agent_.sendRest();
    
}
@Override
public void overtaken() {
    state_ = State.Inactive;
    
}
}
