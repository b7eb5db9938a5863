/*
 * Wraps one required boolean, newUser, in an immutable data class.
 */
package com.norbelio.common.bean

data class Extra(
    val newUser: Boolean
)
