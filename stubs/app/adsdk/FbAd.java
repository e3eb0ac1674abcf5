/*
 * Stand-in for the Fb ad network SDK's ad type, which these machines cannot have: what its
 * listeners are handed.
 */
package app.adsdk;

public interface FbAd {
}
