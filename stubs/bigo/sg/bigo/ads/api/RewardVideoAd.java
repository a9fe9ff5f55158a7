// Stand-in for the Bigo Ads SDK: a loaded rewarded video, shown full screen; closing it rewards.
package sg.bigo.ads.api;

public class RewardVideoAd extends PlainAd {
    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    void onClose() {
        if (listener != null) ((RewardAdInteractionListener) listener).onAdRewarded();
        super.onClose();
    }
}
