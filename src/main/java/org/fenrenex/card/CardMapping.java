package org.fenrenex.card;

import java.util.Arrays;
import java.util.Comparator;

/** Mapping of the positions in a cards object to their sorted order.
 * 
 * The map is updated according to the given comparator.
 * If no comparator is set, the positions keep their order.
 *
 */
public class CardMapping {
	private int[] position;
	private Integer[] order;
	private Comparator<Card> comparator;
	
	public void setComparator(Comparator<Card> comparator) {
		this.comparator = comparator;
	}
	
	/**
	 * The arrays are reset to the identity only when the size changes. Otherwise sorting starts
	 * from the previous order, and with no comparator that previous order is kept as is.
	 */
	public void update(final Cards cards) {
       int s = cards.size();
       if (order == null || s != order.length) {
    	   order = new Integer[s];
    	   position = new int[s];
    	   for (int k = 0; k < s; ++k) {
    		   order[k] = k;
    		   position[k] = k;
    	   }
       }
       if (comparator != null) {
    	   final Comparator<Card> comp = comparator;
    	   Comparator<Integer> indexComparator = new Comparator<Integer>() {
			
				@Override
				public int compare(Integer index1, Integer index2) {
					return comp.compare(cards.cardAt(index1), cards.cardAt(index2));
				}
               
    	   };
    	   // The object sort is stable, so cards that compare equal keep their relative order.
    	   Arrays.sort(order, indexComparator);
    	   for (int k = 0; k < s; ++k) {
    		   // position is the inverse of order, where order[k] is the card index at sorted slot
    		   // k. Example: order [2,0,1] gives position [1,2,0].
    		   position[order[k]] = k;
    	   }
       }
	}
	
	/**
	 * Indices outside the size seen by the last update map to -1. Calling this before any update
	 * throws a NullPointerException.
	 */
	public int mapIndex(int index) {
		int result;
		if (index >= 0 && index < position.length) {
			result = position[index];
		} else {
			result = -1;
		}
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder("CardMapping[");
		for (int k = 0; k < order.length; ++k) {
			if (k != 0) {
				buffer.append(",");
			}
			buffer.append(k + "->" + order[k]);
		}
		buffer.append(']');
		return buffer.toString();
	}
}
