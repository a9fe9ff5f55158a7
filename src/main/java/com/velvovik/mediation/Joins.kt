package com.velvovik.mediation

/** The mediated ad under the name the merged runners and helpers use. */
typealias f_2 = MediationAd

/** Anything that logs under a tag, as the analytics service names it. */
typealias c_2 = LogTagProvider

/** The network adapter under the name the merged runner uses. */
typealias l_2 = MediationAdapter
