/*
 * Mutable builder that holds the Play Integrity and reCAPTCHA v2 tokens until build hands them to
 * AttestationResultImpl; a token never set stays null, and the enterprise token is passed as null.
 */
package firebase.auth.internal;

final class AttestationResultBuilderImpl extends AttestationResultBuilder {

    private String playIntegrityToken;
    private String recaptchaV2Token;

    @Override
    public final AttestationResultBuilder setPlayIntegrityToken(String playIntegrityToken) {
        this.playIntegrityToken = playIntegrityToken;
        return this;
    }

    @Override
    public final AttestationResult build() {
        return new AttestationResultImpl(recaptchaV2Token, playIntegrityToken, null, null);
    }

    @Override
    public final AttestationResultBuilder setRecaptchaV2Token(String recaptchaV2Token) {
        this.recaptchaV2Token = recaptchaV2Token;
        return this;
    }
}
