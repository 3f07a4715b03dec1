// Stand-in for Vungle's AdMob mediation adapter; it names the network that extras are for.
package com.vungle.mediation;

public class VungleAdapter {
}
