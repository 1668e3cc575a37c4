/*
 * Draws search nodes on the world-model viewer as filled circles, each labelled with its id. view
 * clears the collected nodes and refills them through viewObject, which takes Node objects
 * directly and expands a AlvalinWorldModel into its nodes. render then draws every collected
 * node. Both view and render lock junctions_, so a draw cannot see the list while it is half
 * rebuilt.
 */
package search.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.view.StandardViewLayer;
import rescuecore2.view.RenderedObject;

import search.node.Node;

import standard.AlvalinWorldModel;

/**
 *
 * The Layer of Nodes.
 *
 */
public class NodeLayer extends StandardViewLayer
{
    private static final Color JUNCTION_COLOUR = new Color(255,200,50);
    private static final Color JUNCTION_END_COLOUR = new Color(255,239,213);
    /**
     * The radius is in world units, so the circles grow and shrink with the zoom.
     */
    private static final int JUNCTION_RADIUS = 1000;

    protected final List<Node> junctions_;
    protected final List<Node> junctionLabels_;

    public NodeLayer()
    {
        junctions_ = new ArrayList<Node>();
        junctionLabels_ = new ArrayList<Node>();
    }

    @Override
    public String getName()
    {
        return "Nodes";
    }

    public Shape render(Node junction, Graphics2D g, ScreenTransform t)
    {
        // Nodes with isConnectedToEnd set are drawn in the lighter colour.
        if(junction.isConnectedToEnd)
        	g.setColor(JUNCTION_END_COLOUR);
        else
        	g.setColor(JUNCTION_COLOUR);
        int r = JUNCTION_RADIUS;
        int x = junction.getX();
        int y = junction.getY();
        int left = t.xToScreen(x - r);
        int right = t.xToScreen(x + r);
        // Top is taken from y + r and bottom from y - r, so that bottom - top gives the oval's
        // height through the transform.
        int top = t.yToScreen(y + r);
        int bottom = t.yToScreen(y - r);
        g.fillOval(left, top, right - left, bottom - top);   
        Rectangle bounds = new Rectangle(left, top, right - left, bottom - top);
        
        // The id label is drawn at the top-left corner of the circle's bounds.
        g.drawString(""+junction.getId(), left, top);
        
        // The bounds become the shape paired with the node in its RenderedObject.
        return bounds;
    }
    
    /**
     * 表示する対象を生成します。<br/>
     *
     * 表示対象をクリアし、渡された引数を表示対象に追加します。
     */
    @Override
    public Rectangle2D view(Object...objects)
    {
        synchronized(junctions_)
        {
            this.junctions_.clear();
            // preView and postView do nothing here. They run inside the lock, around the parent's
            // view call.
            this.preView();
            Rectangle2D result = super.view(objects);
            this.postView();
            return result;
        }
    }
    
    /**
     * オブジェクトを直接、表示対象へ追加します。<br/>
     *
     * 与えられたオブジェクトをそのまま表示対象へ追加します。Nodeなら、junctions_
     * リストに直接、追加します。<br/>
     *
     * @param o 表示対象に追加したいオブジェクト
     */
    @Override
    protected void viewObject(Object o)
    {
        super.viewObject(o);
        if(o instanceof Node)
            this.junctions_.add((Node)o);
 
        if(o instanceof AlvalinWorldModel)
        {
        	AlvalinWorldModel wm = (AlvalinWorldModel)o;
        	wm.getOpenedNodes();
            for(Node next : wm.getNodes())
                this.viewObject(next);
        }
    }
    
    @Override
    public Collection<RenderedObject> render(Graphics2D g, ScreenTransform transform, int width, int height)
    {
    	synchronized(junctions_)
        {
	        Collection<RenderedObject> result = new ArrayList<RenderedObject>();
	        
	        int i=0;
	        
	        for(Node next : this.junctions_)
	        {
	            result.add(new RenderedObject(next, this.render(next, g, transform)));
	            i++;
	        }
	
            return result;
        }
    }

    
    protected void preView()
    {
    }
    
    protected void postView()
    {
    }
}
