/*
 * Holds optional project, app and API key values, each defaulting to null.
 */
package app.config

class AppCredentials(
    val projectId: String? = null,
    val appId: String? = null,
    val apiKey: String? = null
)
