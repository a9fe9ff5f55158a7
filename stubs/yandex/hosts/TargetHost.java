// Stands in for the Yandex Mobile Ads SDK's view that image downloads are made for.
package hosts;

public class TargetHost {
}
