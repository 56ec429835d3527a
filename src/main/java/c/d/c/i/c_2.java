package c.d.c.i;

public final class c_2 extends b_2
{
	public c_2()
	{
		// Starts with bits 8 and 0x10 set, both inside the mask from d().
		e( (int)(8 | 0x10), true );
	}
	public boolean f()
	{
		return c( (int)8 );
	}
	@Override
	public int d()
	{
		return (int)(1 | 4 | 8 | 0x10 | 0x20);
	}
}
