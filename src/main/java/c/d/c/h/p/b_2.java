package c.d.c.h.p;

public class b_2 
{
	public String a;
	public int b;
	public int d;
	public boolean c;
	/**
	 * Holds the segment text and its kind; d and c start as zero and false.
	 */
	public b_2( String txt, int type ) 
	{
		a = txt;
		this.b = type;
	}
	@Override
	public java.lang.String toString() 
	{
		switch( b ) 
		{
			case 1:
			case 2:
			case 3:
			case 4: return a; 
			case 5:
			case 6: return a; 
		}
		return a;
	}
}
