package c.d.c.i;

public abstract class b_2
{
	public int options = 0;
	public b_2() 
	{
		
	}
    public b_2( int flags ) throws com.itextpdf.xmp.XMPException
    {
        assertOptionsValid( flags );
        assertOptionsValid( flags );
        options = flags;
    }
	/**
	 * Each subclass gives the bits its flags may use; assertOptionsValid throws for any set bit
	 * outside this mask.
	 */
	public abstract int getValidOptions();
	public void assertConsistency( int flags ) throws com.itextpdf.xmp.XMPException
    {
        
    }
	public boolean getOption( int option )
	{
		// True when at least one bit of option is set.
		return (options & option) != 0;
	}
	public void setOption( int mask, boolean newValue )
	{
		// Sets or clears the mask bits directly, with no check against getValidOptions().
		if( newValue ) options |= mask;
		else
			options &= ~mask;
	}
	@Override
	public String toString()
	{
		return "0x" + Integer.toHexString( options );
	}
    // rejects bits outside the valid mask, then runs the subclass checks
    public final void assertOptionsValid( int flags ) throws com.itextpdf.xmp.XMPException
    {
        int invalidBits = flags & ~getValidOptions();
        if( (invalidBits != 0) )
            throw new com.itextpdf.xmp.XMPException( "The option bit(s) 0x" + Integer.toHexString( invalidBits ) + " are invalid!", com.itextpdf.xmp.XMPError.BADOPTIONS );
        assertConsistency( flags );
    }
	@Override
	public boolean equals( Object obj )
	{
		return options == ((b_2)obj).options;
	}
    @Override
    public int hashCode()
    {
        return options;
    }
}
