package c.d.c.h.p;

import java.util.ArrayList;
import java.util.List;

public class a_2 
{
	public List a = new ArrayList<>( 5 );
	@Override
	public java.lang.String toString() 
	{
		final StringBuffer buf = new StringBuffer();
		final int n = b();
		// the first segment is skipped
		for( int i = 1; i < n; i++ ) 
		{
			buf.append( a( i ) );
			// A '/' goes before the next segment only when its b is 1 or 2, so the last segment
			// never gets one.
			if( i < n - 1 ) 
			{
				final b_2 next = a( i + 1 );
				if( next.b == 1 || next.b == 2 ) buf.append( '/' ); 
			}
		}
		return buf.toString();
	}
	public b_2 a( int i ) 
	{
		return( b_2 )a.get( i );
	}
	public int b() 
	{
		return a.size();
	}
}
