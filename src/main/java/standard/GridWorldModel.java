/*
 * Models a square grid map of roads and buildings, builds numeric entity IDs from grid positions,
 * and renders the grid as text. getId joins a prefix, a zero-padded row and column, and an extra
 * value, using a formatter cached on first use. toString walks each row of squares and asks
 * getLine, getLineSegment and getRoadChar in turn for characters. Roads on selectedPath_ are
 * marked with direction arrows.
 */
package standard;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.text.NumberFormatter;

import rescuecore2.standard.entities.Building;
import rescuecore2.standard.entities.Road;
import rescuecore2.worldmodel.EntityID;

import alvalin.Path;

/**
 * A class representing a grid of roads, nodes and buildings.
 * Assumes a square grid (box.)
 *
 * IDs are built as: prefix | row | column | extra
 */
public class GridWorldModel extends AlvalinWorldModel
{
  
  /**
   * array of roads
   * roads_[0] --> horizontal road segments
   * roads_[1] --> vertical road segments
   */
  private Road[][][] roads_;
  private Building[][][] buildings_;

  /**
   * map grid i,j index to a unique ID.
   */
  private NumberFormatter formatter_;
  
  /**
   * ID prefix for map nodes
   */
  public static final int NODE_ID_PREFIX = 1;

  /**
   * ID prefix for map roads
   */
  public static final int ROAD_ID_PREFIX = 2;

  /**
   * ID prefix for map buildings
   */
  public static final int BUILDING_ID_PREFIX = 3;

  public static final int ROAD_LENGTH = 10000;

  Path selectedPath_;
  
  /**
   * Construct a GridWorldModel of dimension 'size'
   */
  public GridWorldModel(int size)
  {
    init(size);
    selectedPath_ = new Path();
  }
  
  public void init(int size)
  {
    roads_         = new Road[2][][];
    // n+1 grid lines of n horizontal segments and n rows of n+1 vertical ones; the last digit of a
    // segment's id is 0 for horizontal and 1 for vertical.
    roads_[0]      = new Road[size+1][size];
    roads_[1]      = new Road[size][size+1];
    for (int k = 0; k < 2; ++k){
      for (int r = 0; r < roads_[k].length; ++r){
        for (int c = 0; c < roads_[k][r].length; ++c){
          roads_[k][r][c] = new Road(getId(size, ROAD_ID_PREFIX, r, c, k));
          roads_[k][r][c].setBlockades(new ArrayList<EntityID>());
        }
      }
    }
  }

  public NumberFormatter getFormatter(int size)
  {
    // The pattern is fixed by the size given on the first call, and later calls reuse it whatever
    // size they pass.
    if (formatter_ == null){
      // Padding width is the digit count of size+1; for size 9, "10" gives pattern "00", so 3
      // formats as "03".
      String sizeString = (size+1) + "";
      int nChars = sizeString.length();
      String pattern = "";
      for (int i = 0; i < nChars; ++i){
        pattern += "0";
      }
      NumberFormat format = new DecimalFormat(pattern);
      formatter_ = new NumberFormatter(format);
    }
    return formatter_;
  }

  public EntityID getId(int size, int prefix, int row, int column, int extra)
  {
    String idString = "";
    int id = 0;
    try{
      NumberFormatter formatter = getFormatter(size);
      idString = "";
      idString += prefix;
      idString += formatter.valueToString(row);
      idString += formatter.valueToString(column);
      idString += extra;
      // For size 9, prefix 2, row 3, column 4 and extra 1, the string is "203041". A format or
      // parse failure, such as a string past the int range, is printed and thrown.
      id = Integer.parseInt(idString);
    }
    catch (Exception e){
      e.printStackTrace();
      throw new IllegalArgumentException("No entity id from \"" + idString + "\"", e);
    }
    return new EntityID(id);
  }

  public int getSize()
  {
    // The horizontal road array holds one row per grid line, so n squares per side need n+1 rows.
    return roads_[0].length-1;
  }
  
  /**
   * Get the correct arrow for the given road
   */
  private char getRoadChar(Road road, boolean horizontal)
  {
    // Blockades take precedence over path arrows.
    if (road.getBlockades().size() > 0){
      return '#';
    }
    if (selectedPath_.contains(road)){
      // Head-to-tail use points right or down, and the other direction points left or up.
      if (selectedPath_.isUsedHeadToTail(road)){
        if (horizontal){
          return '>';
        }
        else{
          return 'V';
        }
      }
      else{
        if (horizontal){
          return '<';
        }
        else{
          return 'A';
        }
      }
    }
    else{
      if (horizontal){
        return '-';
      }
      else{
        return '|';
      }
    }
  }
  
  /**
   * Get the segment of the given line of a map square as a string
   */
  private String getLineSegment(int r, int c, int line)
  {
    String s = "";
    int n = getSize();
    if (line == 0){
      s += "x";
      if (c < n){
        Road road = roads_[0][r][c];
        for (int i = 0; i < 4; ++i){
            s += getRoadChar(road, true);
        }
      }
    }
    else{
      Road road = roads_[1][r][c];
      s += getRoadChar(road, false);
      if (c < n){
        s += "[][]";
      }
    }
    return s;
  }
  
  /**
   * Get a line of the map as a String.
   */
  private String getLine(int r, int line)
  {
    String s = "";
    int n = getSize();
    for (int i = 0; i < n+1; ++i){
      s += getLineSegment(r, i, line);
    }
    return s;
  }
  
  /**
   * Draws the grid, three text lines per row of squares.
   */
  public String toString()
  {
    String s = "";
    int n = getSize();
    int r = 0;
    for (r = 0; r < n; ++r){
      for (int i = 0; i < 3; ++i){
        s += getLine(r,i) + "\n";
      }
    }
    // Closes the picture with the node line of the bottom grid line, row n.
    s += getLine(n,0);
    return s;
  }
  
  public Road[][][] getRoads()
  {
    return roads_;
  }

}
