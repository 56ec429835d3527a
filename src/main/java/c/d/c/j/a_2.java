package c.d.c.j;

/**
 * d returns the c.d.c.i.a_2 options; the other three return strings.
 */
public interface a_2
{
	public String a();
	public String b();
	public String c();
	public c.d.c.i.a_2 d();
}
