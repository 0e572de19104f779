/*
 * Returns REWARDED_INTERSTITIAL when the source's o.a field equals 3 and REWARD_BASED_VIDEO_AD
 * otherwise, after passing the choice to a64.b.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements s54 {
    private final f64 a;

    @Override
    public final Object c() {
        rn rewardType = ((w21) this.a).a().o.a == 3 ? rn.REWARDED_INTERSTITIAL : rn.REWARD_BASED_VIDEO_AD;
        a64.b(rewardType);
        return rewardType;
    }

    public ll1(f64 source) {
        this.a = source;
    }
}
