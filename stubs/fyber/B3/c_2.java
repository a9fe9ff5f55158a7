// Stand-in for the DT Exchange (Fyber) SDK: the error information an exception report carries; b is its code.
package B3;

public class c_2 {
    public int b;
}
