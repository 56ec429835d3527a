package c.d.c.h.p;

public class b_2 
{
	public String name;
	public int kind;
	public int aliasForm;
	public boolean alias;
	/**
	 * Holds the segment text and its kind; aliasForm and alias start as zero and false.
	 */
	public b_2( String txt, int type ) 
	{
		name = txt;
		this.kind = type;
	}
	@Override
	public java.lang.String toString() 
	{
		switch( kind ) 
		{
			case 1:
			case 2:
			case 3:
			case 4: return name; 
			case 5:
			case 6: return name; 
		}
		return name;
	}
}
