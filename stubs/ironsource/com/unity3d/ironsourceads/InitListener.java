// Stand-in for the ironSource ads SDK's init listener (com.unity3d.ironsourceads.InitListener), which no registry here serves.
package com.unity3d.ironsourceads;

public interface InitListener {
}
