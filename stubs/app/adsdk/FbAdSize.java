/*
 * Stand-in for the Fb ad network SDK's banner sizes, which these machines cannot have.
 */
package app.adsdk;

public enum FbAdSize {
    BANNER
}
