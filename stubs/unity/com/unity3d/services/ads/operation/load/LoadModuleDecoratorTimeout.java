// Stand-in for the Unity Ads SDK's load timeout (the merged runner calls its static a).
package com.unity3d.services.ads.operation.load;

public class LoadModuleDecoratorTimeout {
    public static void a(LoadOperationState state) {
    }
}
