// Compose's colour-space transfer function (an internal no public API exposes), as the merged callback implements it.
package d0;

public interface i_2 {
    double f(double x);
}
