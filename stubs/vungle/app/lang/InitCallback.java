// Stand-in for the Vungle SDK's initialization listener, under the name the merged runner (TaskRunner kind 4) hands on.
package app.lang;

public interface InitCallback {
}
