// Stand-in for an internal class of the Vungle SDK (com.vungle.ads.internal.presenter.MRAIDPresenter), which no registry here serves.
package com.vungle.ads.internal.presenter;

public class MRAIDPresenter {
    public static void g(MRAIDPresenter target) {
    }
}
