package org.fenrenex.card;

/** A reference to a card.
 * Consists of a key and an index.
 * 
 *
 */
public class CardRef {
	private final CardKey key;
	private final int index;
	
	/**
	 * Defines no equals or hashCode, so two refs with the same key and index count as distinct in
	 * collections.
	 */
	public CardRef(CardKey key, int index) {
		super();
		this.key = key;
		this.index = index;
	}
	
	public CardKey getKey() {
		return key;
	}
	
	public int getIndex() {
		return index;
	}
	
	@Override
	public String toString() {
		return "card@" + key + "/" + index;
	}
}
