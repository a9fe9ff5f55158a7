// Stand-in for an AppLovin SDK internal that AppLovinNativeAdImpl.v is handed.
package H6;

public class h_2 {
}
