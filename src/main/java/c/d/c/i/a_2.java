package c.d.c.i;

public final class a_2 extends b_2
{
	public a_2() {};
    public a_2( int flags ) throws c.d.c.c_2
    {
        super( flags );
    }
	@Override
	public int d() { return 7680; }
}
