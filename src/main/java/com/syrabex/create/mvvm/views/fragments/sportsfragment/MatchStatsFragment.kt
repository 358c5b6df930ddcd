/*
 * Shows statistics for one match. newInstance stores the match id in the argument bundle, and
 * onCreate reads it back. onViewCreated then observes the view model's matchStat, passing each
 * value to matchStatusView, and requests the fetch only after that observer is attached. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.syrabex.create.mvvm.views.fragments.sportsfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.MatchStatsViewModel
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.createv2.databinding.FragmentMatchStatsBinding

class MatchStatsFragment : PageFragment() {
    private var _binding: FragmentMatchStatsBinding? = null
    /**
     * Throws if read outside that window, because _binding is null there.
     */
    private val binding get() = _binding!!

    private val viewModel: MatchStatsViewModel by viewModels()

    private var matchId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        matchId = arguments?.getString("matchId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMatchStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references, since the fragment instance can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying updates to viewLifecycleOwner stops them once the view is destroyed.
        viewModel.matchStat.observe(viewLifecycleOwner) {
            binding.matchStatusView.setData(it)
        }

        // When no id was supplied, no fetch is requested.
        matchId?.let { viewModel.fetchMatchStat(it) }
    }

    companion object {
        fun newInstance(matchId: String?): MatchStatsFragment {
            val fragment = MatchStatsFragment()
            val bundle = Bundle()
            // A null id leaves the key out, so onCreate reads null.
            matchId?.let {
                bundle.putString("matchId", matchId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
