// Stand-in for the SuperAwesome SDK's ad event (adevents.AdEvent), which no registry here serves.
package adevents;

public enum AdEvent {
    adLoaded,
    adFailedToShow,
    adAlreadyLoaded,
    adEnded
}
