// Stand-in for the SuperAwesome SDK's creative format (tv.superawesome.lib.samodelspace.saad.SACreativeFormat).
package tv.superawesome.lib.samodelspace.saad;

public enum SACreativeFormat {
    video,
    rich,
    tag
}
