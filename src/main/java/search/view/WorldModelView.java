/*
 * A world-model viewer that adds the node layer on top of the default layers and starts showing
 * the given model when constructed.
 */
package search.view;

import rescuecore2.standard.view.AnimatedWorldModelViewer;

import standard.AlvalinWorldModel;

/**
 *
 * The view of the world model.
 *
 */
public class WorldModelView extends AnimatedWorldModelViewer {
	AlvalinWorldModel model_;
	
    public WorldModelView( AlvalinWorldModel model ) {
        super();
        this.model_ = model;
        // Passing the model itself lets NodeLayer.viewObject expand it into its nodes.
        view( this.model_ );
    }
    
    @Override
    public void addDefaultLayers() {
    	
    	super.addDefaultLayers();
    	
    	addLayer(new NodeLayer());
    }
}
