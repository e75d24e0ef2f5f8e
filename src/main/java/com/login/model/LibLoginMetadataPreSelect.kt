/*
 * Holds preselection values, defaulting to selection type 1, an empty class id string and zero
 * ids.
 */
package com.login.model

data class LibLoginMetadataPreSelect(
    val type_selection: Int = 1,
    val selection_class_ids: String? = "",
    val class_id: Int = 0,
    val state_id: Int = 0,
    val board_id: Int = 0
)
