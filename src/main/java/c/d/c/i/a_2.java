/*
 * An option set whose flags may use only the bits in mask 7680.
 */
package c.d.c.i;

public final class a_2 extends b_2
{
	public a_2() {};
    public a_2( int flags ) throws com.itextpdf.xmp.XMPException
    {
        super( flags );
    }
	@Override
	public int getValidOptions() { return 7680; }
}
