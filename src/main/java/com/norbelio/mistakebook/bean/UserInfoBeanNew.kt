/*
 * Holds a user's profile, school, grade, term and membership fields as strings that default to
 * empty, and is Serializable so the whole object can be passed around. Its check methods read
 * these strings to tell whether the user has a grade, term and school set.
 */
package com.norbelio.mistakebook.bean

import utils.NumberUtils
import java.io.Serializable

data class UserInfoBeanNew(
    val avatar: String = "",
    val createTime: String = "",
    val creatorId: String = "",
    val creatorName: String = "",
    val gradeId: String = "",
    val gradeName: String = "",
    val mobile: String = "",
    val nickName: String = "",
    val operateTime: String = "",
    val operatorId: String = "",
    val operatorName: String = "",
    val password: String = "",
    val userId: String = "",
    val termId: String = "",
    val termName: String = "",
    val schoolId: String = "",
    val areaCode: String = "",
    val areaName: String = "",
    val areaFullName: String = "",
    val schoolName: String = "",

    val membershipLevel: String = "",
    val vipVersionId: String = "",
    val vipEndDate: String = "",
):Serializable{

    /**
     * 是否绑定了年级
     */
    fun isBindGrade(): Boolean {
        // Grade counts as bound only when NumberUtils.toLong turns gradeId into a number above
        // zero, so a value read as zero or below is unbound.
        var gradeIdNum = NumberUtils.toLong(gradeId)
        if (gradeIdNum > 0) {
            return true
        }
        return false
    }

    /**
     * 是否绑定了年级学期
     */
    fun isBindGradeTerm(): Boolean {
        // Both checks must pass, and isBindGrade runs first, so isBindTerm is skipped when no
        // grade is bound.
        return isBindGrade() && isBindTerm()
    }

    /**
     * 是否绑定了学校
     */
    fun isBindSchool(): Boolean {
        // Uses the same rule as grade: schoolId must parse to a number above zero.
        var schoolIdNum = NumberUtils.toLong(schoolId)
        if (schoolIdNum > 0) {
            return true
        }
        return false
    }

    /**
     * 是否绑定了学期
     */
    fun isBindTerm() :Boolean{
       // Unlike grade and school, termId is only checked for being empty, so any non-empty termId,
       // even "0", counts as bound.
       return if (termId.isNullOrEmpty()){
            false
        }else{
            true
        }
    }
}
