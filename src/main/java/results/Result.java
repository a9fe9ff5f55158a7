// ExoPlayer's decoder counters (an internal no public API exposes), as the merged runners hand them on.
package results;

public class Result {
}
