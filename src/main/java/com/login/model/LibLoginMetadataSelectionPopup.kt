/*
 * Holds a selection popup's selection type and stream key, plus a title flag and item list that
 * can be reassigned.
 */
package com.login.model

data class LibLoginMetadataSelectionPopup(
    var isTitleEnable: Boolean = false,
    var itemsStreams: List<LoginUserDataSelectModel>,
    val typeSelection: Int,
    val keySelectionStream: String
)
