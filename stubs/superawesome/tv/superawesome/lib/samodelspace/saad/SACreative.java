// Stand-in for the SuperAwesome SDK's creative (tv.superawesome.lib.samodelspace.saad.SACreative): e is its format, b its id.
package tv.superawesome.lib.samodelspace.saad;

public class SACreative {
    public SACreativeFormat e = SACreativeFormat.rich;
    public int b;
}
