// Stand-in for a load callback of the Yandex Mobile Ads SDK, under the name its runner uses.
package app.load;

public interface LoadCallback {
}
