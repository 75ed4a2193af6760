/*
 * AsyncTask that filters a camera list against a search string off the UI thread and hands the
 * matches to a callback on the UI thread. The query goes through AppUtils.convertUnicodeToAscii
 * and is split on whitespace. Each word then narrows the list further.
 */
package com.android.haui.dofcalculator.task

import android.os.AsyncTask

import com.android.haui.dofcalculator.data.model.CameraModel
import com.android.haui.dofcalculator.tables.AppUtils

class CameraSearchTask(private val cameras: ArrayList<CameraModel>,
        private var searchText: String,
        private val listener: SearchCallback) : AsyncTask<Void, Void, ArrayList<CameraModel>>() {

    interface SearchCallback {
        fun onResults(results: ArrayList<CameraModel>)
    }

    override fun doInBackground(vararg params: Void?): ArrayList<CameraModel>? {
        searchText = AppUtils.instance().convertUnicodeToAscii(searchText)

        // Leading whitespace yields an empty first word, which filterCameras skips.
        val words = searchText.split("\\s+".toRegex())

        return filterCameras(cameras, words)
    }

    override fun onPostExecute(result: ArrayList<CameraModel>?) {
        super.onPostExecute(result)

        if (result != null) {
            listener.onResults(result)
        }
    }

    /**
     * Every non-blank word must appear in nameSearch: "canon eos" keeps only cameras whose
     * nameSearch contains both "canon" and "eos". Matching is a case-sensitive substring test, and
     * a blank query returns a copy of the whole list.
     */
    private fun filterCameras(cameras: ArrayList<CameraModel>, words: List<String>): ArrayList<CameraModel> {
        // Copying keeps the caller's list unchanged while results are narrowed.
        var searchResult: ArrayList<CameraModel> = ArrayList(cameras) // clone items list

        for (word in words) {
            if (word.trim().isNotEmpty()) {
                val matches = ArrayList<CameraModel>()

                for (camera in searchResult) {

                    if (camera.nameSearch.contains(word)) {
                        matches.add(camera)
                    }
                }

                searchResult = matches
            }
        }

        return searchResult
    }
}
