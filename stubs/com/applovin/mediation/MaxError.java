// Stand-in for the AppLovin MAX error; the stand-in network never fails.
package com.applovin.mediation;

public interface MaxError {
}
