/*
 * Immutable value that holds the attestation tokens and compares by value. equals accepts any
 * AttestationResult and compares all three tokens through its getters, with null matching only
 * null. hashCode folds the same three tokens, so equal results hash alike. Instances are made
 * inside the package through the four-argument constructor, which AttestationResultBuilderImpl
 * calls.
 */
package firebase.auth.internal;

final class AttestationResultImpl extends AttestationResult {

    private final String playIntegrityToken;
    private final String recaptchaEnterpriseToken;
    private final String recaptchaV2Token;

    /**
     * Callers pass the v2 token first and the Play Integrity token second, the order
     * AttestationResultBuilderImpl.build uses.
     */
    AttestationResultImpl(String recaptchaV2Token, String playIntegrityToken, String recaptchaEnterpriseToken, AttestationResultMarker marker) {
        this(recaptchaV2Token, playIntegrityToken, null);
    }

    @Override
    public final String getPlayIntegrityToken() {
        return this.playIntegrityToken;
    }

    @Override
    public final String getRecaptchaEnterpriseToken() {
        return this.recaptchaEnterpriseToken;
    }

    @Override
    public final String getRecaptchaV2Token() {
        return this.recaptchaV2Token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AttestationResult)) {
            return false;
        }
        AttestationResult attestationResult = (AttestationResult) obj;
        String v2Token = this.recaptchaV2Token;
        // Null-safe comparison: a null token matches only a null token, otherwise String.equals
        // decides.
        if (v2Token == null ? attestationResult.getRecaptchaV2Token() != null : !v2Token.equals(attestationResult.getRecaptchaV2Token())) {
            return false;
        }
        String integrityToken = this.playIntegrityToken;
        if (integrityToken == null ? attestationResult.getPlayIntegrityToken() != null : !integrityToken.equals(attestationResult.getPlayIntegrityToken())) {
            return false;
        }
        String enterpriseToken = this.recaptchaEnterpriseToken;
        // The last field's comparison is the final answer, so two results with matching v2 and
        // Play Integrity tokens and both enterprise tokens null are equal.
        if (enterpriseToken != null) {
            return enterpriseToken.equals(attestationResult.getRecaptchaEnterpriseToken());
        }
        if (attestationResult.getRecaptchaEnterpriseToken() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String v2Token = this.recaptchaV2Token;
        int enterpriseHash = 0;
        // Tokens are folded in the order v2, Play Integrity, enterprise, each step an xor then a
        // multiply by 1000003 with int overflow allowed; a null token adds 0, matching how equals
        // treats nulls.
        int hashCode = ((v2Token == null ? 0 : v2Token.hashCode()) ^ 1000003) * 1000003;
        String integrityToken = this.playIntegrityToken;
        int hashCode2 = (hashCode ^ (integrityToken == null ? 0 : integrityToken.hashCode())) * 1000003;
        String enterpriseToken = this.recaptchaEnterpriseToken;
        if (enterpriseToken != null) {
            enterpriseHash = enterpriseToken.hashCode();
        }
        return hashCode2 ^ enterpriseHash;
    }

    @Override
    public final String toString() {
        return "AttestationResult{recaptchaV2Token=" + this.recaptchaV2Token + ", playIntegrityToken=" + this.playIntegrityToken + ", recaptchaEnterpriseToken=" + this.recaptchaEnterpriseToken + "}";
    }

    private AttestationResultImpl(String recaptchaV2Token, String playIntegrityToken, String recaptchaEnterpriseToken) {
        this.recaptchaV2Token = recaptchaV2Token;
        this.playIntegrityToken = playIntegrityToken;
        this.recaptchaEnterpriseToken = null;
    }
}
