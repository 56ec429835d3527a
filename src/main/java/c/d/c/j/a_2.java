package c.d.c.j;

/**
 * getAliasForm returns the c.d.c.i.a_2 options; the other three return strings.
 */
public interface a_2
{
	public String getNamespace();
	public String getPrefix();
	public String getPropName();
	public c.d.c.i.a_2 getAliasForm();
}
