/*
 * Shows a standings table for a competition and season, paired with a home and an away team id.
 * All four values come in through the arguments. onViewCreated observes FBStandingViewModel's data
 * and binds each result to the standing view with the team pair, then starts loadData. The binding
 * is set in onCreateView and cleared in onDestroyView.
 */
package com.syrabex.create.mvvm.views.fragments.sportsfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.FBStandingViewModel
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.createv2.databinding.FragmentFbStandingBinding

class FBStandingFragment : PageFragment() {

    companion object {
        fun newInstance(season: String?, competitionCode: String?, homeTeamId: String?, awayTeamId: String?): FBStandingFragment {
            val fragment =  FBStandingFragment()
            val args = Bundle()
            args.putString("competitionCode", competitionCode)
            args.putString("season", season)
            args.putString("homeTeamId", homeTeamId)
            args.putString("awayTeamId", awayTeamId)
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentFbStandingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    private var season: String ?=null
    private var competitionCode: String ?=null
    private var homeTeamId: String ?=null
    private var awayTeamId: String ?=null

    private val viewModel: FBStandingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            season = it.getString("season")
            competitionCode = it.getString("competitionCode")
            homeTeamId = it.getString("homeTeamId")
            awayTeamId = it.getString("awayTeamId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFbStandingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment
        // instance itself stays alive, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing team ids fall back to "14" and "17". These are the same defaults passed to
        // loadData below, so the bound pair matches the requested one.
        viewModel.data.observe(viewLifecycleOwner) { c ->
            binding.standingView.bind(c, Pair(homeTeamId?:"14", awayTeamId?:"17"))
        }
        // A load needs both competitionCode and season. If either is null, no load is started, and
        // the values go to the view model as strings.
        competitionCode?.let { c ->
            season?.let { s ->
                viewModel.loadData(c, s, homeTeamId?:"14", awayTeamId?:"17")
            }
        }
    }
}
