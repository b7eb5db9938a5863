/*
 * Runs a multi-step first-time profile setup in which four panels (avatar with nickname and sex,
 * grade with term, school summary, school search) share one screen, and only one panel is visible
 * at a time. User choices are kept in activity fields, and each step's "next" button hands them to
 * NewUserPresent. The presenter reports back through the NewUserView callbacks implemented at the
 * end of the class. School search results are paged into a shared mutable list that SchoolAdapter
 * renders. A loading flag stops scroll-triggered requests from overlapping.
 */
package com.norbelio.mistakebook.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiUrls
import contract.NewUserView
import app.binding2.ActivityNewUserBinding
import app.ui.ActivityStack
import app.ui.GridSpacingDecoration
import com.norbelio.common.base_mvp.BaseMvpActivity
import com.norbelio.common.bean.SchoolItem
import com.norbelio.mistakebook.bean.GradeItem
import com.norbelio.mistakebook.ui.adapter.GradeAdapter
import com.norbelio.mistakebook.ui.adapter.SchoolAdapter
import com.norbelio.mistakebook.ui.present.NewUserPresent
import user.UserManager

class NewUserActivity : BaseMvpActivity<NewUserView, NewUserPresent>(), NewUserView {

    /**
     * Panel ids accepted by chooseCl; backPage steps through them in reverse order.
     */
    companion object {
        const val CL_HEAD = 1
        const val CL_GRADE = 2
        const val CL_SCHOOL_FIRST = 3
        const val CL_SCHOOL_SECOND = 4
    }

    private lateinit var binding: ActivityNewUserBinding
    private val mHeadDefaultList = arrayOf(
        com.norbelio.common.R.drawable.head_default_1,
        com.norbelio.common.R.drawable.head_default_2,
        com.norbelio.common.R.drawable.head_default_3,
        com.norbelio.common.R.drawable.head_default_4,
        com.norbelio.common.R.drawable.head_default_5,
        com.norbelio.common.R.drawable.head_default_6
    )
    /**
     * Index into mSexList, so 0 means not chosen and is sent as "0".
     */
    private var mChooseSex = 0 // 1:男 2:女
    private val mSexList = listOf("0", "1", "2")
    private val mGradeList = listOf(
        GradeItem("一年级", "1"),
        GradeItem("二年级", "2"),
        GradeItem("三年级", "3"),
        GradeItem("四年级", "4"),
        GradeItem("五年级", "5"),
        GradeItem("六年级", "6"),
        GradeItem("七年级", "7"),
        GradeItem("八年级", "8"),
        GradeItem("九年级", "9"),
        GradeItem("高一", "10"),
        GradeItem("高二", "11"),
        GradeItem("高三", "12")
    )
    private var mSelectedGrade: GradeItem? = null
    /**
     * Index into mTermList; for example, 2 is sent as "NEXT" and the default 0 is sent as an empty
     * string.
     */
    private var mChooseTerm = 0 // 0: 暂不选择, 1:上一次 2:下一次
    private val mTermList = listOf("", "LAST", "NEXT")
    private var mSchoolAdapter: SchoolAdapter? = null
    private var mChooseHead = com.norbelio.common.R.drawable.head_default_1
    private var mSelectedSchool: SchoolItem? = null
    /**
     * Owned by this activity and shared by reference with SchoolAdapter, so it must be changed in
     * place and never reassigned.
     */
    private val mSchoolList: MutableList<SchoolItem> = ArrayList()
    /**
     * Set before every school-list request and cleared only in getSchListEnd; only the scroll
     * listener checks it.
     */
    private var isLoadingSchoolList: Boolean = false

    override fun initPresenter(): NewUserPresent {
        return NewUserPresent()
    }

    override fun getLayoutId(): Int {
        return com.norbelio.mistakebook.R.layout.activity_new_user
    }

