/*
 * Shows a competition's fixtures, grouped by group name, with a horizontal chip list of seasons
 * that chooses which season to load. Views are bound lazily: the first time setMenuVisibility
 * reports the fragment visible, it looks up its views, shows the loading state and fetches the
 * first season's fixtures through MediaContentUtil. Every response or failure schedules the same
 * fetch again 10 seconds later on the main-thread handler, so the list polls while visible, and
 * hiding the fragment cancels the pending fetch. A score switch stores its state in AppPreferences
 * and redraws the fixture adapter.
 */
package com.syrabex.create.mvvm.views.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.match.FixtureGroup
import app.match.FixtureInfo
import com.syrabex.create.CreateApp
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.SwitchButton
import com.syrabex.create.helpers.AppPreferences
import com.syrabex.create.mvvm.adapters.SectionFixtureAdapter
import com.syrabex.create.mvvm.adapters.SportsChipAdapter
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.views.models.sports.Season
import com.syrabex.create.mvvm.views.models.sports.SportsInfo
import com.syrabex.create.mvvm.views.views.ChipView.ChipType
import com.syrabex.create.views.base.BaseActivity
import com.quanenia.dcn.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScoresFragment : PageFragment() {
    private var matchList: RecyclerView? = null
    private var showScoreSwitch: SwitchButton? = null
    private var sportsAdapter: SectionFixtureAdapter? = null
    /**
     * Filled in onCreate from the "id" argument; the string template turns a missing id into the
     * text "null" rather than a null value.
     */
    private var competitionId: String = ""
    /**
     * Must hold at least one season before the first visible bind, because setMenuVisibility reads
     * index 0.
     */
    private var seasonList: List<Season>? = ArrayList()
    /**
     * Season currently shown; the polling runnable reads it when it runs, so a chip click changes
     * what later polls fetch.
     */
    private var seasonNumber: String = ""
    private var rootView: View? = null
    private var progressBar: ProgressBar? = null
    /**
     * Read once at construction; setTheme applies its tint only when this is non-null.
     */
    private var popUpTheme: Theme? = CreateApp.getInstance().contentfulData.popUpTheme
    private var gameList: RecyclerView? = null
    private var gameAdapter: SportsChipAdapter? = null
    private var showScoreLayout: View? = null
    private var scoresLayout: View? = null
    private var errorText: CustomTextView? = null
    /**
     * True once the views have been bound for the current layout; separate from the parameter of
     * the same name in setMenuVisibility.
     */
    private var menuVisible = false

    companion object {
        @JvmStatic
        fun newInstance(competitionId: String, seasons: ArrayList<Season>): ScoresFragment {
            val fragment = ScoresFragment()
            val args = Bundle()
            // These keys must match the ones onCreate reads back.
            args.putString("id", competitionId)
            args.putParcelableArrayList("season_id", seasons)
            fragment.arguments = args
            return fragment
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // Schedules the next fixture refresh in 10 seconds
    private fun addRunnable() {
        // Removing first keeps at most one refresh pending, even though responses, failures and
        // visibility changes all call this.
        mainHandler.removeCallbacks(updateListRunnable)
        mainHandler.postDelayed(updateListRunnable, 10000)
    }

    private val updateListRunnable = Runnable {
        getMatchList(competitionId, seasonNumber)
    }

    /**
     * Does nothing when the context is not a BaseActivity, including when the fragment has no
     * context, so no fetch and no rescheduling happen then.
     */
    private fun getMatchList(competitionId: String, season: String) {
        if (context is BaseActivity) {
            val mediaContentUtil = MediaContentUtil(context as BaseActivity)
            mediaContentUtil.fetchSportsFixture(context as BaseActivity, competitionId, season, object :
                Callback<SportsInfo> {
                override fun onResponse(
                    call: Call<SportsInfo>,
                    response: Response<SportsInfo>
                ) {
                    // Rescheduling on both outcomes keeps polling going after a failed request.
                    addRunnable()
                    // A missing body or apiInfo gives an empty list; otherwise each entry's
                    // fixtures are concatenated, e.g. entries holding 3 and 2 fixtures give 5.
                    val fixtures = response.body()?.apiInfo.orEmpty().flatMap { it.fixtureInfo }
                    setListAdapter(fixtures.toMutableList())
                    hideScoreProgress(fixtures.isEmpty())
                }

                override fun onFailure(call: Call<SportsInfo>, t: Throwable) {
                    addRunnable()
                    hideScoreProgress(true)
                }

            })
            // The switch is re-synced from preferences and its listener replaced on every fetch.
            showScoreSwitch?.setChecked(AppPreferences().isHideScore())
            // The same boolean goes both to the adapter and to the stored preference, which
            // setListAdapter reads when it creates a new adapter.
            showScoreSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    sportsAdapter?.showScore(true)
                    AppPreferences().setHideScore(true)
                    sportsAdapter?.notifyDataSetChanged()
                } else {
                    sportsAdapter?.showScore(false)
                    AppPreferences().setHideScore(false)
                    sportsAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun removeRunnable() {
        mainHandler.removeCallbacks(updateListRunnable)
    }

    private fun showScoreProgress() {
        // Chip clicks are blocked until hideScoreProgress runs for this load.
        gameAdapter?.setIsClickable(false)
        progressBar?.visibility = View.VISIBLE
        scoresLayout?.visibility = View.GONE
        errorText?.visibility = View.GONE
        // On tablets the switch row keeps whatever visibility it had.
        if (!CreateApp.getInstance().isTablet)
            showScoreLayout?.visibility = View.GONE
    }

    /**
     * An empty result shows the error text and hides the scores; the switch row then stays visible
     * only on tablets. Any result re-enables chip clicks.
     */
    fun hideScoreProgress(isSportsMatchListEmpty: Boolean) {
        gameAdapter?.setIsClickable(true)
        progressBar?.visibility = View.GONE
        if (isSportsMatchListEmpty) {
            errorText?.visibility = View.VISIBLE
            scoresLayout?.visibility = View.GONE
            if (!CreateApp.getInstance().isTablet)
                showScoreLayout?.visibility = View.GONE
            else
                showScoreLayout?.visibility = View.VISIBLE
        } else {
            errorText?.visibility = View.GONE
            scoresLayout?.visibility = View.VISIBLE
            showScoreLayout?.visibility = View.VISIBLE
        }


    }

    fun getChipList() {
        // Builds the chip list only once per view; onCreateView clears gameAdapter so a new layout
        // gets a new one.
        if (gameAdapter != null)
            return
        gameAdapter = SportsChipAdapter(context, seasonList, ChipType.SCORE, ContentfulUtil.getFeatureCatalog().theme,
            object : SportsChipAdapter.OnChipItemClickListener {
                override fun onChipItemCLicked(value: String?, type: ChipType) {
                    if (value != null) {
                        // The pending poll is cancelled before the new fetch, whose own response
                        // schedules the next one.
                        removeRunnable()
                        showScoreProgress()
                        seasonNumber = value
                        getMatchList(competitionId, value)
                    }

                }
            }, 0)
        gameList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        gameList?.adapter = gameAdapter
        // Keeps the parent from taking over horizontal swipes on the chip list
        gameList?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(view: RecyclerView, event: MotionEvent): Boolean {
                // Claiming the gesture on touch-down stops the parent from intercepting later
                // moves; returning false lets the RecyclerView scroll normally.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    gameList?.parent?.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }

            override fun onTouchEvent(view: RecyclerView, event: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            competitionId = "${it.getString("id")}"
            seasonList = it.getParcelableArrayList("season_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null) {
            // A recreated view starts over, so the next switch to visible binds the new layout.
            this.menuVisible = false
            sportsAdapter = null
            gameAdapter = null
        }
        rootView = inflater.inflate(R.layout.fragment_sports, container, false)
        return rootView
    }

    fun setListAdapter(listItems: MutableList<FixtureInfo>) {
        // Groups fixtures by groupName in order of first appearance, since toSet keeps insertion
        // order: groups A, B, A for fixtures 1, 2, 3 give A with [1, 3] then B with [2].
        val dataList: MutableList<FixtureGroup> = ArrayList()
        if (listItems.isNotEmpty()) {
            val groupList = ArrayList<String>()
            listItems.forEach {
                groupList.addAll(listOf(it.groupName))
            }
            groupList.toSet().toList().forEach {
                val listItem = ArrayList<FixtureInfo>()
                listItems.forEach { matchData ->
                    if (matchData.groupName == it) {
                        listItem.add(matchData)
                    }
                }
                dataList.add(FixtureGroup(it, listItem))
            }
        }
        // The first call with a context creates the adapter with the stored score setting; later
        // calls only swap its items and redraw.
        if (context != null && sportsAdapter == null) {
            sportsAdapter = SectionFixtureAdapter(dataList, context as BaseActivity, AppPreferences().isHideScore())
            this.matchList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.matchList?.adapter = sportsAdapter
        } else {
            sportsAdapter?.items = dataList
            sportsAdapter?.notifyDataSetChanged()
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Runs only on the change from unbound to visible, so it binds views and starts the first
        // load once per layout.
        if (!this.menuVisible && menuVisible) {
            matchList = rootView?.findViewById(R.id.sports_items)
            showScoreSwitch = rootView?.findViewById(R.id.switch_show_score)
            showScoreLayout = rootView?.findViewById(R.id.show_score_layout)
            gameList = rootView?.findViewById(R.id.game_list)
            progressBar = rootView?.findViewById(R.id.score_progress)
            scoresLayout = rootView?.findViewById(R.id.scores_layout)
            errorText = rootView?.findViewById(R.id.error_text)
            scoresLayout?.visibility = View.GONE
            this.menuVisible = true
            setTheme()
            showScoreProgress()
            // With a null seasonList this becomes the text "null".
            seasonNumber = "" + seasonList?.get(0)?.season
            getMatchList(competitionId, seasonNumber)
        } else {
            // Any other visibility change re-syncs the switch and queues a refresh.
            showScoreSwitch?.setChecked(AppPreferences().isHideScore())
            addRunnable()
        }
        // When hidden, the refresh queued just above is cancelled, so nothing polls off-screen.
        if (!menuVisible) removeRunnable()
    }

    fun setTheme() {
        // The tint comes from the primary_color resource; popUpTheme only decides whether it is
        // applied.
        popUpTheme?.let { progressBar?.indeterminateDrawable?.setColorFilter(resources.getColor(R.color.primary_color), PorterDuff.Mode.SRC_ATOP) }
        showScoreSwitch?.setButtonColor(Color.BLACK)
    }

}
