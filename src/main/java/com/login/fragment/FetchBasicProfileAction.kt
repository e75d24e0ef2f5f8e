/*
 * Wraps the fragment's basic profile fetch as a no-argument function for callbacks.
 */
package com.login.fragment

class FetchBasicProfileAction(
    private val fragment: LoginUserDataFragment
) : () -> Unit {
    override fun invoke() {
        fragment.fetchBasicProfileData()
    }
}
