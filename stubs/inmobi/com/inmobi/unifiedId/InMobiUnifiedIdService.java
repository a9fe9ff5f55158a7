// Stand-in for the InMobi SDK's unified id service (the merged runner calls its static a).
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void a(InMobiUserDataModel model) {
    }
}
