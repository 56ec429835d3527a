package c.d.c.h.p;

import java.util.ArrayList;
import java.util.List;

public class a_2 
{
	public List segments = new ArrayList<>( 5 );
	@Override
	public java.lang.String toString() 
	{
		final StringBuffer buf = new StringBuffer();
		final int n = size();
		// the first segment is skipped
		for( int i = 1; i < n; i++ ) 
		{
			buf.append( getSegment( i ) );
			// A '/' goes before the next segment only when its kind is 1 or 2, so the last
			// segment never gets one.
			if( i < n - 1 ) 
			{
				final b_2 next = getSegment( i + 1 );
				if( next.kind == 1 || next.kind == 2 ) buf.append( '/' ); 
			}
		}
		return buf.toString();
	}
	public b_2 getSegment( int i ) 
	{
		return( b_2 )segments.get( i );
	}
	public int size() 
	{
		return segments.size();
	}
}
