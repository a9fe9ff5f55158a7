// A library list provider (an internal no public API exposes), as the merged callback implements it.
package I4;

import java.util.List;

public final class p_2 {
    public interface a_2 {
        List<Object> b();
    }
}
