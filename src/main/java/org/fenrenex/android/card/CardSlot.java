/*
 * Immutable pair of a card source and a position index, set as a card sprite's tag.
 */
package org.fenrenex.android.card;

public class CardSlot
{
   private final CardSource owner;
   
   private final int index;

   public CardSlot(CardSource owner, int index)
   {
      this.owner = owner;
      this.index = index;
   }
   
   public CardSource getOwner() {
	return owner;
}
   
   public int getIndex() {
	return index;
}
}