    override fun initData() {
        // Sends the default avatar with closePage false, before the user has made any choice.
        presenter.getFileUrl(this@NewUserActivity, mChooseHead, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding = ActivityNewUserBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.arrowBack.setOnClickListener { backPage() }
        binding.skip.setOnClickListener {
            WebBrowActivity.launch(activity, ApiUrls.HOME_URL)
            finishPost()
        }
        binding.head.setOnClickListener {
            // Draws from six drawables, so a tap can pick the current avatar again and show no
            // visible change.
            mChooseHead = mHeadDefaultList.random()
            binding.head.setImageResource(mChooseHead)
        }
        binding.sexMan.setOnClickListener {
            binding.sexMan.isSelected = true
            binding.sexWoman.isSelected = false
            mChooseSex = 1
        }
        binding.sexWoman.setOnClickListener {
            binding.sexMan.isSelected = false
            binding.sexWoman.isSelected = true
            mChooseSex = 2
        }
        binding.headNext.setOnClickListener {
            // Same request as in initData, but with closePage true; the setup moves on only
            // through the presenter's callbacks.
            presenter.getFileUrl(this@NewUserActivity, mChooseHead, true)
        }
        val gradeAdapter =
            GradeAdapter(mGradeList) { selectedGrade: GradeItem -> mSelectedGrade = selectedGrade }
        // Three columns lay out the twelve grades as four rows.
        binding.gradeRv.setLayoutManager(GridLayoutManager(this, 3))
        binding.gradeRv.adapter = gradeAdapter
        binding.gradeRv.addItemDecoration(GridSpacingDecoration(0, 0, 40, 40, null))
        binding.lastTerm.setOnClickListener {
            binding.lastTerm.isSelected = true
            binding.nextTerm.isSelected = false
            mChooseTerm = 1
        }
        binding.nextTerm.setOnClickListener {
            binding.lastTerm.isSelected = false
            binding.nextTerm.isSelected = true
            mChooseTerm = 2
        }
        binding.gradeNext.setOnClickListener {
            // With no grade chosen, the request carries an empty gradeId.
            val uid = UserManager.getInstance().getUserInfo().userId
            presenter.updateGradeAndTerm(
                this@NewUserActivity,
                uid,
                mSelectedGrade?.gradeId ?: "",
                mTermList.get(mChooseTerm)
            )
            // Switches panels right away, without waiting for the grade update to finish.
            chooseCl(CL_SCHOOL_FIRST)
        }
        binding.chooseSchool.setOnClickListener { chooseCl(CL_SCHOOL_SECOND) }
        binding.schoolNext.setOnClickListener {
            // The request is sent only once a school name is shown; an empty label makes the
            // button do nothing.
            if (binding.chooseSchool.getText().toString().length > 0) {
                val uid = UserManager.getInstance().getUserInfo().userId
                presenter.updateSchool(
                    this@NewUserActivity,
                    uid,
                    mSelectedSchool?.schoolId ?: ""
                )
            }
        }
        binding.schoolSkip.setOnClickListener { gotoMain() }
        binding.schoolSearchTv.setOnClickListener {
            // Search does not check the loading flag, so it can start while another page is still
            // loading.
            isLoadingSchoolList = true
            presenter.getSchoolList(
                this@NewUserActivity, binding.schoolInput.getText().toString(), true
            )
        }
        // A tap on a result stores it, shows its name on the summary panel and returns to that
        // panel.
        mSchoolAdapter = SchoolAdapter(mSchoolList) { selectedSchool: SchoolItem ->
            mSelectedSchool = selectedSchool
            binding.chooseSchool.text = mSelectedSchool?.schoolName
            chooseCl(CL_SCHOOL_FIRST)
        }
        binding.schoolRv.setLayoutManager(GridLayoutManager(this, 1))
        binding.schoolRv.adapter = mSchoolAdapter
        binding.schoolRv.addItemDecoration(GridSpacingDecoration(0, 0, 0, 1, null))

        // 设置刷新监听器
        binding.swipeRefreshLayout.setOnRefreshListener {
            isLoadingSchoolList = true
            presenter.getSchoolList(
                this@NewUserActivity,
                binding.schoolInput.getText().toString(),
                true
            )
        }

        // 监听滚动到底部触发加载更多
        binding.schoolRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once the list cannot scroll further down, which
                // asks for the next page (refresh false); the flag keeps repeated scroll events
                // from firing duplicate requests.
                if (!isLoadingSchoolList && !recyclerView.canScrollVertically(1)) {
                    isLoadingSchoolList = true
                    presenter.getSchoolList(
                        activity,
                        binding.schoolInput.getText().toString(),
                        false
                    )
                }
            }
        })
    }

    private fun gotoMain() {
        WebBrowActivity.launch(activity, ApiUrls.HOME_URL)
        // Clears every other screen from the stack, this one included, so Back cannot return to
        // the setup.
        ActivityStack.getInstance().finishAllExcept(WebBrowActivity::class.java)
    }

    /**
     * Each panel goes back to the one before it, and leaving the avatar panel closes the screen;
     * if no panel is visible, nothing happens.
     */
    private fun backPage() {
        if (binding.headCl.getVisibility() == View.VISIBLE) {
            finishPost()
        } else if (binding.gradeCl.getVisibility() == View.VISIBLE) {
            chooseCl(CL_HEAD)
        } else if (binding.schoolFirstCl.getVisibility() == View.VISIBLE) {
            chooseCl(CL_GRADE)
        } else if (binding.schoolSecondCl.getVisibility() == View.VISIBLE) {
            chooseCl(CL_SCHOOL_FIRST)
        }
    }

    /**
     * Hides all four panels before showing the chosen one, so exactly one is visible; an unknown
     * id leaves all four hidden. It is part of the view contract, so the presenter can switch
     * panels too.
     */
    override fun chooseCl(chooseId: Int) {
        binding.headCl.setVisibility(View.INVISIBLE)
        binding.gradeCl.setVisibility(View.INVISIBLE)
        binding.schoolFirstCl.setVisibility(View.INVISIBLE)
        binding.schoolSecondCl.setVisibility(View.INVISIBLE)
        when (chooseId) {
            CL_HEAD -> binding.headCl.setVisibility(View.VISIBLE)
            CL_GRADE -> binding.gradeCl.setVisibility(View.VISIBLE)
            CL_SCHOOL_FIRST -> binding.schoolFirstCl.setVisibility(View.VISIBLE)
            CL_SCHOOL_SECOND -> binding.schoolSecondCl.setVisibility(View.VISIBLE)
        }
    }

    override fun isImmersionBarEnabled(): Boolean {
        return true
    }

    /**
     * Does not call super, so system Back moves between panels instead of closing the activity.
     */
    override fun onBackPressed() {
        backPage()
    }

    override fun toastShowMsg(message: String) {
        toastShow(message)
    }

    override fun updateSchoolResult(isSuccess: Boolean) {
        // Leaves for the home page whatever the value of isSuccess.
        gotoMain()
    }

    /**
     * Called when a school-list request ends, which re-enables load-more and stops the refresh
     * spinner.
     */
    override fun getSchListEnd() {
        isLoadingSchoolList = false
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun getSchListSuccess(list: MutableList<SchoolItem>, isRefresh: Boolean) {
        // A refresh replaces the list, while a load-more appends; for example, a first page of 20
        // and a second of 20 give 40 rows.
        if (isRefresh) {
            mSchoolList.clear()
        }
        mSchoolList.addAll(list)
        // Passes the current search text so the adapter can use it when showing the rows.
        mSchoolAdapter?.setKeyword(binding.schoolInput.getText().toString())
        mSchoolAdapter?.notifyDataSetChanged()
    }

    /**
     * A view callback with the file id from the presenter; the nickname is trimmed and the sex
     * index is mapped, for example 2 to "2".
     */
    override fun updateUserInfo(fileId: String, closePage: Boolean) {
        val nickname = binding.nicknameEt.getText().trim().toString()
        presenter.updateUserInfo(this, fileId, nickname, mSexList.get(mChooseSex), closePage)
    }
}
