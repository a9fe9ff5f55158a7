// Stand-in for the AppLovin SDK (com.applovin.*): what MAX hands a custom network's adapter with a call.
package com.applovin.mediation.adapter.parameters

interface MaxAdapterInitializationParameters

/** The placement id that the ad unit gives its custom network. */
class MaxAdapterResponseParameters(val thirdPartyAdPlacementId: String)
