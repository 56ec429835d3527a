package c.d.c.i;

public final class c_2 extends b_2
{
	public c_2()
	{
		// Starts with bits 8 and 0x10 set, both inside the mask from getValidOptions().
		setOption( 8 | 0x10, true );
	}
	public boolean getFixControlChars()
	{
		return getOption( 8 );
	}
	@Override
	public int getValidOptions()
	{
		return 1 | 4 | 8 | 0x10 | 0x20;
	}
}
