/*
 * Read-only view of the three attestation tokens one check can produce.
 */
package firebase.auth.internal;

public abstract class AttestationResult {

    public abstract String getPlayIntegrityToken();

    public abstract String getRecaptchaEnterpriseToken();

    public abstract String getRecaptchaV2Token();

}
