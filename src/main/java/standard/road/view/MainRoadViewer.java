/*
 * Shows a AlvalinWorldModel through one AlvalinRoadLayer: the constructor stores the model, adds
 * that layer, then passes the model to view.
 */
package standard.road.view;

import rescuecore2.standard.view.StandardWorldModelViewer;

import standard.AlvalinWorldModel;

public class MainRoadViewer extends StandardWorldModelViewer {
    
    /**
     * Set once in the constructor and never reassigned here.
     */
    AlvalinWorldModel model_;
    
    
    
    public MainRoadViewer(AlvalinWorldModel model){
        super();
        model_ = model;
        addDefaultLayers(model);
        view(model_);
    }
    
    
    
    // Left empty so the standard layers are not added.
    public void addDefaultLayers(){
        
    }
    public void addDefaultLayers(AlvalinWorldModel model){
        addLayer(new AlvalinRoadLayer(model));
    }
}
