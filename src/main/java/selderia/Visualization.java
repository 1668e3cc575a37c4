/*
 * Draws a live snapshot of the simulator in a maximized Swing frame. refresh copies the map,
 * agents, fires, tasks and counters from the linked Simulator into fields and rebuilds the
 * assignment lines; paint later draws only from those fields. Layers are painted in a fixed order:
 * white map square, fire circles, agent markers, assignment lines, then the score and time-step
 * text. Every map coordinate (x, y) maps to pixel (320 + 4x, 100 + 4y), so the map's top-left
 * corner sits at (320, 100) and each map unit is 4 pixels.
 */
package selderia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JFrame;

import selderia.agents.Agent;
import selderia.core.Task;
import selderia.fire.FireEvent;
import selderia.fire.model.FireLevel;
import selderia.fire.model.FireRadius;

/**
 * The visualization layout for simulation. 
 */
public class Visualization extends JFrame {
	private MapPoint[][] _mapMatrix;
	// Empty until the first refresh, because the constructor shows the frame and paint may run
	// before it.
	private ArrayList<Agent> _agents = new ArrayList<Agent>();
	private ArrayList<FireEvent> _fires = new ArrayList<FireEvent>();
	private ArrayList<Task> _tasks;
	private ArrayList<Line> _lines = new ArrayList<Line>();
	private ArrayList<Line> _waterLines;
	private int _mapSize;
	private Simulator _simulator;
	private int _score;
	private int _timeSteps;
	private int _extinguishedFires;
	private int _deadFires;
	private int _totalFireCount;

	/**
	 * The constructor for visualization. 
	 */
	public Visualization() {
		super("Simulation For Market Algorithm");
		// OR-ing MAXIMIZED_BOTH into the current state maximizes the frame while keeping any other
		// state bits already set.
		this.setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setBackground(Color.YELLOW);
		this.setVisible(true);
	}

	/**
	 * The alternate constructor to link to the simulation. 
	 * @param simulator
	 */
	public Visualization(Simulator simulator) {
		// this() builds and shows the frame before the simulator reference is stored.
		this();
		this._simulator = simulator;
	}

	/**
	 * Refresh the simulation.
	 * @param timeSteps
	 */
	public void refresh(int timeSteps) {
		// Each getter result is kept as the snapshot that later paint calls draw from, until the
		// next refresh replaces it.
		this._mapMatrix = this._simulator.getMap();
		this._agents = this._simulator.getAgents();
		this._mapSize = this._simulator.getMapSize();
		this._fires = this._simulator.getFires();
		this._tasks = this._simulator.getAgentActions();
		this._score = this._simulator.getScoreValue();
		this._extinguishedFires = this._simulator.getExtinguishedFires();
		this._deadFires = this._simulator.getDeadFires();
		this._totalFireCount = this._simulator.getFireCount();
		this._timeSteps = timeSteps;
		// Must follow the _tasks assignment, because the lines are built from the task snapshot
		// taken just above.
		refreshLines();
	}

	@Override
	public void paint(Graphics g) {
		// Order matters: the map is filled white first and each later layer draws over the earlier
		// ones, so moving displayMap later would hide the fires and agents.
		super.paint(g);
		displayMap(g);
		displayFires(g);
		displayAgents(g);
		displayAssignments(g);
		displayScore(g);
		displayTimeSteps(g);
	}

