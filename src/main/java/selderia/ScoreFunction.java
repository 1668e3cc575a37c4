/*
 * Score is extinguished minus dead fires; 7 and 3 give 4.
 */
package selderia;

public class ScoreFunction {

	
	public static int getScore(int extinguishedFires, int deadFires ){
		
		return extinguishedFires - deadFires;
	}
}
