package c.d.c.i;

public final class e_2 extends b_2
{
	public e_2()
	{
        
	}
    public e_2( int flags ) throws c.d.c.c_2
    {
        super( flags );
    }
	@Override
	public int d()
	{
		return 13171;
	}
	public boolean g()
	{
		return c( (int)256 );
	}
    public boolean h()
    {
        return c( (int)16 );
    }
	/**
	 * These settings are plain fields, not bits of a, so d() does not limit them.
	 */
	public int b = 2048;
	public String c = "\n";
	public String d = "  ";
	public int e = 0;
	public boolean f = false;
	@Override
	public Object clone()
	{
        try 
        {
            e_2 opm = new e_2( a );
            opm.e = this.e;
            opm.d = this.d;
            opm.c = this.c;
            opm.b = this.b;
            opm.f = this.f;
            return opm;
        } 
        catch( c.d.c.c_2 ex ) 
        {

        }
		return null;
	}
    public String f()
    {
        // The low two bits pick the encoding: 2 gives UTF-16BE, 3 gives UTF-16LE, and 0 or 1 gives
        // UTF-8.
        boolean bigEndian = ( a & 3 ) == 2;
        if( bigEndian ) return "UTF-16BE"; 
        else
        {
                boolean littleEndian = ( a & 3 ) == 3;
                if( littleEndian ) return "UTF-16LE"; 
                else return "UTF-8"; 
        }
    }
}
