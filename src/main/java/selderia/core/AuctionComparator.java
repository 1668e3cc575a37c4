package selderia.core;

import java.util.Comparator;

public class AuctionComparator implements Comparator<Auction> {

	@Override
	public int compare(Auction a1, Auction a2) {
		return a1.getUrgency().getRate() - a2.getUrgency().getRate();
	}

}
