// Stand-in for the SuperAwesome SDK's merged callback: kind 0 reports a click task's end to the click handler.
package callbacks;

public class Callback {
    public final int kind;
    public final Object target;
    public final Object argument;

    public Callback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
