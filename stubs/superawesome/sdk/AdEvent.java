// Stand-in for the SuperAwesome SDK's ad event (sdk.AdEvent), in the order of the ordinals the banner reads.
package sdk;

public enum AdEvent {
    adLoaded,
    adEmpty,
    adFailedToLoad,
    adAlreadyLoaded,
    adShown,
    adFailedToShow,
    adClicked,
    adEnded,
    adClosed
}
