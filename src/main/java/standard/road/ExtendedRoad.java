/*
 * A road that keeps its blockade entities, resolved through the world model, between reads. The
 * cache is rebuilt when the road's blockade id list differs from the one it was built from, or
 * after resetBlockadeCache; a list with blockades the model does not hold yet is not kept.
 */
package standard.road;

import java.util.List;

import rescuecore2.standard.entities.Blockade;
import rescuecore2.standard.entities.Road;
import rescuecore2.worldmodel.EntityID;

import standard.AlvalinWorldModel;

public class ExtendedRoad extends Road {
	private List<EntityID> cachedIds_;
	private List<Blockade> blockades_;

	public ExtendedRoad(EntityID id) {
		super(id);
	}

	/**
	 * Drops the cached blockades, so the next read resolves the road's list again.
	 */
	public void resetBlockadeCache() {
		cachedIds_ = null;
		blockades_ = null;
	}

	/**
	 * @return the blockades of this road that the model holds; not to be changed
	 */
	public List<Blockade> getBlockadeEntities(AlvalinWorldModel model) {
		List<EntityID> ids = isBlockadesDefined() ? getBlockades() : null;
		if (blockades_ != null && ids != null && ids.equals(cachedIds_)) {
			return blockades_;
		}
		List<Blockade> blockades = model.getEntities(ids, Blockade.class);
		if (ids != null && blockades.size() == ids.size()) {
			cachedIds_ = List.copyOf(ids);
			blockades_ = blockades;
		}
		return blockades;
	}
}
