// Stand-in for the AppMetrica SDK's plugin error details, which the merged runner (TaskRunner kind 6) hands on.
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
