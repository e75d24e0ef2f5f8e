package com.config.util

class BaseExtension {
    companion object {
        /**
         * "1,2, 3" gives [1, 2, 3]; parts that are not numbers are skipped.
         */
        @JvmName("toIntListOf")
        fun toIntList(value: String): List<Int> = value.toIntList()

        /**
         * " -4" gives -4; a part beyond the Int range is skipped.
         */
        fun String.toIntList(): List<Int> = split(",").mapNotNull { it.trim().toIntOrNull() }
    }
}
