// Stand-in for the ads SDK's video controller, fed with the ad's remote controller.
package c.c.b.b.a;

public class p {
    public Object a;

    public void b(Object controller) {
        a = controller;
    }
}
