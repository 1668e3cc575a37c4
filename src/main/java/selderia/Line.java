/*
 * Plain holder for a colored segment between two points.
 */
package selderia;

import java.awt.Color;
import java.awt.Point;

public class Line {
	
	public  Point startingPoint;
	public  Point targetPoint;
	public  Color color;

}
