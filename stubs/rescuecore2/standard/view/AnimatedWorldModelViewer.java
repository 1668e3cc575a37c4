/*
 * Stand-in for the rescuecore2 library's AnimatedWorldModelViewer (the real renderer is not
 * available): a plain viewer with the default layers, commands included; it adds no animation.
 */
package rescuecore2.standard.view;

/**
   A world model viewer.
 */
public class AnimatedWorldModelViewer extends StandardWorldModelViewer {
    public AnimatedWorldModelViewer() {
        super();
    }
}
