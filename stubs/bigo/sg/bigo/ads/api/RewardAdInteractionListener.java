// Stand-in for the Bigo Ads SDK: a rewarded video's listener, told of the reward too.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
