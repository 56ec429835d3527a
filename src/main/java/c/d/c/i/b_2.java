package c.d.c.i;

public abstract class b_2
{
	public int a = 0;
	public b_2() 
	{
		
	}
    public b_2( int flags ) throws c.d.c.c_2
    {
        b( flags );
        b( flags );
        a = flags;
    }
	/**
	 * Each subclass gives the bits its flags may use; b throws for any set bit outside this mask.
	 */
	public abstract int d();
	public void a( int flags ) throws c.d.c.c_2
    {
        
    }
	public boolean c( int option )
	{
		// True when at least one bit of option is set.
		return (a & option) != 0;
	}
	public void e( int mask, boolean newValue )
	{
		// Sets or clears the mask bits directly, with no check against d().
		if( newValue ) a |= mask;
		else
			a &= ~mask;
	}
	@Override
	public String toString()
	{
		return "0x" + Integer.toHexString( a );
	}
    // rejects bits outside the valid mask, then runs the subclass checks
    public final void b( int flags ) throws c.d.c.c_2
    {
        int invalidBits = flags & ~d();
        if( (invalidBits != 0) )
            throw new c.d.c.c_2( "The option bit(s) 0x" + Integer.toHexString( invalidBits ) + " are invalid!", 103 );
        a( flags );
    }
	@Override
	public boolean equals( Object obj )
	{
		return a == ((b_2)obj).a;
	}
    @Override
    public int hashCode()
    {
        return a;
    }
}
