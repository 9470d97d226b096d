package org.fenrenex.card;

/** A key made of a name and an index.
 *
 */
public class CardKey {
    private final String name;
    private final int index;
   
    public CardKey(String name, int index) {
        super();
        this.name = name;
        this.index = index;
    }

    /**
     * Same as index 0, so new CardKey("x") equals new CardKey("x", 0).
     */
    public CardKey(String name) {
        super();
        this.name = name;
        this.index = 0;
    }

	/**
	 * Hash and equality both use name and index. A null name is allowed and matches only another
	 * null name.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + index;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CardKey other = (CardKey) obj;
		if (index != other.index)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return name + "-" + index;
	}
}
