// Stand-in for the histogram reporter of Yandex's DivKit, under the name the merged callbacks use.
package app.metrics;

public class HistogramReporter {
}
