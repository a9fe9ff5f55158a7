// Stand-in for the Chartboost SDK (com.chartboost.sdk): an ad's event.
package com.chartboost.sdk.events;

public final class DismissEvent {
}
