/*
 * Fluent builder contract whose setters return the builder for chaining before build yields an
 * AttestationResult.
 */
package firebase.auth.internal;

public abstract class AttestationResultBuilder {

    public abstract AttestationResultBuilder setPlayIntegrityToken(String playIntegrityToken);

    public abstract AttestationResult build();

    public abstract AttestationResultBuilder setRecaptchaV2Token(String recaptchaV2Token);

}
