/*
 * Reads the market settings INI, follows its map entry to a second INI, and serves point lists and
 * sizes from that map file. Both files load in the constructor. Any error is printed to standard
 * error and swallowed, leaving only the properties that had loaded. The getters parse their values
 * on every call.
 */
package selderia.config;

import java.awt.Point;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ConfigReader {

    public String marketFilePath;
    public String mapFilePath;
    IniProperties marketProperties = new IniProperties();
    IniProperties mapProperties = new IniProperties();

    public ConfigReader() {
        // A relative path, resolved against the process working directory.
        marketFilePath = "src/selderia/config/market.ini";
        getProperties();
    }

    public ConfigReader( String filePath) {
        marketFilePath = filePath;
        getProperties();
    }

    private void getProperties() {
        try {
            try (InputStream marketInputFile = new FileInputStream(marketFilePath)) {
                marketProperties.load(marketInputFile);
            }

            // Section "map", key "mapFilePath": the market file only points to the map file.
            mapFilePath = marketProperties.getProperty("map", "mapFilePath");

            try (InputStream mapInputFile = new FileInputStream(mapFilePath)) {
                mapProperties.load(mapInputFile);
            }
        } catch (Exception e) {
            System.err.print(e.toString());
        }
    }

    private ArrayList<Point> getMapLocations( String propertyName){
        ArrayList<Point> locations  = new ArrayList<Point>();
        // Reads a count from key numberof<name> in section <name>, then reads <name>X<i> and
        // <name>Y<i> counting down to 1, so the list comes out reversed. With numberofcrowded=2,
        // crowdedX2/crowdedY2 become index 0. A count of zero or less gives an empty list.
        int numberofCrowded = Integer.parseInt(mapProperties.getProperty(propertyName,"numberof"+propertyName));
        while (numberofCrowded>0) {
            Point tempLoc = new Point();
            tempLoc.x = Integer.parseInt(mapProperties.getProperty(propertyName, propertyName+"X"+Integer.toString(numberofCrowded)));
            tempLoc.y = Integer.parseInt(mapProperties.getProperty(propertyName, propertyName+"Y"+Integer.toString(numberofCrowded)));
            locations.add(tempLoc);
            numberofCrowded--;
        }
        return locations;
    }
    public int getMapSize(){
        return Integer.parseInt(mapProperties.getProperty("structural","mapSize"));
    }
    public Point getCenterLocation(){
        ArrayList<Point> centerLocations = getMapLocations("center");
        // Because of the countdown, index 0 holds the highest-numbered center entry; an empty list
        // throws IndexOutOfBoundsException.
        return centerLocations.get(0);
    }

    public ArrayList<Point> getCrowdedLocations(){
        return getMapLocations("crowded");
    }

    public ArrayList<Point> getAgentLocations(){
        return getMapLocations("agent");
    }
}
