/*
 * Stand-in for the Fb ad network SDK's load error, which these machines cannot have.
 */
package app.adsdk;

public class FbAdError {

    private final String errorMessage;

    public FbAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The error that a load with these arguments gets, or null when it fills.
     */
    static FbAdError check(String placementId, int width, int height) {
        if (placementId == null || placementId.isEmpty()) {
            return new FbAdError("No placement id");
        }
        if (width <= 0 || height <= 0) {
            return new FbAdError("Ad size " + width + "x" + height + " is not above 0");
        }
        return null;
    }
}
