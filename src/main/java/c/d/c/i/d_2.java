package c.d.c.i;

public final class d_2 extends b_2
{
	public d_2() 
	{
		
	}
    public d_2( int flags ) throws c.d.c.c_2
    {
        super( flags );
    }
	public boolean i()
	{
		return c( (int)(0x0800) );
	}
	public boolean g()
	{
		return c( (int)(0x0200) );
	}
	public boolean l()
	{
		return c( (int)(0x0100) );
	}
	public boolean k()
	{
		// 0x80000000 is negative as an int, but c tests != 0, so it still works.
		return c( (int)(0x80000000) );
	}
	public boolean m()
	{
		return c( (int)(0x0002) );
	}
	public boolean h()
	{
		return c( (int)(0x1000) );
	}
	public boolean f()
	{
		return c( (int)(0x0040) );
	}
    public boolean j()
    {
        // True when either the 0x0100 or the 0x0200 bit is set.
        return (a & ((int)(0x0100) | (int)(0x0200))) > 0;
    }
	@Override
	public int d() 
	{ 
        return -1073733646;
    }
    @Override
    public void a( int flags ) throws c.d.c.c_2
    {
        // 0x0100 and 0x0200 may not both be set, and 0x0002 may not be set with either.
        if( ((flags & (int)(0x0100)) > 0) && ((flags & (int)(0x0200)) > 0) )
            throw new c.d.c.c_2( "IsStruct and IsArray options are mutually exclusive", 103 );

        if( ((flags & (int)(0x0002)) > 0) && (flags & (int)(0x0100|0x0200)) > 0 )
            throw new c.d.c.c_2( "Structs and arrays can't have \"value\" options", 103 );
    }
    /**
     * A null argument does nothing. Otherwise the flags are merged and the old value is restored
     * if the merge fails validation, so a stays valid.
     */
    public void n( d_2 flags ) throws c.d.c.c_2
    {
        if( flags != null ) 
        {
            int old = a;
            a |= flags.a;
            try 
            {
                b( a );
            } 
            catch( c.d.c.c_2 ex ) 
            {
                a = old;
                throw ex;
            }
        }
            
    }
}
