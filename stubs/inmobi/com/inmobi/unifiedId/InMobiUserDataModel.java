// Stand-in for the InMobi SDK's user data model, handed to InMobiUnifiedIdService.
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}
