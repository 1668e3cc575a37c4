/*
 * Base for fire-brigade agents taking part in the market scheme: on every think step the brigade's
 * current map coordinates are copied into the shared Agent manager, and subclasses report whether
 * they are idle.
 */
package selderia.agents;

import java.awt.Point;

import org.apache.log4j.Logger;

import rescuecore2.standard.entities.Human;

import alvalin.AlvalinFireBrigade;

public abstract class AbstractMarketAgent<T extends Human> extends AlvalinFireBrigade
{
	private static final Logger LOG = Logger.getLogger( AbstractMarketAgent.class );
	
	protected Agent marketAgentManager_;

    @Override
	public String toString() {
		return "AbstractMarketAgent #"+getNo();
	}

    @Override
	protected void postConnect() {
    	super.postConnect();
	}

    @Override
	protected void thinkAndAct() {
		// The fire brigade subclass assigns marketAgentManager_ before it calls this; the ambulance
		// team, which keeps no manager, overrides this method.
		Point location = new Point(); 
		location.x  =me().getX();
		location.y  =me().getY();
		marketAgentManager_.setAgentLocation(location); 
	}

	public abstract boolean isIdle();
}
