// Stand-in for the DT Exchange (Fyber) SDK: the Ignite service's version, as its parser returns it.
package A3;

public class a_2 {
    public final boolean a;
    public final String b;

    public a_2(boolean supportsGetProperty, String version) {
        a = supportsGetProperty;
        b = version;
    }
}
