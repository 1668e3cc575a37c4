/*
 * Builds a square grid of MapPoint cells, marks the center cell VERY_HIGH priority and each listed
 * crowded cell HIGH; every constructor routes through setMap, which sizes the grid before marking
 * it.
 */
package selderia;

import java.awt.Point;
import java.util.ArrayList;

import selderia.fire.model.PriorityLevel;

public class Map {
	
	private static final int DefaultSize = 100;
	private static final int DefaultCenterX = 50;
	private static final int DefaultCenterY = 50;
	private static final Point DefaultCenter = new Point(DefaultCenterX, DefaultCenterY);
	
	private int mapSize;
	private MapPoint[][] Matrix; 
	private Point mapCenter;
	
	/*
	 * Constructors
	 */
	public Map(){
		setMap(DefaultSize, DefaultCenter, null);
	}
	
	public Map(int size){
		setMap(size, DefaultCenter, null);
	}
	
	public Map(int size, ArrayList<Point> crowdedList){
		setMap(size, DefaultCenter, crowdedList);
	}
	
	public Map(int size, Point center){
		setMap(size, center, null);
	}
	
	public Map(int size, Point center, ArrayList<Point> crowdedList){
		setMap(size, center, crowdedList);
	}
	
	/*
	 * Setters
	 */
	private void setMapSize(int size){
		this.mapSize = size;
		// Cells are indexed as [x][y].
		this.Matrix = new MapPoint[size][size];
		
		for(int i = 0; i < size; i++){
			for(int j = 0; j < size; j++){
				this.Matrix[i][j] = new MapPoint();
			}
		}
	}
	
	private void setMapCenter(Point center){
		if(center.x < this.mapSize && center.y < this.mapSize){
			// Points with x or y at or beyond the size are skipped, yet the center is still
			// stored.
			Matrix[center.x][center.y].setFirePriority(PriorityLevel.VERY_HIGH);
		}
		this.mapCenter = center;
	}
	
	private void setMapCrowded(Point crowded){
		if(crowded.x < this.mapSize && crowded.y < this.mapSize){
			Matrix[crowded.x][crowded.y].setFirePriority(PriorityLevel.HIGH);
		}
	}
	
	private void setMapCrowded(ArrayList<Point> crowdedList){
		
		for(Point crowd : crowdedList){
			setMapCrowded(crowd);
		}
	}
	
	private void setMap(int size, Point center, ArrayList<Point> crowdedList){

		setMapSize(size);
		// Crowded points are applied after the center, so a crowded point equal to the center ends
		// up HIGH, not VERY_HIGH.
		setMapCenter(center);
		if(crowdedList != null){
			setMapCrowded(crowdedList);
		}
	}
	
	/*
	 * Getters
	 */
	public MapPoint[][] getMap(){
		// Returns the live array, so changes to its cells change this map.
		return this.Matrix;
	}
	
	public int getMapSize(){
		return this.mapSize;
	}	
}
