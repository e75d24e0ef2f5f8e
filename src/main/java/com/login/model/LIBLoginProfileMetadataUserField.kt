/*
 * Holds one user field's title, key, ranking, weight and a mutable filled flag, which starts
 * false.
 */
package com.login.model

data class LIBLoginProfileMetadataUserField(
    val title: String,
    val key: String,
    val ranking: Int,
    val weight: Double,
    var isFilled:Boolean = false
)
