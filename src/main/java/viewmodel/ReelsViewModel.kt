package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.ReelData

/**
 * Holds the reels the reels view shows; each update replaces the list.
 */
class ReelsViewModel : ViewModel() {

    private val reels = MutableLiveData<List<ReelData>?>()

    fun getReels(): LiveData<List<ReelData>?> = reels

    fun updateReels(list: List<ReelData>) {
        reels.value = list
    }
}
