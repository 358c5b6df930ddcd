/*
 * Shows a match lineup with the same argument handling as the head-to-head page: an optional match
 * id goes into the arguments and is read back in onCreate. onCreateView inflates the layout and
 * keeps the one lineup view. onViewCreated forwards each lineUp value to that view and then
 * requests the lineup for the id.
 */
package com.syrabex.create.mvvm.views.fragments.sportsfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.LineupViewModel
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.sports.views.lineup.LineupComposeView
import com.quanenia.dcn.R

class LineupFragment : PageFragment() {

    companion object {
        fun newInstance(matchId: String?): LineupFragment {
            val fragment = LineupFragment()
            val args = Bundle().apply {
                matchId?.let { putString("matchId", it) }
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so reading it earlier throws, and it is replaced each time the
     * view is recreated.
     */
    private lateinit var teamABLineUpView: LineupComposeView
    private var matchId: String? = null
    private val viewModel: LineupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        matchId = arguments?.getString("matchId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_lineup, container, false)
        // Only the teamALineup view is looked up, and this single view receives the whole lineup
        // value.
        teamABLineUpView = view.findViewById(R.id.teamALineup)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer uses viewLifecycleOwner, so it is removed with each view and does not pile
        // up across recreations.
        viewModel.lineUp.observe(viewLifecycleOwner) {
            teamABLineUpView.setLineup(it)
        }
        // Without an id no fetch runs, and the view shows only what lineUp may already hold.
        matchId?.let {
            viewModel.fetchLineup(it)
        }
    }
}
