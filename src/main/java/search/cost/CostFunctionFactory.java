/*
 * Maps a PathType to the cost function a search should use. The empty-path function combines the
 * blocked-road check, constant hop cost and length cost with weights 1, 1 and 2; the fire variant
 * only differs in switching on the blocked-road function's fire mode.
 */
package search.cost;

import search.node.Node;

import standard.AlvalinWorldModel;

public class CostFunctionFactory {

	public static CostFunction<Node> getEmptyPathCostFunction(AlvalinWorldModel model, boolean isForFireSearch) {
		AdvancedBlockCostFunction bcf = new AdvancedBlockCostFunction(model, isForFireSearch);
		ConstantCostFunction<Node> ccf = new ConstantCostFunction<Node>();
		LengthCostFunction lcf = new LengthCostFunction(model);
		
		new StuckAgentCostFunction(model);
		double wbcf = 1, wccf = 1, wlcf = 2;
		
		WeightedCostFunction<Node> wcf = new WeightedCostFunction<Node>();
		wcf.addFunction(bcf, wbcf);
		wcf.addFunction(ccf, wccf);
		wcf.addFunction(lcf, wlcf);
		
		return wcf;
	}
	
	public static CostFunction<Node> getCostFunction(PathType type, AlvalinWorldModel model) {
		CostFunction<Node> costFunction;
		
		switch (type) {
				
		case EmptyAndSafe:
				costFunction = getEmptyPathCostFunction(model, false);
				break;
		// Fire mode makes steps near the end nodes free of the blockade check.
		case EmptyAndSafeForFire:
				costFunction = getEmptyPathCostFunction(model, true);
				break;
		case Shortest:
				costFunction = new LengthCostFunction(model);
				break;
		
		case LowBlockRepair:
			costFunction = new BlockRepairCostFunction(model);
			break;
			
		case Blockless:
			costFunction = new AdvancedBlockCostFunction(model, false);
			break;
			
		// Types without a case, such as EmptyAndSafeToCivilians, yield null.
		default:
			costFunction = null;
			break;
		}
		return costFunction;
	}
}