	/**
	 * The function to display agents.
	 */
	private void displayAgents(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(5));
		for (Agent agent : this._agents) {
			Point location = agent.getLocation();
			g2.setColor(Color.ORANGE);
			// Orange 8x8 rounded square whose top-left is the agent's pixel; an agent at (10, 5)
			// is drawn from (360, 120).
			g2.fillRoundRect(320 + 4 * location.x, 100 + 4 * location.y, 8, 8,
					4, 4);
			g2.setColor(Color.WHITE);
			// A 3x3 white dot offset 3 pixels inside the orange square marks its middle.
			g2.fillRoundRect(320 + 4 * location.x + 3, 100 + 4 * location.y + 3,
					3, 3, 1, 1);
		}
	}

	/**
	 * The function to display fires on map.
	 */
	private void displayFires(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		for (FireEvent fire : this._fires) {
			Point fireCenter = fire.getLocation();
			FireLevel fireLevel = fire.getFireLevel();
			FireRadius fireRadius = fire.getFireRadius();
			Color centerFireColor = fireLevel.getFireColor();
			int fireSize = fireRadius.getRadiusValue();
			g2.setColor(centerFireColor);
			// The circle's diameter is 12 * radius and its corner is shifted by half that, so it
			// centres on the fire; radius 2 at (10, 10) gives a 24-pixel circle with its corner at
			// (348, 128).
			g2.fillOval(320 + 4 * fireCenter.x - 6 * fireSize, 100 + 4
					* fireCenter.y - 6 * fireSize, 12 * fireSize,
					12 * fireSize);
		}
	}

	/**
	 * The function to display agents' assignments to fires on map.
	 */
	private void displayAssignments(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(1));
		for (Line line : _lines) {
			g2.setColor(line.color);
			// Both ends use the same 4x scale and (320, 100) offset as the map, so each line runs
			// from the agent marker to its target.
			g2.drawLine(4 * line.startingPoint.x + 320,
					4 * line.startingPoint.y + 100, 4 * line.targetPoint.x
							+ 320, 4 * line.targetPoint.y + 100);
		}

	}

	/**
	 * The function to display scores (for one time step).
	 */
	private void displayScore(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.BLACK);
		// The four counters stack at 15-pixel steps from y 45 to 90, above the map's top edge at y
		// 100.
		g2.drawString("Total Number of Fires: " + this._totalFireCount, 320, 45);
		g2.drawString("Extinguished Fires: " + this._extinguishedFires, 320, 60);
		g2.drawString("Dead Fires: " + this._deadFires, 320, 75);
		g2.drawString("Score: " + this._score, 320, 90);

	}

	/**
	 * The function to display time steps on map.
	 */
	private void displayTimeSteps(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.BLACK);
		// Sits at x 520 on the same baseline as the dead-fire line, to the right of the counters.
		g.drawString("Simulation Time Steps: " + this._timeSteps, 520, 75);
	}

	/**
	 * The function to display water strokes.
	 */
	private void displayWaterStrokes() {

	}

	/**
	 * The function to display agent actions.
	 */
	private void displayAgentActions(Graphics g) {

	}

	/**
	 * The function to display map.
	 */
	private void displayMap(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.BLACK);
		g2.setStroke(new BasicStroke(5));
		// The 5-pixel outline is centred on the edge, so the fill below covers its inner half and
		// leaves a black border outside the white square.
		g2.drawRect(320, 100, 4 * this._mapSize, 4 * this._mapSize);
		g2.setColor(Color.WHITE);
		g2.fillRect(320, 100, 4 * this._mapSize, 4 * this._mapSize);
	}

	/**
	 * The function to build a line for each assignment of agent to fire.
	 */
	private void refreshLines() {
		// A new list each refresh, so assignments that no longer exist disappear from the next
		// paint.
		this._lines = new ArrayList<Line>();
		for (Task task : this._tasks) {
			// Null entries are skipped; agents whose bid produced no task contribute nulls to the
			// task list.
			if (task != null) {
				// The line starts at the agent's current location, looked up by the task's agent
				// id, and ends at the task's target.
				Agent agent = this._simulator.getAgent(task.getAgentID());
				Line line = new Line();
				line.startingPoint = agent.getLocation();
				line.targetPoint = task.getTargetLocation();

				// Colour comes from the task's current action, so the line's colour follows the
				// action stage the task is in.
				line.color = task.getAction().getColor();

				this._lines.add(line);
			}
		}
	}

	/**
	 * Terminate visualization.
	 */
	public void terminate() {
		// Releases the frame's native window resources.
		this.dispose();
	}

}
