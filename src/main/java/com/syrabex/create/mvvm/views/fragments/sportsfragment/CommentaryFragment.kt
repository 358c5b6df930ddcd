/*
 * Shows match commentary. It reads a match id, competition code and season from its arguments,
 * asks CommentaryViewModel to fetch commentary once the view exists, and pushes each emitted
 * result into the commentary view. newInstance writes the same argument keys that onCreate reads.
 */
package com.syrabex.create.mvvm.views.fragments.sportsfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.CommentaryViewModel
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.createv2.databinding.CommentaryFragmentBinding

class CommentaryFragment : PageFragment() {

    companion object {
        fun newInstance(matchId: String?, competitionCode: String?, season: String?): CommentaryFragment {
            val args = Bundle()
            val fragment = CommentaryFragment()
            // Arguments are written only when matchId is present. With a null matchId the bundle
            // stays empty, onCreate reads three nulls and no fetch starts.
            if (matchId != null) {
                args.putString("matchId", matchId)
                args.putString("competitionCode", competitionCode)
                args.putString("season", season)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var matchId: String ?=null
    private var season: String ?=null
    private var competitionCode: String ?=null

    private val viewModel: CommentaryViewModel by viewModels()

    /**
     * Inflated once on first access and then reused, so a recreated view hierarchy gets the same
     * root view back.
     */
    private val binding by lazy {
        CommentaryFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            matchId = it.getString("matchId")
            season = it.getString("season")
            competitionCode = it.getString("competitionCode")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch runs only when all three values are non-null. The competition code is parsed
        // with toInt, so "12" becomes 12, while a non-numeric value throws NumberFormatException.
        matchId?.let { m ->
            competitionCode?.let { c ->
                season?.let { s ->
                    viewModel.fetchCommentary(m, c.toInt(), s)
                }
            }
        }
        // Tied to the view lifecycle owner, so updates stop once the view is destroyed. A null
        // emission fails the non-null assertion.
        viewModel.commentary.observe(viewLifecycleOwner) { t ->
            binding.commentary.setData(t!!)
        }
    }
}
