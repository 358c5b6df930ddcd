/*
 * Shows head-to-head data for one match. newInstance stores an optional match id in the arguments,
 * and onCreate reads it back. onViewCreated then asks the view model to fetch by that id and
 * passes each value of its headToHeadData live data to the bound view. The binding is non-null
 * only between onCreateView and onDestroyView.
 */
package com.syrabex.create.mvvm.views.fragments.sportsfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.syrabex.create.mvvm.viewModel.sportsviewmodel.HeadToHeadViewModel
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.createv2.databinding.FragmentHeadtoheadBinding

class HeadToHeadFragment : PageFragment() {

    companion object {
        fun newInstance(matchId: String?): HeadToHeadFragment {
            val fragment = HeadToHeadFragment()
            val args = Bundle().apply {
                // A null id puts no key at all, so onCreate reads null and no fetch is started.
                matchId?.let { putString("matchId", it) }
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentHeadtoheadBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var matchId: String? = null

    private val viewModel: HeadToHeadViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        matchId = arguments?.getString("matchId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHeadtoheadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        matchId?.let {
            viewModel.fetchHeadToHead(it)
        }

        // The observer is tied to the view lifecycle, so it stops before onDestroyView nulls the
        // binding.
        viewModel.headToHeadData.observe(viewLifecycleOwner) { data ->
            binding.headToHeadView.setData(data)
        }
    }
}
