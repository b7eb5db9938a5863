/*
 * User record with read-only properties and no defaults, where only orgId and orgName may be null.
 */
package com.norbelio.common.bean

data class User(
    val id: String,
    val name: String,
    val type: String,
    val orgId: String?,
    val orgName: String?,
    val loginWay: String,
    val extra: Extra
)
