// Stand-in for the Unity Ads SDK's state of a load operation, as the merged runner hands it on.
package com.unity3d.services.ads.operation.load;

public class LoadOperationState {
}
