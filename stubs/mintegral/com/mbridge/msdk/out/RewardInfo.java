// Stand-in for the Mintegral SDK: the reward of a closed ad.
package com.mbridge.msdk.out;

public class RewardInfo {
}
