package c.d.c.i;

public final class d_2 extends b_2
{
	public d_2() 
	{
		
	}
    public d_2( int flags ) throws com.itextpdf.xmp.XMPException
    {
        super( flags );
    }
	public boolean isArrayAlternate()
	{
		return getOption( 0x0800 );
	}
	public boolean isArray()
	{
		return getOption( 0x0200 );
	}
	public boolean isStruct()
	{
		return getOption( 0x0100 );
	}
	public boolean isSchemaNode()
	{
		// 0x80000000 is negative as an int, but getOption tests != 0, so it still works.
		return getOption( 0x80000000 );
	}
	public boolean isURI()
	{
		return getOption( 0x0002 );
	}
	public boolean isArrayAltText()
	{
		return getOption( 0x1000 );
	}
	public boolean getHasLanguage()
	{
		return getOption( 0x0040 );
	}
    public boolean isCompositeProperty()
    {
        // True when either the 0x0100 or the 0x0200 bit is set.
        return (options & (0x0100 | 0x0200)) > 0;
    }
	@Override
	public int getValidOptions() 
	{ 
        return -1073733646;
    }
    @Override
    public void assertConsistency( int flags ) throws com.itextpdf.xmp.XMPException
    {
        // 0x0100 and 0x0200 may not both be set, and 0x0002 may not be set with either.
        if( ((flags & 0x0100) > 0) && ((flags & 0x0200) > 0) )
            throw new com.itextpdf.xmp.XMPException( "IsStruct and IsArray options are mutually exclusive", com.itextpdf.xmp.XMPError.BADOPTIONS );

        if( ((flags & 0x0002) > 0) && (flags & (0x0100|0x0200)) > 0 )
            throw new com.itextpdf.xmp.XMPException( "Structs and arrays can't have \"value\" options", com.itextpdf.xmp.XMPError.BADOPTIONS );
    }
    /**
     * A null argument does nothing. Otherwise the flags are merged and the old value is restored
     * if the merge fails validation, so options stays valid.
     */
    public void mergeWith( d_2 flags ) throws com.itextpdf.xmp.XMPException
    {
        if( flags != null ) 
        {
            int old = options;
            options |= flags.options;
            try 
            {
                assertOptionsValid( options );
            } 
            catch( com.itextpdf.xmp.XMPException ex ) 
            {
                options = old;
                throw ex;
            }
        }
            
    }
}
