// Stand-in for the SuperAwesome SDK's close mode of a managed ad, under the name the merged runner uses.
package config;

public enum CloseMode {
    AfterEnd
}
