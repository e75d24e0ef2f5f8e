/*
 * Selectable option with id, title, ranking and a parent id defaulting to 0.
 */
package com.login.model

data class LoginUserDataSelectModel(val id: Int, val title: String, val ranking: Int, var parent_id: Int = 0)
