// Stand-in for an internal of the Unity Ads SDK that the merged runners call.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void b(ShowOperationState a0, String a1) {
    }
}
