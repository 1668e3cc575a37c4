/*
 * Stand-in for the rescuecore2 library's CommandLayer (the real renderer is not available): a plain
 * layer that keeps the commands viewed and draws each move command's path.
 */
package rescuecore2.standard.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rescuecore2.messages.Command;
import rescuecore2.misc.Pair;
import rescuecore2.misc.gui.ScreenTransform;
import rescuecore2.standard.entities.StandardEntity;
import rescuecore2.standard.messages.AKMove;
import rescuecore2.view.RenderedObject;
import rescuecore2.worldmodel.EntityID;

/**
   Draws commands: the path of each move, from the agent along the path's entities.
 */
public class CommandLayer extends StandardViewLayer {
    private final List<Command> commands = new ArrayList<Command>();
    private boolean renderMove = true;

    @Override
    public String getName() {
        return "Commands";
    }

    public void setRenderMove(boolean render) {
        renderMove = render;
    }

    @Override
    public Rectangle2D view(Object... objects) {
        commands.clear();
        return super.view(objects);
    }

    @Override
    protected void viewObject(Object o) {
        super.viewObject(o);
        if (o instanceof Command) {
            commands.add((Command)o);
        }
    }

    @Override
    public Collection<RenderedObject> render(Graphics2D g, ScreenTransform t, int width, int height) {
        List<RenderedObject> result = new ArrayList<RenderedObject>();
        if (!renderMove || world == null) {
            return result;
        }
        g.setColor(Color.BLUE);
        g.setStroke(new BasicStroke(3));
        // This stub draws only move commands; the library's CommandLayer also draws other agent
        // commands, such as extinguish, clear and rescue.
        for (Command c : commands) {
            if (c instanceof AKMove) {
                List<EntityID> ids = new ArrayList<EntityID>();
                ids.add(c.getAgentID());
                ids.addAll(((AKMove)c).getPath());
                Path2D.Double line = new Path2D.Double();
                for (EntityID id : ids) {
                    StandardEntity e = id == null ? null : world.getEntity(id);
                    Pair<Integer, Integer> p = e == null ? null : e.getLocation(world);
                    if (p == null) {
                        continue;
                    }
                    if (line.getCurrentPoint() == null) {
                        line.moveTo(t.xToScreen(p.first()), t.yToScreen(p.second()));
                    }
                    else {
                        line.lineTo(t.xToScreen(p.first()), t.yToScreen(p.second()));
                    }
                }
                g.draw(line);
                result.add(new RenderedObject(c, line));
            }
        }
        return result;
    }
}
