package fennevo;

/**
 * Base for records keyed by their database ID; NONE marks an empty one.
 */
public abstract class Data
{
	public static final int NONE = -1;

	protected int p_iID;

	/**
	 * Retourne l'ID stocké dans la base
	 */
	public int getID()
	{
		return p_iID;
	}

	/**
	 * Indique si cette donnee est vide ou pas
	 */
	public boolean isVide()
	{
		return(p_iID == NONE);
	}

	/**
	 * Surcharge de la logique d'egalite
	 * entre deux Data
	 * Leur ID doit etre identique
	 */
	public boolean equals(Object o)
	{
		// Only the ID is compared, so any two Data with the same ID are equal whatever their
		// subclass, and two empty ones are equal.
		if (o instanceof Data)
		{
			return(this.p_iID == ((Data) o).getID());
		}
		else
		{
			return false;
		}
	}
}
