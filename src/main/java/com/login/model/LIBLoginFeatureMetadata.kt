/*
 * Carries a status, MCQ and PDF counts, and optional class ids; TypeDownload names the two
 * download kinds.
 */
package com.login.model

data class LIBLoginFeatureMetadata(
    val status: Int,

    val count_mcq: Int,
    val count_pdf: Int,

    val classIds: List<Int>?
) {
    enum class TypeDownload {
        MCQ,
        PDF
    }

}
