// Stand-in for the ironSource ads SDK's init listener, as the merged runner hands it on.
package com.unity3d.ironsourceads;

public interface InitListener {
}
