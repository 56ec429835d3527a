/*
 * Holds a bit set of options checked against mask 13171, together with padding, newline, indent,
 * base-indent and version-attribute fields. clone copies all of them, and getEncoding maps the low
 * two bits of options to a charset name.
 */
package c.d.c.i;

public final class e_2 extends b_2
{
	public e_2()
	{
        
	}
    public e_2( int flags ) throws com.itextpdf.xmp.XMPException
    {
        super( flags );
    }
	@Override
	public int getValidOptions()
	{
		return 13171;
	}
	public boolean getIncludeThumbnailPad()
	{
		return getOption( 256 );
	}
    public boolean getOmitPacketWrapper()
    {
        return getOption( 16 );
    }
	/**
	 * These settings are plain fields, not bits of options, so getValidOptions() does not limit
	 * them.
	 */
	public int padding = 2048;
	public String newline = "\n";
	public String indent = "  ";
	public int baseIndent = 0;
	public boolean omitVersionAttribute = false;
	@Override
	public Object clone()
	{
        try 
        {
            e_2 opm = new e_2( options );
            opm.baseIndent = this.baseIndent;
            opm.indent = this.indent;
            opm.newline = this.newline;
            opm.padding = this.padding;
            opm.omitVersionAttribute = this.omitVersionAttribute;
            return opm;
        } 
        catch( com.itextpdf.xmp.XMPException ex ) 
        {

        }
		return null;
	}
    public String getEncoding()
    {
        // Only the low two bits count: 2 gives UTF-16BE, 3 gives UTF-16LE, and 0 or 1 give UTF-8;
        // for example, options 6 gives 6 & 3 = 2, so UTF-16BE.
        boolean bigEndian = ( options & 3 ) == 2;
        if( bigEndian ) return "UTF-16BE"; 
        else
        {
                boolean littleEndian = ( options & 3 ) == 3;
                if( littleEndian ) return "UTF-16LE"; 
                else return "UTF-8"; 
        }
    }
}
