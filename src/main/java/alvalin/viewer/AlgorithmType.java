/*
 * Lists the path-search algorithms the search viewer can run.
 */
package alvalin.viewer;

public enum AlgorithmType {
  AStar, BidirectAStar
}
