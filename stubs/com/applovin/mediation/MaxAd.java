// Stand-in for the AppLovin MAX ad: the stand-in network's ads are blank.
package com.applovin.mediation;

public interface MaxAd {
}
