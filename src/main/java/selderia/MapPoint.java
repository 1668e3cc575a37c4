/*
 * Holds the fire state of one map cell: its current fire level, which starts SAFE, its priority
 * and its susceptibility. Constructors fill any value not given with MODERATE priority and
 * SUSCEPTIBLE susceptibility.
 */
package selderia;

import selderia.fire.model.FireLevel;
import selderia.fire.model.PriorityLevel;
import selderia.fire.model.SusceptibilityLevel;

public class MapPoint {
	/**
	 * Only the setter changes this; no constructor sets it.
	 */
	private FireLevel fireLevel = FireLevel.SAFE;
	private PriorityLevel firePriority;
	private SusceptibilityLevel fireSusceptibility;
	
	public MapPoint(){
		this.firePriority = PriorityLevel.MODERATE;
		this.fireSusceptibility = SusceptibilityLevel.SUSCEPTIBLE;
	}
	
	public MapPoint(PriorityLevel firePriority){
		this.firePriority = firePriority;
		this.fireSusceptibility = SusceptibilityLevel.SUSCEPTIBLE;
	}
	
	public MapPoint(SusceptibilityLevel fireSusceptibility){
		this.firePriority  = PriorityLevel.MODERATE;
		this.fireSusceptibility = fireSusceptibility;
	}
	
	public MapPoint(PriorityLevel firePriority, SusceptibilityLevel fireSusceptibility){
		this.firePriority = firePriority;
		this.fireSusceptibility = fireSusceptibility;
	}
	
	public void setFireLevel(FireLevel fireLevel){
		this.fireLevel = fireLevel;
	}
	
	/**
	 * Map calls this to mark center and crowded cells after building every cell with the default
	 * constructor.
	 */
	public void setFirePriority(PriorityLevel firePriority){
		this.firePriority = firePriority;
	}
	
	public void setFireSusceptibility(SusceptibilityLevel fireSusceptibility){
		this.fireSusceptibility = fireSusceptibility;
	}
	
	public FireLevel getFireLevel(){
		return this.fireLevel;
	}
	
	public PriorityLevel getFirePriority(){
		return this.firePriority;
	}
	
	public SusceptibilityLevel getFireSusceptibility(){
		return this.fireSusceptibility;
	}
}
