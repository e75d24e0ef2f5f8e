package com.login.model

/**
 * [member_count] - Counted in String, coz it have float text '73.0'
 * and later needed to remove that and convert to int in [getMemberCount]
 */
data class LibPrimeActivatedUsers(val user_image_path: String?, val member_count: String, val member_list: MutableList<LibPrimeActivatedUser>){

    /**
     * Parses the float text first, so "73.0" becomes "73"; non-numeric text throws
     * NumberFormatException.
     */
    val memberCount: String
        get() = member_count.toDouble().toInt().toString()

}
